/*
 * Wraps each trade operation and trade download in one static call. The call builds either a
 * TradeOpReq around a TradeOpMode with an opFlag, or a TradeDownReq with a dFlag and IDs, and
 * sends it with ChanceClient.sendPacketWithType(..., 1). Only when that returns 1 does it read a
 * shared ChanceClient result list under that list's lock. Operate methods take the first entry of
 * queue43 and clear it; download methods copy the whole list into a new ArrayList and clear it.
 * Any other send result gives null. Each method reads one fixed list, and several flags share the
 * same list.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.platform.mode.TradeOpMode;
import com.ralnevio.platform.mode.TradeOpRtMode;

import d.TradeDownReq;
import d.TradeOpReq;

import java.util.ArrayList;
import java.util.List;

public final class TradeRequests {
    /**
     * Sends opFlag 11 carrying the comment info; returns the first queued TradeOpRtMode, or null
     * when the send does not return 1 or queue43 is empty.
     */
    public static TradeOpRtMode operateCmdtComment(CmdtCmtInfo cmdtCmtInfo) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(11);
        tradeOpMode.setCmdtCmtInfo(cmdtCmtInfo);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        // Results are read only after a send result of 1; any other value skips the queue and
        // leaves its contents untouched.
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                // Clearing under the lock drops any extra entries so the next operation starts
                // from an empty queue43; with three queued results, only the first is returned and
                // all three are removed.
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }

    /**
     * dFlag 1 with the shop ID; reads queue44, which downloadTbHistory also uses. Returns null if
     * the send does not return 1, else a new list that may be empty.
     */
    public static ArrayList downloadShops(int shopId) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(1);
        tradeDownReq.setShopID(shopId);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue44Lock) {
                List linkedList = ChanceClient.queue44;
                // The copy is made while the lock is held, so the returned list keeps its entries
                // after queue44 is cleared for the next request.
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 2 with the shop ID, commodity ID and total; reads queue45, which dFlags 3, 4, 5 and 11
     * also use.
     */
    public static ArrayList downloadCmdtsForShop(int shopId, int cmdtId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(2);
        tradeDownReq.setShopID(shopId);
        tradeDownReq.setCmdtID(cmdtId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue45Lock) {
                List linkedList = ChanceClient.queue45;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * Same request shape as downloadCmdtsForShop but with dFlag 3; reads queue45.
     */
    public static ArrayList downloadCmdtSet(int shopId, int cmdtId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(3);
        tradeDownReq.setShopID(shopId);
        tradeDownReq.setCmdtID(cmdtId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue45Lock) {
                List linkedList = ChanceClient.queue45;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 4, otherwise identical to downloadCmdtSet, including the queue45 read.
     */
    public static ArrayList downloadCmdtBatch(int shopId, int cmdtId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(4);
        tradeDownReq.setShopID(shopId);
        tradeDownReq.setCmdtID(cmdtId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue45Lock) {
                List linkedList = ChanceClient.queue45;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 11 with the shop ID, commodity ID and total; reads queue45.
     */
    public static ArrayList downloadCmdtRecords(int shopId, int cmdtId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(11);
        tradeDownReq.setShopID(shopId);
        tradeDownReq.setCmdtID(cmdtId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue45Lock) {
                List linkedList = ChanceClient.queue45;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 5 with only the shop and commodity IDs and no total; returns every entry queue45 holds
     * at that moment.
     */
    public static ArrayList downloadCmdtDetail(int shopId, int cmdtId) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(5);
        tradeDownReq.setShopID(shopId);
        tradeDownReq.setCmdtID(cmdtId);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue45Lock) {
                List linkedList = ChanceClient.queue45;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 6, adding the comment ID to shop, commodity and total; the only method here that reads
     * queue46.
     */
    public static ArrayList downloadCmdtCmtDetails(int shopId, int cmdtId, int cmdtCmtId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(6);
        tradeDownReq.setShopID(shopId);
        tradeDownReq.setCmdtID(cmdtId);
        tradeDownReq.setCmdtcmtID(cmdtCmtId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue46Lock) {
                List linkedList = ChanceClient.queue46;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 8 keyed by the tb ID and total; reads queue47, which dFlags 9 and 10 also use.
     */
    public static ArrayList downloadTbRecords(int tbId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(8);
        tradeDownReq.setTbID(tbId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue47Lock) {
                List linkedList = ChanceClient.queue47;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 9 with the same request shape and queue47 as downloadTbRecords.
     */
    public static ArrayList downloadTbItems(int tbId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(9);
        tradeDownReq.setTbID(tbId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue47Lock) {
                List linkedList = ChanceClient.queue47;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * dFlag 10 with the same request shape; reads queue47.
     */
    public static ArrayList downloadTbSummaries(int tbId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(10);
        tradeDownReq.setTbID(tbId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue47Lock) {
                List linkedList = ChanceClient.queue47;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * opFlag 12 carrying the card info; returns the first queue43 entry or null, like the other
     * operate methods.
     */
    public static TradeOpRtMode operateDstCard(DstCardInfo dstCardInfo) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(12);
        tradeOpMode.setDcInfo(dstCardInfo);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }

    /**
     * opFlag 13 with the shop info; returns the first queue43 entry or null.
     */
    public static TradeOpRtMode operateShopInfo(ShopInfo shopInfo) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(13);
        tradeOpMode.setSpInfo(shopInfo);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }

    /**
     * opFlag 14 sends the same ShopInfo payload as operateShopInfo; only the flag differs.
     */
    public static TradeOpRtMode operateShopStatus(ShopInfo shopInfo) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(14);
        tradeOpMode.setSpInfo(shopInfo);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }

    /**
     * dFlag 14 keyed by the tb ID and total, but it reads queue44, the list downloadShops uses,
     * rather than queue47.
     */
    public static ArrayList downloadTbHistory(int tbId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(14);
        tradeDownReq.setTbID(tbId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue44Lock) {
                List linkedList = ChanceClient.queue44;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * opFlag 15 with the purchase info; returns the first queue43 entry or null.
     */
    public static TradeOpRtMode operatePurchase(PurInfo purInfo) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(15);
        tradeOpMode.setPurInfo(purInfo);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }

    /**
     * dFlag 15 keyed by the purchase ID and total; the only method here that reads queue48.
     */
    public static ArrayList downloadPurchases(int purId, int total) {
        TradeDownReq tradeDownReq = new TradeDownReq();
        tradeDownReq.setdFlag(15);
        tradeDownReq.setPurID(purId);
        tradeDownReq.setTotal(total);
        ArrayList arrayList = null;
        if (ChanceClient.sendPacketWithType(tradeDownReq, 1) == 1) {
            synchronized (ChanceClient.queue48Lock) {
                List linkedList = ChanceClient.queue48;
                arrayList = new ArrayList();
                arrayList.addAll(linkedList);
                linkedList.clear();
            }
        }
        return arrayList;
    }

    /**
     * opFlag 16 with the card info, the same payload as operateDstCard.
     */
    public static TradeOpRtMode operateDstCardStatus(DstCardInfo dstCardInfo) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(16);
        tradeOpMode.setDcInfo(dstCardInfo);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }

    /**
     * opFlag 18 sends the card plus a one-element member list holding memberId as a decimal
     * string, so 42 is sent as "42".
     */
    public static TradeOpRtMode operateDstCardMembers(DstCardInfo dstCardInfo, int memberId) {
        TradeOpReq tradeOpReq = new TradeOpReq();
        TradeOpMode tradeOpMode = new TradeOpMode();
        tradeOpMode.setOpFlag(18);
        tradeOpMode.setDcInfo(dstCardInfo);
        List arrayList = new ArrayList();
        arrayList.add(String.valueOf(memberId));
        tradeOpMode.setOperMems(arrayList);
        tradeOpReq.setTradeOpMode(tradeOpMode);
        TradeOpRtMode tradeOpRtMode = null;
        if (ChanceClient.sendPacketWithType(tradeOpReq, 1) == 1) {
            synchronized (ChanceClient.queue43Lock) {
                List linkedList = ChanceClient.queue43;
                if (linkedList.size() > 0) {
                    tradeOpRtMode = (TradeOpRtMode) linkedList.get(0);
                }
                linkedList.clear();
            }
        }
        return tradeOpRtMode;
    }
}
