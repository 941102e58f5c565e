/*
 * Fetches activity data and performs activity operations by sending a request object through
 * ChanceClient.sendPacketWithType with type 1, and treats only a return of 1 as success. After a
 * success, each fetch reads at once from one of ChanceClient's shared reply queues under that
 * queue's lock, takes the first entry or all entries, and clears the queue. DownActivityReq flags
 * map to queues as 1 and 2 to queue20, 3 and 4 to queue21, 5 to queue22, 6 to queue23 and 7 to
 * queue27. Each boolean operation sends an ActivityItemOperReq and then reads and resets the
 * shared flagA under flagALock.
 */
package unnamed;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.ActivityMoneyMode;
import com.ralnevio.platform.mode.ActivityOrItemScoreMode;
import com.ralnevio.platform.mode.ActvPsnHmPgMode;
import com.ralnevio.platform.mode.CLocation;

import d.ActivityItemOperReq;
import d.DownActivityOrItemScoreReq;
import d.DownActivityReq;
import d.DownHisCmplTaskReq;

import java.util.ArrayList;
import java.util.List;

public final class ActivityDataLoader {
    /**
     * Flag 2 asks for the activity near the given latitude and longitude. The result is the first
     * entry of queue20, or null when the send fails or the queue is empty.
     */
    public static ActivityMode getNearbyActivity(CLocation cLocation) {
        ActivityMode activityMode = null;
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(2);
        downActivityReq.setLati(cLocation.getLatitude());
        downActivityReq.setLngi(cLocation.getLongtitude());
        // Any result other than 1 skips the queue entirely, so nothing is read or cleared.
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue20Lock) {
                List list = ChanceClient.queue20;
                if (list.size() > 0) {
                    activityMode = (ActivityMode) list.get(0);
                }
                // Clearing inside the lock drops every extra reply, so getActivityList, which also
                // reads queue20, does not pick up entries left over from this call.
                list.clear();
            }
        }
        return activityMode;
    }

    /**
     * Flag 1 sends no id and returns every queued activity. The result is an empty list, never
     * null, when the send fails.
     */
    public static ArrayList getActivityList() {
        ArrayList arrayList = new ArrayList();
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(1);
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue20Lock) {
                List list = ChanceClient.queue20;
                // The entries are copied into a new list before clear, so the returned list keeps
                // them after the shared queue is emptied.
                arrayList.addAll(list);
                list.clear();
            }
        }
        return arrayList;
    }

    /**
     * Flag 3 lists the items of the activity. Replies arrive in queue21, which getActivityItem also
     * uses.
     */
    public static ArrayList getActivityItemList(int activityId) {
        ArrayList arrayList = new ArrayList();
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(3);
        downActivityReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue21Lock) {
                List list = ChanceClient.queue21;
                arrayList.addAll(list);
                list.clear();
            }
        }
        return arrayList;
    }

    /**
     * Flag 4 fetches one item of the activity, or null.
     */
    public static ActivityItemMode getActivityItem(int activityId, int itemId) {
        ActivityItemMode activityItemMode = null;
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(4);
        downActivityReq.setaID(activityId);
        downActivityReq.setItID(itemId);
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue21Lock) {
                List list = ChanceClient.queue21;
                // An empty queue after a successful send also gives null, so a null result does
                // not show whether the send failed.
                if (list.size() > 0) {
                    activityItemMode = (ActivityItemMode) list.get(0);
                }
                list.clear();
            }
        }
        return activityItemMode;
    }

    /**
     * Flag 5 reads the activity's money record as the first entry of queue22, or null.
     */
    public static ActivityMoneyMode getActivityMoney(int activityId) {
        ActivityMoneyMode activityMoneyMode = null;
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(5);
        downActivityReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue22Lock) {
                List list = ChanceClient.queue22;
                if (list.size() > 0) {
                    activityMoneyMode = (ActivityMoneyMode) list.get(0);
                }
                list.clear();
            }
        }
        return activityMoneyMode;
    }

    /**
     * Flag 2 sends the activity id and the Alipay number. The answer is whatever flagA holds once
     * the send returns.
     */
    public static boolean submitAlipayNum(int activityId, String alipayNum) {
        ActivityItemOperReq activityItemOperReq = new ActivityItemOperReq();
        activityItemOperReq.setFlag(2);
        activityItemOperReq.setaID(activityId);
        activityItemOperReq.setAlipayNum(alipayNum);
        if (ChanceClient.sendPacketWithType(activityItemOperReq, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagALock) {
                result = ChanceClient.flagA;
                // Resetting flagA to false stops a success from carrying over to the next
                // operation. For example, if claimActivity left it true, a later redeemActivity
                // whose reply never set it would still return true.
                ChanceClient.flagA = false;
            }
            return result;
        }
        // A failed send returns false and leaves flagA as it is.
        return false;
    }

    /**
     * Flag 1 with the activity and item ids. It uses the same flagA handshake.
     */
    public static boolean submitInvtCode(int activityId, int itemId, String invitationCode) {
        ActivityItemOperReq activityItemOperReq = new ActivityItemOperReq();
        activityItemOperReq.setFlag(1);
        activityItemOperReq.setaID(activityId);
        activityItemOperReq.setItID(itemId);
        activityItemOperReq.setInvtCode(invitationCode);
        if (ChanceClient.sendPacketWithType(activityItemOperReq, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagALock) {
                result = ChanceClient.flagA;
                ChanceClient.flagA = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Flag 3 sends only the activity id.
     */
    public static boolean claimActivity(int activityId) {
        ActivityItemOperReq activityItemOperReq = new ActivityItemOperReq();
        activityItemOperReq.setFlag(3);
        activityItemOperReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(activityItemOperReq, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagALock) {
                result = ChanceClient.flagA;
                ChanceClient.flagA = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Flag 4 sends the task id list and no activity id.
     */
    public static boolean submitTaskIds(ArrayList taskIds) {
        ActivityItemOperReq activityItemOperReq = new ActivityItemOperReq();
        activityItemOperReq.setFlag(4);
        activityItemOperReq.settCIDs(taskIds);
        if (ChanceClient.sendPacketWithType(activityItemOperReq, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagALock) {
                result = ChanceClient.flagA;
                ChanceClient.flagA = false;
            }
            return result;
        }
        return false;
    }

    /**
     * The flag goes through unchanged as the request flag. The self rank is a single entry from queue24,
     * or null.
     */
    public static ActivityOrItemScoreMode getSelfScoreRank(int activityId, int itemId, int flag) {
        ActivityOrItemScoreMode activityOrItemScoreMode = null;
        DownActivityOrItemScoreReq downActivityOrItemScoreReq = new DownActivityOrItemScoreReq();
        // Setting selfRank to true is the only difference from getScoreRankPage apart from the
        // page, and it steers the reply to queue24 instead of queue25.
        downActivityOrItemScoreReq.setSelfRank(true);
        downActivityOrItemScoreReq.setFlag(flag);
        downActivityOrItemScoreReq.setaID(activityId);
        downActivityOrItemScoreReq.setItID(itemId);
        if (ChanceClient.sendPacketWithType(downActivityOrItemScoreReq, 1) == 1) {
            synchronized (ChanceClient.queue24Lock) {
                List list = ChanceClient.queue24;
                if (list.size() > 0) {
                    activityOrItemScoreMode = (ActivityOrItemScoreMode) list.get(0);
                }
                list.clear();
            }
        }
        return activityOrItemScoreMode;
    }

    /**
     * This is the same request with selfRank false and the given page. The rows come from queue25, or an
     * empty list on failure.
     */
    public static ArrayList getScoreRankPage(int activityId, int itemId, int flag, int page) {
        ArrayList arrayList = new ArrayList();
        DownActivityOrItemScoreReq downActivityOrItemScoreReq = new DownActivityOrItemScoreReq();
        downActivityOrItemScoreReq.setSelfRank(false);
        downActivityOrItemScoreReq.setFlag(flag);
        downActivityOrItemScoreReq.setaID(activityId);
        downActivityOrItemScoreReq.setItID(itemId);
        downActivityOrItemScoreReq.setPage(page);
        if (ChanceClient.sendPacketWithType(downActivityOrItemScoreReq, 1) == 1) {
            synchronized (ChanceClient.queue25Lock) {
                List list = ChanceClient.queue25;
                arrayList.addAll(list);
                list.clear();
            }
        }
        return arrayList;
    }

    /**
     * Flag 5 sends only the activity id and reads flagA the same way.
     */
    public static boolean redeemActivity(int activityId) {
        ActivityItemOperReq activityItemOperReq = new ActivityItemOperReq();
        activityItemOperReq.setFlag(5);
        activityItemOperReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(activityItemOperReq, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagALock) {
                result = ChanceClient.flagA;
                ChanceClient.flagA = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Unlike getActivityList, this returns null when the send fails and a list, possibly empty,
     * when it succeeds, so callers can tell the two apart.
     */
    public static ArrayList getHistoryCompletedTasks(int activityId, int taskId, int total) {
        ArrayList arrayList = null;
        DownHisCmplTaskReq downHisCmplTaskReq = new DownHisCmplTaskReq();
        // The current user id from ChanceClient.getUid goes into the tCID field. It is not a
        // caller argument.
        downHisCmplTaskReq.settCID(ChanceClient.getUid());
        downHisCmplTaskReq.setTskID(taskId);
        downHisCmplTaskReq.setTotal(total);
        downHisCmplTaskReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(downHisCmplTaskReq, 1) == 1) {
            synchronized (ChanceClient.queue26Lock) {
                List list = ChanceClient.queue26;
                arrayList = new ArrayList();
                arrayList.addAll(list);
                list.clear();
            }
        }
        return arrayList;
    }

    /**
     * Flag 6 copies queue23. Like getHistoryCompletedTasks, it returns null on failure and a list
     * on success.
     */
    public static ArrayList getActivityTasks(int activityId) {
        ArrayList arrayList = null;
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(6);
        downActivityReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue23Lock) {
                List list = ChanceClient.queue23;
                arrayList = new ArrayList();
                arrayList.addAll(list);
                list.clear();
            }
        }
        return arrayList;
    }

    /**
     * Flag 6 on the operation request sends only the activity id.
     */
    public static boolean finishActivity(int activityId) {
        ActivityItemOperReq activityItemOperReq = new ActivityItemOperReq();
        activityItemOperReq.setFlag(6);
        activityItemOperReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(activityItemOperReq, 1) == 1) {
            boolean result;
            synchronized (ChanceClient.flagALock) {
                result = ChanceClient.flagA;
                ChanceClient.flagA = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Flag 7 reads the personal home page record as the first entry of queue27, or null.
     */
    public static ActvPsnHmPgMode getPersonalHomePage(int activityId) {
        ActvPsnHmPgMode actvPsnHmPgMode = null;
        DownActivityReq downActivityReq = new DownActivityReq();
        downActivityReq.setFlag(7);
        downActivityReq.setaID(activityId);
        if (ChanceClient.sendPacketWithType(downActivityReq, 1) == 1) {
            synchronized (ChanceClient.queue27Lock) {
                List list = ChanceClient.queue27;
                if (list.size() > 0) {
                    actvPsnHmPgMode = (ActvPsnHmPgMode) list.get(0);
                }
                list.clear();
            }
        }
        return actvPsnHmPgMode;
    }
}
