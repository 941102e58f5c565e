/*
 * Pulls the signed-in user's social data from the account data source and rewrites the matching
 * local content-provider tables for that user. Each sync method fetches one list and hands it to a
 * save helper. The helper clears the user's old rows, bulk-inserts the new ones and reports a
 * boolean; thrown exceptions become false. The cachedCids list is shared state: it starts with the
 * user's own CID, and saveFriends and saveAttention add every friend and attention target to it.
 * syncAll then reads that list to fetch and store neighbor profiles, so friends and attention must
 * be saved before neighbors.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.mode.AttLoveMarkMode;
import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.platform.mode.FriendMode;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.NotPushAndNotReadMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmSetMode;
import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class LocalDataSync {
    /**
     * String CIDs whose neighbor profiles syncAll fetches. The constructor seeds it and the save
     * helpers grow it without duplicates. It is never cleared, so its entries persist across
     * repeated syncAll calls on one instance.
     */
    private ArrayList cachedCids = new ArrayList();
    private Activity activity;
    /**
     * Maximum number of CIDs sent to the data source in one getListFor call.
     */
    private int batchSize = 50;
    /**
     * Source of the remote lists, taken from the application once at construction; syncTmSets
     * fetches the account info again instead of using this field.
     */
    private CciService dataSource;
    private int selfCid;

    public LocalDataSync(FragmentActivity activity, int selfCid) {
        this.activity = activity;
        dataSource = ChanceApplication.getAccountInfo();
        this.selfCid = selfCid;
        // The user's own CID is always part of the neighbor batch, which also keeps the list later
        // passed to NeighborInfoDao.deleteByCids non-empty.
        this.cachedCids.add(String.valueOf(this.selfCid));
    }

    /**
     * Syncs friends, then attention, and only if both succeed fetches neighbor profiles for all
     * cached CIDs in batches and replaces their rows. Because of && short-circuiting, a failed
     * friends sync skips the attention sync entirely. Returns false on any failed step, on any
     * thrown exception, or when a batch's result count differs from its request count.
     */
    public final boolean syncAll() {
        boolean success = true;
        if (syncFriends() && syncAttention()) {
            ArrayList neighbors = new ArrayList();
            try {
                int totalCids = cachedCids.size();
                // Worked example: 120 CIDs give 120/50+1 = 3 batches of 50, 50 and 20. Exactly 100
                // CIDs also give 3 batches, the last one empty, so getListFor is then called with
                // an empty list.
                int batchCount = (totalCids / batchSize) + 1;
                ArrayList batch = new ArrayList();
                for (int b = 0; b < batchCount; b++) {
                    // The batch list is reused, so it is cleared before each refill; indices past
                    // the end are skipped, which only shortens the final batch.
                    batch.clear();
                    for (int i = 0; i < batchSize; i++) {
                        int index = (batchSize * b) + i;
                        if (index < cachedCids.size()) {
                            batch.add(cachedCids.get(index));
                        }
                    }
                    List result = dataSource.getListFor(batch);
                    // A count mismatch is taken as an incomplete answer: everything gathered so
                    // far is dropped and nothing is written, so the neighbor table stays as it
                    // was.
                    if (batch.size() != result.size()) {
                        neighbors.clear();
                        result.clear();
                        success = false;
                        break;
                    }
                    neighbors.addAll(result);
                    result.clear();
                }
                if (success) {
                    // Reached only with a full set of profiles; the CIDs passed decide which
                    // existing rows are deleted before the insert.
                    success = saveNeighbors(activity, neighbors, cachedCids);
                }
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Fetches the friend list and hands it to saveFriends. A null list or an exception yields
     * false, while an empty list still clears the stored friends and counts as success.
     */
    private boolean syncFriends() {
        boolean success;
        try {
            ArrayList friends = dataSource.getList();
            if (friends != null) {
                friends.size();
                success = saveFriends(activity, friends);
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Same pattern as syncFriends, for attention records, which saveAttention stores and whose
     * target CIDs it adds to cachedCids.
     */
    private boolean syncAttention() {
        boolean success;
        try {
            ArrayList attentions = dataSource.getListSeven();
            if (attentions != null) {
                attentions.size();
                success = saveAttention(activity, attentions);
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Replaces the user's not-push/not-read records; a null list or an exception gives false.
     */
    public final boolean syncNotPushAndNotRead() {
        boolean success;
        try {
            ArrayList records = dataSource.getListEight();
            if (records != null) {
                records.size();
                success = saveNotPushAndNotRead(activity, records);
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Replaces the stored blacklist with the fetched one through saveBlacklist, with the same null
     * and exception handling.
     */
    public final boolean syncBlacklist() {
        boolean success;
        try {
            ArrayList blacklist = dataSource.getListFive();
            if (blacklist != null) {
                blacklist.size();
                success = saveBlacklist(activity, blacklist);
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Replaces the stored user-name remarks through saveUserNameRemarks; a null list or an
     * exception gives false.
     */
    public final boolean syncUserNameRemarks() {
        boolean success;
        try {
            ArrayList remarks = dataSource.getEntries();
            if (remarks != null) {
                remarks.size();
                success = saveUserNameRemarks(activity, remarks);
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Stores each fetched group with one GroupDbHelper.insertGroup call and stops at the first
     * failed insert, leaving earlier groups written. An empty list returns true at once and a null
     * list returns false. Unlike the list syncs, this method deletes no rows first.
     */
    public final boolean syncGroups() {
        boolean success = true;
        try {
            List groups = dataSource.listAll();
            if (groups != null) {
                if (groups.size() == 0) {
                    return true;
                }
                for (int g = 0; g < groups.size(); g++) {
                    // A group with a null member list is stored with an empty member string.
                    // Otherwise each member CID becomes a string and
                    // LengthPrefixCodec.joinSegments joins the list.
                    String memberStr = "";
                    ArrayList memberList = new ArrayList();
                    if (((GroupMode) groups.get(g)).getC_Group_Members() != null) {
                        for (int m = 0; m < ((GroupMode) groups.get(g)).getC_Group_Members().size(); m++) {
                            memberList.add(String.valueOf(((GroupMode) groups.get(g)).getC_Group_Members().get(m).getMemberCID()));
                        }
                        memberStr = LengthPrefixCodec.joinSegments(memberList);
                    }
                    success = GroupDbHelper.insertGroup(activity, selfCid, ((GroupMode) groups.get(g)).getC_Group_GroupID(), ((GroupMode) groups.get(g)).getC_Group_OwnerCID(), memberStr, ((GroupMode) groups.get(g)).getC_Group_Name(), ((GroupMode) groups.get(g)).getC_Group_Flag(), 1);
                    if (!success) {
                        break;
                    }
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    public final boolean syncTmRecords() {
        boolean success = true;
        // This delete runs outside the try block, so an exception from it reaches the caller
        // instead of becoming false. It clears every uri25 row whose field1 is this user before
        // the records are written.
        activity.getContentResolver().delete(DiaryCommentUris.uri25, "field1=" + selfCid, null);
        try {
            List records = dataSource.getListTen(selfCid);
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    TmMode record = (TmMode) records.get(i);
                    // Each record is looked up by user and Tm ID to choose between update and
                    // insert; the cursor is used only for its count and is closed right after.
                    String where = "field1=" + selfCid + " and field2=" + record.getTmID();
                    Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri25, null, where, null, null);
                    // update an existing row, otherwise insert a new one
                    if (cursor != null && cursor.getCount() > 0) {
                        ChatUploadSender.updateTmMode(activity, selfCid, record);
                    } else {
                        ChatUploadSender.insertTmMode(activity, selfCid, record);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The outcomes of updateTmMode and insertTmMode are not checked, so a non-null
                // list yields true unless something throws.
                return success;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves every Tm set from the account info through AtPersonSideBarListener.saveMode. Per-item
     * results are not checked, so only a null list or an exception gives false.
     */
    public final boolean syncTmSets() {
        try {
            boolean success = true;
            List tmSets = ChanceApplication.getAccountInfo().getAllRecords();
            if (tmSets != null) {
                for (int i = 0; i < tmSets.size(); i++) {
                    AtPersonSideBarListener.saveMode(activity, selfCid, (TmSetMode) tmSets.get(i));
                }
                return success;
            }
            success = false;
            return success;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes all stored friends of this user first, even when the new list is empty, then
     * bulk-inserts one row per friend into uri01 and records each friend CID in cachedCids.
     * Success means the insert reported at least one row; an empty list leaves success true with
     * the table emptied.
     */
    private boolean saveFriends(Activity activity, ArrayList friends) {
        boolean success = true;
        try {
            FriendStore.removeAllFriends(activity, selfCid);
            if (friends != null) {
                if (friends.size() > 0) {
                    ContentValues[] values = new ContentValues[friends.size()];
                    for (int i = 0; i < friends.size(); i++) {
                        FriendMode friend = (FriendMode) friends.get(i);
                        ContentValues value = new ContentValues();
                        value.put("field1", friend.getC_Friend_SelfCID());
                        value.put("field3", Long.valueOf(friend.getC_Friend_AddTime()));
                        value.put("field4", friend.getC_Friend_Gps());
                        value.put("field2", friend.getC_Friend_FriendCID());
                        values[i] = value;
                        String cid = String.valueOf(friend.getC_Friend_FriendCID());
                        if (!cachedCids.contains(cid)) {
                            cachedCids.add(cid);
                        }
                    }
                    // The caller's list is emptied once its data sits in the ContentValues array;
                    // syncFriends does not use it afterwards.
                    friends.clear();
                    success = activity.getContentResolver().bulkInsert(DiaryCommentUris.uri01, values) > 0;
                }
            }
        } catch (Exception e) {
            success = false;
            e.getMessage();
        }
        return success;
    }

    /**
     * Mirrors saveFriends for attention records: deletes this user's rows through
     * LoveMarkRepository, bulk-inserts into uri03 and adds each target CID to cachedCids.
     */
    private boolean saveAttention(Activity activity, ArrayList attentions) {
        boolean success = true;
        try {
            LoveMarkRepository.deleteByUser((Context) activity, selfCid);
            if (attentions != null) {
                if (attentions.size() > 0) {
                    ContentValues[] values = new ContentValues[attentions.size()];
                    for (int i = 0; i < attentions.size(); i++) {
                        AttLoveMarkMode attention = (AttLoveMarkMode) attentions.get(i);
                        ContentValues value = new ContentValues();
                        value.put("field2", attention.getTargetCID());
                        value.put("field3", Long.valueOf(attention.getInsertTime()));
                        value.put("field4", attention.getGps());
                        value.put("field5", attention.getFlag());
                        value.put("field1", attention.getSelfCID());
                        values[i] = value;
                        String cid = String.valueOf(attention.getTargetCID());
                        if (!cachedCids.contains(cid)) {
                            cachedCids.add(cid);
                        }
                    }
                    attentions.clear();
                    success = activity.getContentResolver().bulkInsert(DiaryCommentUris.uri03, values) > 0;
                }
            }
        } catch (Exception e) {
            success = false;
            e.getMessage();
        }
        return success;
    }

    /**
     * Static, so it works only on its arguments. It deletes the rows for every CID in cids, then
     * bulk-inserts the fetched profiles into uri10. If the delete reports failure, nothing is
     * inserted and false is returned.
     */
    private static boolean saveNeighbors(Activity activity, ArrayList neighbors, ArrayList cids) {
        boolean success = true;
        try {
            if (NeighborInfoDao.deleteByCids(activity, cids)) {
                if (neighbors.size() > 0) {
                    ContentValues[] values = new ContentValues[neighbors.size()];
                    for (int i = 0; i < neighbors.size(); i++) {
                        NeighborInfo neighbor = (NeighborInfo) neighbors.get(i);
                        ContentValues value = new ContentValues();
                        value.put("field1", Integer.valueOf(neighbor.getC_Brief_CID()));
                        value.put("field2", Integer.valueOf(neighbor.getC_Brief_Attention_Num()));
                        value.put("field8", neighbor.getC_Brief_WifiDirectMac());
                        value.put("field7", neighbor.getC_Brief_BluetoothMac());
                        value.put("field11", Integer.valueOf(neighbor.getC_Brief_MeetOrDistance()));
                        value.put("field3", Integer.valueOf(neighbor.getC_Brief_Love_Num()));
                        value.put("field9", neighbor.getC_Brief_Status());
                        value.put("field10", neighbor.getC_Brief_NickName());
                        value.put("field6", neighbor.getC_Brief_Pic_Path());
                        value.put("field5", Integer.valueOf(neighbor.getC_Brief_Sex()));
                        value.put("field4", Integer.valueOf(neighbor.getC_Brief_Visit_Num()));
                        value.put("field16", neighbor.getC_Brief_LoginName());
                        value.put("field17", Integer.valueOf(neighbor.getC_Brief_Set_shareMapAddr()));
                        value.put("field18", Long.valueOf(neighbor.getC_Brief_Birthday()));
                        value.put("field21", neighbor.getPhNum());
                        values[i] = value;
                    }
                    neighbors.clear();
                    success = activity.getContentResolver().bulkInsert(DiaryCommentUris.uri10, values) > 0;
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            e.getMessage();
        }
        return success;
    }

    /**
     * Deletes this user's not-push/not-read rows, then bulk-inserts one row per record into uri14;
     * here the self ID goes to field0 rather than field1.
     */
    private boolean saveNotPushAndNotRead(Activity activity, ArrayList records) {
        boolean success = true;
        try {
            NotPushAndNotReadDao.deleteRecordsBySelf(activity, selfCid);
            if (records != null) {
                if (records.size() > 0) {
                    ContentValues[] values = new ContentValues[records.size()];
                    for (int i = 0; i < records.size(); i++) {
                        NotPushAndNotReadMode record = (NotPushAndNotReadMode) records.get(i);
                        ContentValues value = new ContentValues();
                        value.put("field2", Integer.valueOf(record.getC_NotPushAndNotRead_TargetID()));
                        value.put("field3", Integer.valueOf(record.getC_NotPushAndNotRead_Flag()));
                        value.put("field4", Integer.valueOf(record.getC_NotPushAndNotRead_Type()));
                        value.put("field0", Integer.valueOf(record.getC_NotPushAndNotRead_SelfID()));
                        values[i] = value;
                    }
                    records.clear();
                    success = activity.getContentResolver().bulkInsert(DiaryCommentUris.uri14, values) > 0;
                }
            }
        } catch (Exception e) {
            success = false;
            e.getMessage();
        }
        return success;
    }

    /**
     * Clears this user's blacklist through BlacklistManager, then bulk-inserts self, target and
     * time for each entry into uri02.
     */
    private boolean saveBlacklist(Activity activity, ArrayList blacklist) {
        boolean success = true;
        try {
            BlacklistManager.removeFromBlacklist(activity, selfCid);
            if (blacklist != null) {
                if (blacklist.size() > 0) {
                    ContentValues[] values = new ContentValues[blacklist.size()];
                    for (int i = 0; i < blacklist.size(); i++) {
                        BlacklistMode blacklistMode = (BlacklistMode) blacklist.get(i);
                        ContentValues value = new ContentValues();
                        value.put("field1", Integer.valueOf(blacklistMode.getBlk_selfUid()));
                        value.put("field2", Integer.valueOf(blacklistMode.getBlk_targetUid()));
                        value.put("field3", Long.valueOf(blacklistMode.getBlk_time()));
                        values[i] = value;
                    }
                    blacklist.clear();
                    success = activity.getContentResolver().bulkInsert(DiaryCommentUris.uri02, values) > 0;
                }
            }
        } catch (Exception e) {
            success = false;
            e.getMessage();
        }
        return success;
    }

    /**
     * Deletes this user's remarks, then bulk-inserts self CID, target CID and remark text into
     * uri18.
     */
    private boolean saveUserNameRemarks(Activity activity, ArrayList remarks) {
        boolean success = true;
        try {
            UserNameRemarkStore.deleteUserNameRemarks(activity, selfCid);
            if (remarks != null) {
                if (remarks.size() > 0) {
                    ContentValues[] values = new ContentValues[remarks.size()];
                    for (int i = 0; i < remarks.size(); i++) {
                        UserNameRemarkMode entry = (UserNameRemarkMode) remarks.get(i);
                        ContentValues value = new ContentValues();
                        value.put("field1", Integer.valueOf(entry.getUser_NameRemark_SelfCID()));
                        value.put("field2", Integer.valueOf(entry.getUser_NameRemark_TargetCID()));
                        value.put("field3", entry.getUser_NameRemark_TargetRemark());
                        values[i] = value;
                    }
                    remarks.clear();
                    success = activity.getContentResolver().bulkInsert(DiaryCommentUris.uri18, values) > 0;
                }
            }
        } catch (Exception e) {
            success = false;
            e.getMessage();
        }
        return success;
    }
}
