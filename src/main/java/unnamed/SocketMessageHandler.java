/*
 * Handles the events of one WebSocket connection and turns each binary frame into updates of
 * ChanceClient's static state. A frame is decoded with a key from ChanceClient.randomKey, read as
 * UTF-8 JSON into a PacketData, discarded with a connection reset if its user id differs from the
 * current one, and then dispatched on its msgID. Most replies fill a lock-guarded queue or flag
 * and then wake the thread waiting on the frame's serial number, or hand a value to
 * deliverResponse. Server notices go to a broadcast callback and are acknowledged. onOpen and
 * onClose set loginFlag and wake the thread waiting on connectLock.
 */
package unnamed;

import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.PhotoWallSubscriberMode;
import com.ralnevio.platform.mode.ShopNebInfo;
import com.ralnevio.platform.mode.ThrowPersonMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import d.ActivityItemComplNoticeRsp;
import d.ActivityItemOperRsp;
import d.ApplyForJoinGroupRsp;
import d.ApyForCrtTmCnlNoticeRsp;
import d.ApyForOrBeInvtJnTmNoticeRsp;
import d.AttLoveMarkOpNtRsp;
import d.AttLoveMarkOpRsp;
import d.AttLoveReadAuthDownRsp;
import d.AttLoveReadAuthUploadRsp;
import d.BlklistOpNtRsp;
import d.BlklistOpRsp;
import d.BngOpNtRsp;
import d.BngOpRsp;
import d.ChanceVerOperRsp;
import d.ChanceVerUpdateRsp;
import d.ChatMessageRsp;
import d.CheckAttLoveMarkRsp;
import d.CltDiaryDownRsp;
import d.CltDiaryOpRsp;
import d.DiaryAtNoticeRsp;
import d.DiaryCommentDownRsp;
import d.DiaryCommentUploadRsp;
import d.DiaryDeleteRsp;
import d.DiaryDownRsp;
import d.DiaryDownloadRsp;
import d.DiaryOperRsp;
import d.DiaryPraiseNoticeRsp;
import d.DiaryPraiseRsp;
import d.DiaryReplyOrAtNoticeRsp;
import d.DiaryReportRsp;
import d.DiaryTransferNoticeRsp;
import d.DiaryTransferRsp;
import d.DiaryUpRsp;
import d.DiaryUploadRsp;
import d.DiaryWithNoticeRsp;
import d.DownActivityOrItemScoreRsp;
import d.DownActivityRsp;
import d.DownBngRsp;
import d.DownGroupMembersRsp;
import d.DownGroupRsp;
import d.DownGroupSetRsp;
import d.DownHisCmplTaskRsp;
import d.DownHisGpMsgRsp;
import d.DownNotShieldGroupIDRsp;
import d.DownOfflineGroupMsgRsp;
import d.DownRoleAuthRsp;
import d.DownTmRsp;
import d.DownUniTabRecWithCIDRsp;
import d.DownloadTableRsp;
import d.EyeshareVerCheckRsp;
import d.FeedbackRsp;
import d.FindFrdRsp;
import d.ForceLoginOutRsp;
import d.FreshNewsAuthoritySetRsp;
import d.FreshNewsDownloadRsp;
import d.FreshnewsDiaryDownloadRsp;
import d.FriendNoticeAddRsp;
import d.FriendOperRsp;
import d.GetUserAvaterURLRsp;
import d.GomokuMsgRsp;
import d.GroupChatMsgRsp;
import d.GroupOperNoticeRsp;
import d.GroupOperRsp;
import d.LBSRsp;
import d.LoginTokenRsp;
import d.MeetMemoryDownRsp;
import d.MeetMemoryOperRsp;
import d.ModifyPasswdRsp;
import d.NBSRsp;
import d.OfflineMsgRsp;
import d.PacketData;
import d.PhotoWallByOperRsp;
import d.PhotoWallDownRsp;
import d.PhotoWallOperRsp;
import d.PhotoWallOwnerInfoDownRsp;
import d.PsnInfoOpRsp;
import d.PsnRcmDiaryNtRsp;
import d.PushDiaryAuthoritySetRsp;
import d.RecommDiaryNoticeRsp;
import d.RoleAuthMdNtRsp;
import d.SoundLocOperRsp;
import d.SpNBSRsp;
import d.ThrowPersonNoticeRsp;
import d.ThrowPersonOperRsp;
import d.TmCnlOpNtRsp;
import d.TmCnlOpRsp;
import d.TmHandBeInvtOrApyNtRsp;
import d.TmMsgRsp;
import d.TmOpNtRsp;
import d.TmOpRsp;
import d.TradeDownRsp;
import d.TradeOpNtRsp;
import d.TradeOpRsp;
import d.UpdateTableRsp;
import d.UploadTableRsp;
import d.UserNameRemarkOperRsp;
import d.VisitMainPageRsp;

import de.tavendo.autobahn.WebSocketConnectionHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The only state kept here is the login key; every result this handler produces lands in static
 * ChanceClient fields. Each queue or flag is written inside the lock object paired with it (queue9
 * with queue9Lock, flagC with flagCLock and so on). A reader that takes the same lock therefore
 * sees a list that has been fully cleared and refilled, not one caught halfway.
 */
final class SocketMessageHandler extends WebSocketConnectionHandler {
    /**
     * Key given at construction. It is read only by the login token reply case, which forwards it
     * to broadcastLoginToken together with the current user id.
     */
    private String loginKey;

    /**
     * Only stores the key. The constructor does no I/O, so the handler can be built before the
     * connection exists.
     */
    SocketMessageHandler(String key) {
        this.loginKey = key;
    }

    /**
     * Called once the WebSocket handshake succeeds. notify wakes a single thread waiting on
     * connectLock, so at most one connecting thread is released per open.
     */
    @Override
    public final void onOpen() {
        String str = ChanceClient.TAG;
        // loginFlag is set to 0 before the notify, so the thread blocked on connectLock reads the
        // fresh value as soon as it runs.
        ChanceClient.loginFlag = 0;
        synchronized (ChanceClient.connectLock) {
            ChanceClient.connectLock.notify();
        }
    }

    /**
     * Handles one binary frame from start to end: decode, refresh lastCheckTime, parse, check the
     * user id, then run exactly one switch case. Any Exception raised along the way is printed and
     * swallowed by the catches at the bottom, so one bad frame does not stop later frames from
     * being handled. A case that fails before its wakeWaiter call leaves its waiter unwoken by
     * this frame.
     */
    @Override
    public final void onBinaryMessage(byte[] binarypayload) {
        try {
            try {
                String str;
                String codeType = "utf-8";// 解码方式
                // The output buffer gets the payload's full length, and the decoder reports
                // through outLen how many of those bytes it produced. Only that prefix is turned
                // into text below, so unused bytes at the end of the buffer never reach the JSON
                // parser.
                byte[] data = new byte[binarypayload.length];// 注意,里面的是十进制，输出后面没有l,当输入的数大于127，会变成负数，最大会变成-128
                int InputLength = binarypayload.length;
                int outLen = -1;
                // String.getBytes() with no argument encodes with the platform default charset, so
                // the key bytes depend on that charset when randomKey holds non-ASCII characters.
                // The decoder receives, in order, the input and its length, this key, and the
                // output buffer and its length.
                byte[] key = ChanceClient.randomKey.getBytes();
                int dataLen = data.length;
                try {
                    // the decoder is looked up reflectively; it fills data and returns the decoded length
                    outLen = (Integer) ClassResolver.resolve("\uff72")
                            .getMethod("\u02cb", byte[].class, int.class, byte[].class, byte[].class, int.class)
                            .invoke(null, binarypayload, InputLength, key, data, dataLen);
                } catch (Throwable t) {
                    // Method.invoke wraps anything the decoder throws in an
                    // InvocationTargetException. Throwing getCause() hands the decoder's own
                    // exception to the catches below; for example, an IOException from the decoder
                    // lands in the IOException handler instead of the generic one.
                    throw t.getCause();
                }
                // str2 would stay null only if the UTF-8 lookup failed. UTF-8 is one of the
                // charsets every Java platform must support, so that catch is not expected to run.
                String str2 = null;
                try {
                    // new String() 返回按照特定编码类型加载的，由程序的默认字符集解码指定字节数组数据的字符串
                    str2 = new String(data, 0, outLen, codeType);
                } catch (UnsupportedEncodingException e) {
                    str = ChanceClient.TAG;
                    str = "exception:" + e.getMessage();
                }
                str = ChanceClient.TAG;
                // The timestamp is refreshed right after a frame decodes and before it is parsed.
                // A frame that later fails parsing, belongs to another user or has an unknown
                // msgID therefore still counts as recent traffic for whatever reads lastCheckTime.
                ChanceClient.lastCheckTime = System.currentTimeMillis();
                // Each case casts packetData to one response class, so the parser has to return
                // the subclass that matches the msgID. If it returns another type, the cast throws
                // ClassCastException and the frame ends in the generic Exception catch with
                // nothing stored or woken.
                PacketData packetData = JsonUtil.fromPacketJson(str2);
                int userID = packetData.getUid();
                // serNum ties a reply to the request waiting for it. It is also the argument
                // sendMsgAck takes when a notice is acknowledged.
                long serNum = packetData.getSn();
                int msgID = packetData.getMsgID();
                str = ChanceClient.TAG;
                str = "userID:" + userID + " ser_num:" + serNum + " msgID:" + msgID;
                // 收到的数据用户id与当前用户id不一致
                if (userID != ChanceClient.getUid()) {
                    str = ChanceClient.TAG;
                    ChanceClient.resetConnection();
                    return;
                }
                //只是收到所有服务器发来的数据，然后执行对应的动作，并唤醒deliverResponse，去使用接受到的数据
                switch (msgID) {// 判断消息类型
                    // Each request reply below writes its result into a ChanceClient field or
                    // queue under that slot's lock and only then calls wakeWaiter(serNum). This
                    // way the woken thread reads this reply's data, not an earlier one. Keep that
                    // order when adding cases. Server-initiated notices instead go to an on...
                    // callback followed by sendMsgAck(serNum).
                    case 16777217:// LBS 的返回
                        str = ChanceClient.TAG;
                        // queue1 is cleared and refilled in server order inside queue1Lock, so it
                        // holds exactly this reply's entries by the time wakeWaiter runs.
                        LBSRsp lbsrsp = (LBSRsp) packetData;
                        List list1 = lbsrsp.getList();
                        synchronized (ChanceClient.queue1Lock) {
                            ChanceClient.queue1.clear();
                            for (int i = 0; i < list1.size(); i++) {
                                ChanceClient.queue1.add(list1.get(i));
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777218:// 普通附近协同服务的返回
                        str = ChanceClient.TAG;
                        // This reply does not use wakeWaiter. After filtering, it notifies the
                        // monitor of queue2 itself while still holding queue2Lock, so the
                        // requesting thread has to be waiting on queue2. notify releases one such
                        // thread even if several wait.
                        NBSRsp nbsrsp = (NBSRsp) packetData;
                        List<NeighborInfo> l = nbsrsp.getList();
                        synchronized (ChanceClient.queue2Lock) {
                            ChanceClient.queue2.clear();
                            if (l != null) {
                                for (int i = 0; i < l.size(); i++) {
                                    NeighborInfo pi = l.get(i);
                                    int status = pi.getC_Brief_NBSStatus();
                                    // Only status 1 entries for someone other than the current
                                    // user are kept; the other statuses only build a log string.
                                    // Example: entries with status 1 for another user, status 1
                                    // for this user and status 3 leave one entry in queue2.
                                    if (status == 1) {
                                        if (pi.getC_Brief_CID() != ChanceClient.getUid()) {// poiId!=自己的Id
                                            ChanceClient.queue2.add(pi);
                                        } else {
                                            str = ChanceClient.TAG;
                                            str = "获取NBS，WifiDirectMac:" + pi.getC_Brief_WifiDirectMac() + " BluetoothMac:"
                                                    + pi.getC_Brief_BluetoothMac() + " 是自己的nbs信息!!";
                                        }
                                    } else if (status == 2) {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，WifiDirectMac:" + pi.getC_Brief_WifiDirectMac() + " BluetoothMac:"
                                                + pi.getC_Brief_BluetoothMac() + " 不在线!!";
                                    } else if (status == 3) {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，WifiDirectMac:" + pi.getC_Brief_WifiDirectMac() + " BluetoothMac:"
                                                + pi.getC_Brief_BluetoothMac() + " 对方不是chance用户!!";
                                    } else if (status == 4) {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，WifiDirectMac:" + pi.getC_Brief_WifiDirectMac() + " BluetoothMac:"
                                                + pi.getC_Brief_BluetoothMac() + " 请求的mac与发下来的brief信息里面的mac不一致!!";
                                    } else {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，WifiDirectMac:" + pi.getC_Brief_WifiDirectMac() + " BluetoothMac:"
                                                + pi.getC_Brief_BluetoothMac() + " unknow nbs status type!!";
                                    }
                                }
                            }
                            synchronized (ChanceClient.queue2) {
                                ChanceClient.queue2.notify();
                            }
                        }
                        break;
                    case 16777219:// 请求添加好友的返回
                        str = ChanceClient.TAG;
                        // Add and delete replies share FriendOperRsp and broadcastFriendOper; the
                        // msgID passed along (16777219 or 16777221) lets a listener tell them
                        // apart. Both are handled like notices: they are acknowledged, and no
                        // waiter is woken.
                        FriendOperRsp invitatFriendRsp = (FriendOperRsp) packetData;
                        ChanceClient.broadcastFriendOper(invitatFriendRsp, 16777219);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777220:// 添加好友的通知
                        str = ChanceClient.TAG;
                        FriendNoticeAddRsp friendAddNotice = (FriendNoticeAddRsp) packetData;
                        ChanceClient.broadcastFriendAddNotice(friendAddNotice);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777221:// 请求删除好友的返回
                        str = ChanceClient.TAG;
                        FriendOperRsp deleteFriendRsp = (FriendOperRsp) packetData;
                        ChanceClient.broadcastFriendOper(deleteFriendRsp, 16777221);
                        ChanceClient.sendMsgAck(serNum);
                        break;

                    case 16777229://好友名备注关联修改
                        str = ChanceClient.TAG;
                        UserNameRemarkOperRsp userNameRemarkOperRsp=(UserNameRemarkOperRsp) packetData;
                        // flagM keeps only the latest boolean result; a later reply of the same
                        // kind overwrites it.
                        synchronized (ChanceClient.flagMLock){
                            ChanceClient.flagM=userNameRemarkOperRsp.isOperResult();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777230://好友名备注关联修改通知
                        str = ChanceClient.TAG;
                        // Although this msgID is the change notice, it is handled like a reply.
                        // The result goes into flagN and the waiter is woken; there is no callback
                        // and no sendMsgAck.
                        UserNameRemarkOperRsp userNameRemarkOperNTRsp=(UserNameRemarkOperRsp) packetData;
                        synchronized (ChanceClient.flagNLock){
                            ChanceClient.flagN=userNameRemarkOperNTRsp.isOperResult();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777231://心仪标签操作回包
                        str = ChanceClient.TAG;
                        AttLoveMarkOpRsp attLoveMarkOpRsp=( AttLoveMarkOpRsp) packetData;
                        // queue42 is cleared even when the reply has no result mode. After wakeup,
                        // an empty queue42 means a reply without a result, and a one-element queue
                        // means a result.
                        synchronized (ChanceClient.queue42Lock) {
                            ChanceClient.queue42.clear();
                            if(attLoveMarkOpRsp.getOpRtMode()!=null){
                                ChanceClient.queue42.add(attLoveMarkOpRsp.getOpRtMode());
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777232://心仪标签操作通知
                        str = ChanceClient.TAG;
                        AttLoveMarkOpNtRsp attLoveMarkOpNtRsp=(AttLoveMarkOpNtRsp) packetData;
                        //回调
                        ChanceClient.broadcastAttLoveMarkOper(attLoveMarkOpNtRsp);
                        // The ack is sent only after the callback returns. If the callback throws,
                        // the Exception catch below prints it and no ack goes out for this serNum;
                        // the same holds for the other notice cases.
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    /********以上好友模块相关*****************/

                    /***********************标签云的上传，下载********************************/
                    case 16777457:
                        //下载表回包
                        str = ChanceClient.TAG;
                        DownloadTableRsp downloadTableRsp=(DownloadTableRsp) packetData;
                        // Rows are filled only when the reply carries a table, and they are filed
                        // under that table's name. A reply without a table fills nothing but still
                        // wakes the waiter.
                        if(downloadTableRsp.getAbstactTable()!=null){
                            ChanceClient.fillTableRows(downloadTableRsp.getAbstactTable().getTableName(), downloadTableRsp);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777458:
                        //上传表回包
                        str = ChanceClient.TAG;
                        UploadTableRsp uploadTableRsp=(UploadTableRsp) packetData;
                        // Upload and update replies keep separate flags (flagK here, flagJ for the
                        // update), so a result of one does not overwrite a result of the other.
                        synchronized (ChanceClient.flagKLock) {
                            ChanceClient.flagK = uploadTableRsp.isUploadSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777459:
                        //标签云更新
                        str = ChanceClient.TAG;
                        UpdateTableRsp table = (UpdateTableRsp) packetData;
                        synchronized (ChanceClient.flagJLock) {
                            ChanceClient.flagJ = table.isUpdateSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777460:
                        //下载附近标签云用户
                        str = ChanceClient.TAG;
                        DownUniTabRecWithCIDRsp downRes = (DownUniTabRecWithCIDRsp) packetData;
                        // Same pattern as the table download, but through fillUniTableRows. With
                        // no table in the reply, nothing is filled and the waiter is still woken.
                        if(downRes.getAbstactTable()!=null){
                            ChanceClient.fillUniTableRows(downRes.getAbstactTable().getTableName(),downRes);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    /***********************标签云的上传，下载********************************/

                    /**********************授权管理器相关*************/
                    case 16777461://角色授权信息下载
                        str=ChanceClient.TAG;
                        DownRoleAuthRsp downRoleAuthRsp=(DownRoleAuthRsp) packetData;
                        // queue49 ends with zero or one element: the reply's auth info when
                        // present, nothing otherwise.
                        synchronized (ChanceClient.queue49Lock){
                            ChanceClient.queue49.clear();
                            if(downRoleAuthRsp.getAuthInfo()!=null){
                                ChanceClient.queue49.add(downRoleAuthRsp.getAuthInfo());
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777462:
                        str=ChanceClient.TAG;
                        RoleAuthMdNtRsp roleAuthMdNtRsp=(RoleAuthMdNtRsp) packetData;
                        //回调
                        ChanceClient.broadcastRoleAuthModify(roleAuthMdNtRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    /**********************授权管理器相关*************/

                    /***************************动态相关******************************/
                    case 16777473: // 动态下载
                        str = ChanceClient.TAG;
                        DiaryDownloadRsp diaryDownloadRsp = (DiaryDownloadRsp) packetData;
                        List<DiaryAndCommentMode> diaryAndCommentModes = diaryDownloadRsp.getDiaryAndCommentModes();
                        synchronized (ChanceClient.queue9Lock) {
                            ChanceClient.queue9.clear();
                            // addAll copies the reply's list, so queue9 holds this page of diaries
                            // in server order before any filter marker is appended.
                            ChanceClient.queue9.addAll(diaryAndCommentModes);
                            // 是否有筛选器
                            if (diaryDownloadRsp.isHasFilter()) {
                                str = ChanceClient.TAG;
                                // With a filter active, a marker entry is appended after the real
                                // rows. Its diary id is -1 and its time is the oldest diary time
                                // from the reply. Example: 20 diaries plus a filter leave 21
                                // entries in queue9, the last one with id -1.
                                DiaryAndCommentMode diaryAndCommentMode = new DiaryAndCommentMode();
                                // 封装为一个Mode
                                DiaryMode diaryMode = new DiaryMode();
                                diaryMode.setC_Diary_DiaryID(-1);
                                diaryMode.setC_Diary_Time(diaryDownloadRsp.getOldestDiaryTime());
                                diaryAndCommentMode.setDiary(diaryMode);
                                ChanceClient.queue9.add(diaryAndCommentMode);
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777474: // 动态评论下载
                        str = ChanceClient.TAG;
                        DiaryCommentDownRsp diaryCommentDownRsp = (DiaryCommentDownRsp) packetData;
                        int errorCode = diaryCommentDownRsp.getErrorCode();
                        // Codes 1, 2 and 3 are kept as given, but 2 and 3 leave queue10 empty. Any
                        // other code is rewritten to 1 and the comments are copied; a reply with
                        // code 0 and five comments ends with countD 1 and five entries.
                        synchronized (ChanceClient.queue10Lock) {
                            ChanceClient.queue10.clear();
                            if (errorCode == 1) {
                                ChanceClient.queue10.addAll(diaryCommentDownRsp.getDiaryCommentModes());
                            } else if (errorCode == 2) {
                                str = ChanceClient.TAG;
                            } else if (errorCode == 3) {
                                str = ChanceClient.TAG;
                            } else {
                                str = ChanceClient.TAG;
                                errorCode = 1;
                                ChanceClient.queue10.addAll(diaryCommentDownRsp.getDiaryCommentModes());
                            }
                        }
                        // countD is written in its own lock after queue10 is filled, and both
                        // happen before wakeWaiter, so a woken reader sees the code that matches
                        // the queue. The fresh-news diary download reply writes the same countD.
                        synchronized (ChanceClient.countDLock) {
                            ChanceClient.countD = errorCode;
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777475: // 动态上传
                        str = ChanceClient.TAG;
                        DiaryUploadRsp diaryUploadRsp = (DiaryUploadRsp) packetData;
                        // pendingCountA is shared with the comment upload reply below under the
                        // same counterLock1. It holds the new diary id on success and -1 on
                        // failure, and the later of the two replies wins.
                        synchronized (ChanceClient.counterLock1) {
                            if (diaryUploadRsp.isUploadSuc()) {
                                ChanceClient.pendingCountA = diaryUploadRsp.getDiaryID();
                            } else {
                                ChanceClient.pendingCountA = -1;
                            }
                            str = ChanceClient.TAG;
                            str = "diary upload " + (diaryUploadRsp.isUploadSuc() ? "success" : "failed");
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777476: // 动态评论上传
                        str = ChanceClient.TAG;
                        DiaryCommentUploadRsp diaryCommentUploadRsp = (DiaryCommentUploadRsp) packetData;
                        // Same slot and lock as the diary upload: a successful comment upload
                        // stores the comment id, a failed one stores -1.
                        synchronized (ChanceClient.counterLock1) {
                            if (diaryCommentUploadRsp.isUploadSuc()) {
                                ChanceClient.pendingCountA = diaryCommentUploadRsp.getDiaryCommentID();
                            } else {
                                ChanceClient.pendingCountA = -1;
                            }
                            str = ChanceClient.TAG;
                            str = "diaryComment upload " + (diaryCommentUploadRsp.isUploadSuc() ? "success" : "failed");
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777477: // 删动态
                        str = ChanceClient.TAG;
                        DiaryDeleteRsp diaryDeleteRsp = (DiaryDeleteRsp) packetData;
                        // The delete, praise, push-authority and transfer replies each keep their
                        // own boolean (flagC, flagD, flagF, flagE) under their own lock, written
                        // before the waiter is woken.
                        synchronized (ChanceClient.flagCLock) {
                            ChanceClient.flagC = diaryDeleteRsp.isDeleteSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777478: // 赞动态的返回
                        str = ChanceClient.TAG;
                        DiaryPraiseRsp diaryPraiseRsp = (DiaryPraiseRsp) packetData;
                        synchronized (ChanceClient.flagDLock) {
                            ChanceClient.flagD = diaryPraiseRsp.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777479: // 推送动态授权设置
                        str = ChanceClient.TAG;
                        PushDiaryAuthoritySetRsp f = (PushDiaryAuthoritySetRsp) packetData;
                        synchronized (ChanceClient.flagFLock) {
                            ChanceClient.flagF = f.isSetSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777480: // 转发动态
                        str = ChanceClient.TAG;
                        DiaryTransferRsp e = (DiaryTransferRsp) packetData;
                        synchronized (ChanceClient.flagELock) {
                            ChanceClient.flagE = e.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;

                    case 16777481: // 回复动态或艾特通知
                        str = ChanceClient.TAG;
                        DiaryReplyOrAtNoticeRsp diaryReplyOrAtNoticeRsp = (DiaryReplyOrAtNoticeRsp) packetData;
                        // Server-pushed diary notices are each passed to their own broadcast
                        // method and then acknowledged with the frame's serNum. This handler
                        // stores nothing for them in ChanceClient's queues or flags.
                        ChanceClient.broadcastDiaryReplyOrAt(diaryReplyOrAtNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777482: // 赞动态通知
                        str = ChanceClient.TAG;
                        DiaryPraiseNoticeRsp diaryPraiseNoticeRsp = (DiaryPraiseNoticeRsp) packetData;
                        ChanceClient.broadcastDiaryPraise(diaryPraiseNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777483: // 转发动态通知
                        str = ChanceClient.TAG;
                        DiaryTransferNoticeRsp diaryTransferNoticeRsp = (DiaryTransferNoticeRsp) packetData;
                        ChanceClient.broadcastDiaryTransfer(diaryTransferNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777484: // 共同参与动态通知
                        str = ChanceClient.TAG;
                        DiaryWithNoticeRsp diaryWithNoticeRsp = (DiaryWithNoticeRsp) packetData;
                        ChanceClient.broadcastDiaryWith(diaryWithNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777485: // 艾特到我的通知
                        str = ChanceClient.TAG;
                        DiaryAtNoticeRsp diaryAtNoticeRsp = (DiaryAtNoticeRsp) packetData;
                        ChanceClient.broadcastDiaryAt(diaryAtNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777499: // 推荐动态通知
                        str = ChanceClient.TAG;
                        RecommDiaryNoticeRsp recommDiaryNoticeRsp = (RecommDiaryNoticeRsp) packetData;
                        ChanceClient.broadcastRecommDiary(recommDiaryNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777500: // 个人推荐动态通知
                        str = ChanceClient.TAG;
                        PsnRcmDiaryNtRsp psnRcmDiaryNtRsp = (PsnRcmDiaryNtRsp) packetData;
                        ChanceClient.broadcastPersonRecommDiary(psnRcmDiaryNtRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777501: //收藏操作
                        str = ChanceClient.TAG;
                        CltDiaryOpRsp collectOpRsp = (CltDiaryOpRsp) packetData;
                        // deliverResponse receives the value together with serNum, so no shared
                        // queue, flag or lock is used here. This case passes a boolean; the next
                        // ones pass a list, an id and a result mode.
                        ChanceClient.deliverResponse(serNum,collectOpRsp.isOpSuc());
                        break;
                    case 16777502: // 我收藏的MicroDiary下载
                        str = ChanceClient.TAG;
                        CltDiaryDownRsp collectDownRsp = (CltDiaryDownRsp) packetData;
                        ChanceClient.deliverResponse(serNum,collectDownRsp.getDiaryAndCommentModes());
                        break;
                    case 16777503: // 动态上传返回
                        str = ChanceClient.TAG;
                        DiaryUpRsp diaryUpRsp = (DiaryUpRsp) packetData;
                        ChanceClient.deliverResponse(serNum,diaryUpRsp.getDiaryID());
                        break;
                    case 16777504: // 动态相关下载
                        str = ChanceClient.TAG;
                        DiaryDownRsp diaryDownRsp = (DiaryDownRsp) packetData;
                        Object obj = null;
                        // dFlag picks what is delivered: 1 or 2 the diary list, 3 a single diary,
                        // 4 a comment. Example: dFlag 3 delivers getSigDiaryMode(). Any other flag
                        // delivers null, so the receiver gets a reply with no data.
                        if (diaryDownRsp.getdFlag() == 1 || diaryDownRsp.getdFlag() == 2) {
                            obj = diaryDownRsp.getDiaryModes();
                        } else if (diaryDownRsp.getdFlag() == 3) {
                            obj = diaryDownRsp.getSigDiaryMode();
                        } else if (diaryDownRsp.getdFlag() == 4) {
                            obj = diaryDownRsp.getDiaryComment();
                        }
                        ChanceClient.deliverResponse(serNum,obj);
                        break;
                    case 16777505: // 动态相关的操作
                        str = ChanceClient.TAG;
                        DiaryOperRsp operRsp =(DiaryOperRsp) packetData;
                        ChanceClient.deliverResponse(serNum,operRsp.getOpRtMode());
                        break;
                    /***************************动态相关******************************/
                    /*******************************通讯协议模块相关***********************/
                    case 16777729:// 聊天消息
                        str = ChanceClient.TAG;
                        ChatMessageRsp offlineChatRsp = (ChatMessageRsp) packetData;
                        // Chat and group chat messages arrive as notices: they are handed to their
                        // broadcast method and acknowledged, and this handler does not store them
                        // in a queue.
                        ChanceClient.broadcastChatMessage(offlineChatRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777730:// 群聊消息接收(群聊消息接收和发送使用)
                        str = ChanceClient.TAG;
                        GroupChatMsgRsp groupMsgRsp = (GroupChatMsgRsp) packetData;
                        ChanceClient.broadcastGroupChatMsg(groupMsgRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777731: // 提交申请，请求加入群组
                        str = ChanceClient.TAG;
                        ApplyForJoinGroupRsp applyForJoinGroupRsp=(ApplyForJoinGroupRsp) packetData;
                        // Join applications are handled as notices too, even though they sit among
                        // the group reply cases: broadcast first, then acknowledge.
                        ChanceClient.broadcastApplyForJoinGroup(applyForJoinGroupRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777732:// 群聊操作，创建群聊，变更群设置
                        str = ChanceClient.TAG;
                        GroupOperRsp groupOperRsp = (GroupOperRsp) packetData;
                        synchronized (ChanceClient.queue19Lock) {
                            ChanceClient.queue19.clear();
                            // queue19 holds at most one result; a reply without a result mode
                            // leaves it empty after the clear.
                            GroupOperResultMode groupOperResultMode = groupOperRsp.getGroupOperResultMode();
                            if (groupOperResultMode != null)
                                ChanceClient.queue19.add(groupOperResultMode);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777733:// 群聊操作的通知,比如消息屏蔽，退群等
                        str = ChanceClient.TAG;
                        GroupOperNoticeRsp groupOperNoticeRsp = (GroupOperNoticeRsp) packetData;
                        ChanceClient.broadcastGroupOper(groupOperNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16777734:// 群成员下载
                        str = ChanceClient.TAG;
                        DownGroupMembersRsp downGroupMembersRsp = (DownGroupMembersRsp) packetData;
                        synchronized (ChanceClient.queue14Lock) {
                            ChanceClient.queue14.clear();
                            // queue14 is replaced wholesale by the reply's member list, so members
                            // from an earlier download do not survive.
                            ChanceClient.queue14.addAll(downGroupMembersRsp.getGroupMemberModes());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777735:// 下载群聊信息
                        str = ChanceClient.TAG;
                        DownGroupRsp downGroupRsp = (DownGroupRsp) packetData;
                        synchronized (ChanceClient.queue15Lock) {
                            ChanceClient.queue15.clear();
                            ChanceClient.queue15.addAll(downGroupRsp.getGroupModes());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777736: // 是否屏蔽该群消息
                        str = ChanceClient.TAG;
                        DownGroupSetRsp downGroupSetRsp = (DownGroupSetRsp) packetData;
                        // The boolean is stored as an int: 1 when the group's messages are
                        // shielded, 0 otherwise.
                        int isShield = downGroupSetRsp.isShieldMsg() ? 1 : 0;
                        synchronized (ChanceClient.countELock) {
                            if(isShield==1){
                                ChanceClient.countE=1;
                             }else{
                                ChanceClient.countE=0;
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777737: // 下载离线消息
                        str = ChanceClient.TAG;
                        DownOfflineGroupMsgRsp offlineGroupRsp = (DownOfflineGroupMsgRsp) packetData;
                        synchronized (ChanceClient.queue16Lock) {
                            ChanceClient.queue16.clear();
                            // A null message list leaves queue16 empty after the clear, the same
                            // as a reply with no messages; the un-shielded ID and history
                            // downloads below follow the same rule.
                            if (offlineGroupRsp.getMsgModes() != null)
                                ChanceClient.queue16.addAll(offlineGroupRsp.getMsgModes());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777738://下载未屏蔽的群聊
                        str = ChanceClient.TAG;
                        DownNotShieldGroupIDRsp notShieldGroupIDRsp= (DownNotShieldGroupIDRsp) packetData;
                        synchronized (ChanceClient.queue18Lock) {
                            ChanceClient.queue18.clear();
                            if (notShieldGroupIDRsp.getgIDs() != null)
                                ChanceClient.queue18.addAll(notShieldGroupIDRsp.getgIDs());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777740:// 下载这个群聊之前的消息
                        str = ChanceClient.TAG;
                        DownHisGpMsgRsp downHisGpMsgRsp = (DownHisGpMsgRsp) packetData;
                        synchronized (ChanceClient.queue37Lock) {
                            ChanceClient.queue37.clear();
                            if (downHisGpMsgRsp.getMsgModes() != null)
                                ChanceClient.queue37.addAll(downHisGpMsgRsp.getMsgModes());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;

                    /************************************新鲜事模块相关************************************/
                    case 16777985:
                        //新鲜事下载
                        str = ChanceClient.TAG;
                        FreshNewsDownloadRsp newsRsp = (FreshNewsDownloadRsp) packetData;
                        List<FreshNewsMode> freshNewsModes = newsRsp.getFreshNewsList();
                        synchronized (ChanceClient.queue11Lock) {
                            ChanceClient.queue11.clear();
                            // queue11 is replaced with this reply's fresh-news list.
                            ChanceClient.queue11.addAll(freshNewsModes);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777986:
                        // 新鲜事授权设置
                        str = ChanceClient.TAG;
                        FreshNewsAuthoritySetRsp freshNewsAuthoritySetRsp=(FreshNewsAuthoritySetRsp)packetData;
                        synchronized (ChanceClient.flagGLock) {
                            ChanceClient.flagG = freshNewsAuthoritySetRsp.isSetSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16777987:
                        // 新鲜事动态相关下载
                        str = ChanceClient.TAG;
                        FreshnewsDiaryDownloadRsp freshnewsDiaryDownloadRsp = (FreshnewsDiaryDownloadRsp) packetData;
                        // Both queue9 and countD are shared with the diary download and diary
                        // comment download replies, so whichever of those replies arrived last
                        // decides their contents.
                        int flag = freshnewsDiaryDownloadRsp.getErrorCode();
                        synchronized (ChanceClient.queue9Lock) {
                            ChanceClient.queue9.clear();
                            if (flag == 1) {
                                ChanceClient.queue9.add(freshnewsDiaryDownloadRsp.getDiaryAndCommentMode());
                            } else if (flag == 2) {
                                str = ChanceClient.TAG;
                            } else if (flag == 3) {
                                str = ChanceClient.TAG;
                            } else {
                                str = ChanceClient.TAG;
                                // For codes other than 1, 2 and 3, the code is rebuilt from the
                                // reply itself: with a filter it becomes 2, with no diary it
                                // becomes 3, otherwise 1 and the diary is queued. Example: code 7,
                                // no filter, diary present gives countD 1 and one entry in queue9.
                                if (freshnewsDiaryDownloadRsp.isHasFilter()) {
                                    flag = 2;
                                } else if (freshnewsDiaryDownloadRsp.getDiaryAndCommentMode() == null) {
                                    flag = 3;
                                } else {
                                    flag = 1;
                                    ChanceClient.queue9.add(freshnewsDiaryDownloadRsp.getDiaryAndCommentMode());
                                }
                            }
                        }
                        synchronized (ChanceClient.countDLock) {
                            ChanceClient.countD = flag;
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    /**********************************新鲜事模块相关*************************************/

                    case 16778497:
                        // 访问主页
                        str = ChanceClient.TAG;
                        VisitMainPageRsp visitMainPageRsp = (VisitMainPageRsp) packetData;
                        synchronized (ChanceClient.visitMainPageLock) {
                            // visitMainPageResult keeps only the latest visit outcome.
                            ChanceClient.visitMainPageResult = visitMainPageRsp.isVisitSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16778754:
                        //查找好友
                        str = ChanceClient.TAG;
                        FindFrdRsp findFrdRsp = (FindFrdRsp) packetData;
                        synchronized (ChanceClient.briefLock) {
                            // briefRows is emptied first, so a search with a null result leaves it
                            // empty instead of showing the previous search's rows.
                            ChanceClient.briefRows.clear();
                            List<NeighborInfo> ni = findFrdRsp.getFriends();
                            if (ni != null) {
                                ChanceClient.briefRows.addAll(ni);
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16779009:
                        // 获取用户头像地址
                        str = ChanceClient.TAG;
                        GetUserAvaterURLRsp avaterURLRsp = (GetUserAvaterURLRsp) packetData;
                        // The picture URL goes out through deliverResponse with serNum; nothing is
                        // stored here.
                        ChanceClient.deliverResponse(serNum, avaterURLRsp.getPicUrl());
                        break;
                    case 16779010:
                        // 修改密码
                        str = ChanceClient.TAG;
                        ModifyPasswdRsp modifyPasswdRsp = (ModifyPasswdRsp) packetData;
                        synchronized (ChanceClient.countCLock) {
                            // countC receives the server's modify flag unchanged; this code gives
                            // its values no meaning of its own.
                            ChanceClient.countC = modifyPasswdRsp.getModifyFlag();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16779011:
                        //用户模式 - 个人资料下载设置接口
                        str = ChanceClient.TAG;
                        PsnInfoOpRsp psnInfoOpRsp = (PsnInfoOpRsp) packetData;
                        ChanceClient.deliverResponse(serNum,psnInfoOpRsp.getOpRtMode());
                        break;
                    case 16779265:
                        //意见反馈
                        str = ChanceClient.TAG;
                        FeedbackRsp feedbackRsp = (FeedbackRsp) packetData;
                        synchronized (ChanceClient.flagHLock) {
                            ChanceClient.flagH = feedbackRsp.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16779266:
                        // 举报动态
                        str = ChanceClient.TAG;
                        DiaryReportRsp diaryReportRsp = (DiaryReportRsp) packetData;
                        synchronized (ChanceClient.diaryReportLock) {
                            ChanceClient.diaryReportSuc = diaryReportRsp.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16779269:
                        //chance版本操作接口，检测版本
                        str = ChanceClient.TAG;
                        ChanceVerOperRsp chanceVerOperRsp = (ChanceVerOperRsp) packetData;
                        synchronized (ChanceClient.queue4Lock) {
                            // queue4 holds at most the one version info object of this reply.
                            ChanceClient.queue4.clear();
                            if (chanceVerOperRsp.getVersionInfo() != null)
                                ChanceClient.queue4.add(chanceVerOperRsp.getVersionInfo());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16779271:
                        // 黑名单操作
                        str = ChanceClient.TAG;
                        BlklistOpRsp blklistOpRsp = (BlklistOpRsp) packetData;
                        synchronized (ChanceClient.queue3Lock) {
                            ChanceClient.queue3.clear();
                            if (blklistOpRsp.getOpRtMode() != null) {
                                ChanceClient.queue3.add(blklistOpRsp.getOpRtMode());
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16779272:
                        // 黑名单操作通知
                        str = ChanceClient.TAG;
                        // Only the broadcast needs the notice, so it is cast inline; the frame is
                        // acknowledged afterwards.
                        ChanceClient.broadcastBlacklistOper((BlklistOpNtRsp) packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;

                    /***********************************推送消息模块相关************************************/
                    case 16779521:
                        //下载离线消息
                        str = ChanceClient.TAG;
                        OfflineMsgRsp res = (OfflineMsgRsp) packetData;
                        // Offline message results only pick a log tag here. Nothing is stored, no
                        // waiter is woken and no ack is sent for this msgID.
                        if (res.isHasError()) {// 是否有错误
                            str = ChanceClient.TAG;
                        } else if (res.isHasNoOfflineMsg()) {// 是否有离线消息
                            str = ChanceClient.TAG;
                        } else {//既没有错误也没有离线消息的提示
                            str = ChanceClient.TAG;
                        }
                        break;
                    /***********************************推送消息模块相关************************************/

                    case 16779777: //强制登出
                        str = ChanceClient.TAG;
                        // The forced logout is broadcast first and acknowledged after; this case
                        // itself does nothing more.
                        ChanceClient.broadcastForceLogout((ForceLoginOutRsp) packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16780033:
                        //登录认证--返回包
                        str = ChanceClient.TAG;
                        LoginTokenRsp resa = (LoginTokenRsp) packetData;
                        // The login token reply is neither acknowledged nor tied to a waiter. The
                        // current user id and the key stored by the constructor go to the
                        // broadcast along with the reply.
                        ChanceClient.broadcastLoginToken(ChanceClient.getUid(), loginKey, resa);
                        break;
                    case 16780034:
                        //更新chance版本检测
                        str = ChanceClient.TAG;
                        ChanceVerUpdateRsp chanceUpdateRes = (ChanceVerUpdateRsp) packetData;
                        ChanceClient.broadcastVersionUpdate(chanceUpdateRes);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16780289:
                        str = ChanceClient.TAG;
                        // No field of the reply is read; the waiter for serNum only learns that
                        // the reply arrived.
                        ChanceClient.wakeWaiter(serNum);
                        break;

                    case 16780548:
                        str=ChanceClient.TAG;
                        BngOpRsp bngOpRsp=(BngOpRsp) packetData;
                        // 16780548 and 16780551 fill queue35 the same way. queue35 therefore holds
                        // the result mode of whichever of the two replies arrived last, or nothing
                        // when that reply had none.
                        synchronized (ChanceClient.queue35Lock){
                            ChanceClient.queue35.clear();
                            BngOpRtMode bngOpRtMode=bngOpRsp.getBngOpRtMode();
                            if(bngOpRtMode!=null){
                                ChanceClient.queue35.add(bngOpRtMode);
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780549:
                        str=ChanceClient.TAG;
                        ChanceClient.broadcastBangOper((BngOpNtRsp)packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16780550:
                        str=ChanceClient.TAG;
                        DownBngRsp downBngRsp=(DownBngRsp) packetData;
                        // dFlag picks the queue: 1 fills bngListRows, 2 queue38, 3 queue36, 4
                        // queue39 with comments, 5 queue40 with settings, 6 queue41. An
                        // unrecognised flag leaves every queue as it was but still wakes the
                        // waiter.
                        int dt2=downBngRsp.getdFlag();
                        if(dt2==3) {
                            synchronized (ChanceClient.queue36Lock){
                                ChanceClient.queue36.clear();
                                if(downBngRsp.getBngModes()!=null){
                                    ChanceClient.queue36.addAll(downBngRsp.getBngModes());
                                }
                            }
                        }else if(dt2==1) {
                            synchronized (ChanceClient.bngListLock){
                                ChanceClient.bngListRows.clear();
                                if(downBngRsp.getBngModes()!=null){
                                    ChanceClient.bngListRows.addAll(downBngRsp.getBngModes());
                                }
                            }
                        }else if(dt2==2) {
                            synchronized (ChanceClient.queue38Lock){
                                ChanceClient.queue38.clear();
                                if(downBngRsp.getBngModes()!=null){
                                    ChanceClient.queue38.addAll(downBngRsp.getBngModes());
                                }
                            }
                        }else if(dt2==4) {
                            synchronized (ChanceClient.queue39Lock){
                                ChanceClient.queue39.clear();
                                if(downBngRsp.getBngCmtModes()!=null){
                                    ChanceClient.queue39.addAll(downBngRsp.getBngCmtModes());
                                }
                            }
                        }else if(dt2==5) {
                            synchronized (ChanceClient.queue40Lock){
                                ChanceClient.queue40.clear();
                                if(downBngRsp.getBngSetModes()!=null){
                                    ChanceClient.queue40.addAll(downBngRsp.getBngSetModes());
                                }
                            }
                        }
                        else if(dt2==6) {
                            synchronized (ChanceClient.queue41Lock){
                                ChanceClient.queue41.clear();
                                if(downBngRsp.getBngHpRecds()!=null){
                                    ChanceClient.queue41.addAll(downBngRsp.getBngHpRecds());
                                }
                            }
                        }else{
                            str=ChanceClient.TAG;
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780551:
                        str=ChanceClient.TAG;
                        BngOpRsp bngOpMeRsp=(BngOpRsp) packetData;
                        synchronized (ChanceClient.queue35Lock){
                            ChanceClient.queue35.clear();
                            BngOpRtMode bngOpRtMode=bngOpMeRsp.getBngOpRtMode();
                            if(bngOpRtMode!=null){
                                ChanceClient.queue35.add(bngOpRtMode);
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;

                    /*********************************相册模块***********************************/
                    case 16780801:
                        // 下载照片墙
                        str = ChanceClient.TAG;
                        PhotoWallDownRsp photoWallDownRsp = (PhotoWallDownRsp) packetData;
                        List<DiaryAndCommentMode> photoWallDiaryAndCommentModes = photoWallDownRsp
                                .getDiaryAndCommentModes();
                        int flg = photoWallDownRsp.getFlag();
                        // The flag only chooses a log tag; queue7 is replaced with the reply's
                        // diary list whatever the flag is.
                        if (flg == 1) {
                            str = ChanceClient.TAG;
                        } else if (flg == 2) {
                            str = ChanceClient.TAG;
                        } else if (flg == 3) {
                            str = ChanceClient.TAG;
                        } else {
                            str = ChanceClient.TAG;
                        }

                        synchronized (ChanceClient.queue7Lock) {
                            ChanceClient.queue7.clear();
                            ChanceClient.queue7.addAll(photoWallDiaryAndCommentModes);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780802:
                        // 相册的操作
                        str = ChanceClient.TAG;
                        PhotoWallOperRsp photoWallOperRsp = (PhotoWallOperRsp) packetData;
                        // flagO is shared by 16780802 and 16780803, which both read the reply as
                        // PhotoWallOperRsp in the same way.
                        synchronized (ChanceClient.flagOLock) {
                            ChanceClient.flagO = photoWallOperRsp.isOperSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780803:
                        // 相册的操作
                        str = ChanceClient.TAG;
                        PhotoWallOperRsp photowallme = (PhotoWallOperRsp) packetData;
                        synchronized (ChanceClient.flagOLock) {
                            ChanceClient.flagO = photowallme.isOperSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780804:
                        // 下载相册订阅者信息
                        str = ChanceClient.TAG;
                        PhotoWallOperRsp pwonInfo = (PhotoWallOperRsp) packetData;
                        List<PhotoWallSubscriberMode> subers = pwonInfo.getSubscriberModes();
                        synchronized (ChanceClient.queue6Lock) {
                            // queue6 is shared by the two subscriber downloads and the owner
                            // download below. Each replaces its contents, so it holds subscribers
                            // or a single owner depending on the last reply.
                            ChanceClient.queue6.clear();
                            ChanceClient.queue6.addAll(subers);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780805:
                        // 下载相册订阅者信息
                        str = ChanceClient.TAG;
                        PhotoWallOperRsp myPwonInfo = (PhotoWallOperRsp) packetData;
                        List<PhotoWallSubscriberMode> mysubers = myPwonInfo.getSubscriberModes();
                        synchronized (ChanceClient.queue6Lock) {
                            ChanceClient.queue6.clear();
                            ChanceClient.queue6.addAll(mysubers);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780806:
                        // 下载相册拥有者信息
                        str = ChanceClient.TAG;
                        PhotoWallOwnerInfoDownRsp photoWallOwnerInfoDownRsp = (PhotoWallOwnerInfoDownRsp) packetData;
                        PhotoWallSubscriberMode pwsm = photoWallOwnerInfoDownRsp.getMode();
                        synchronized (ChanceClient.queue6Lock) {
                            ChanceClient.queue6.clear();
                            if (pwsm != null) {
                                ChanceClient.queue6.add(pwsm);
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16780807:
                        // 相册被操作通知
                        str = ChanceClient.TAG;
                        PhotoWallByOperRsp frendHelloNotice = (PhotoWallByOperRsp) packetData;
                        // Both photo wall notices use the same broadcast; the msgID passed tells
                        // listeners which of the two it was.
                        ChanceClient.broadcastPhotoWallOper(frendHelloNotice, 16780807);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16780808:
                        // 相册被操作通知
                        str = ChanceClient.TAG;
                        PhotoWallByOperRsp notice=(PhotoWallByOperRsp)packetData;
                        ChanceClient.broadcastPhotoWallOper(notice, 16780808);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    /*********************************相册模块***********************************/

                    case 16781057:
                        // 相遇记忆上传
                        str = ChanceClient.TAG;
                        MeetMemoryOperRsp meetMemoryUpRsp = (MeetMemoryOperRsp) packetData;
                        synchronized (ChanceClient.meetMemorySerNumLock) {
                            // meetMemorySerNum stores a serial number read from the reply body,
                            // not the frame's serNum; -1 marks a failed upload.
                            if (meetMemoryUpRsp.isSuc()) {
                                ChanceClient.meetMemorySerNum = meetMemoryUpRsp.getSerNum();
                            } else {
                                ChanceClient.meetMemorySerNum = -1;
                            }
                        }
                        str = ChanceClient.TAG;
                        str = "upload meetMemory:" + (meetMemoryUpRsp.isSuc() ? "success" : "failure");
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781058:
                        // 相遇记忆操作
                        str = ChanceClient.TAG;
                        MeetMemoryOperRsp meetMemoryOpRsp = (MeetMemoryOperRsp) packetData;
                        synchronized (ChanceClient.meetMemoryOpLock) {
                            ChanceClient.meetMemoryOpSuc = meetMemoryOpRsp.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781059:
                        // 相遇记忆下载
                        str = ChanceClient.TAG;
                        MeetMemoryDownRsp meetMemoryDownRsp = (MeetMemoryDownRsp) packetData;
                        List<MeetMemoryMode> meetMemoryModes = meetMemoryDownRsp.getModes();
                        // The flag and error code only end up in a log string; meetMemoryQueue is
                        // replaced with the reply's modes regardless of their values.
                        int meetMemoryFlag = meetMemoryDownRsp.getFlag();
                        int meetMemoryErrorCode = meetMemoryDownRsp.getErrorCode();
                        str = ChanceClient.TAG;
                        str = "meetMemoryFlag:" + meetMemoryFlag + " errorCode:" + meetMemoryErrorCode;
                        synchronized (ChanceClient.meetMemoryQueueLock) {
                            ChanceClient.meetMemoryQueue.clear();
                            ChanceClient.meetMemoryQueue.addAll(meetMemoryModes);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;

                    case 16781313:
                        //声播相关
                        str = ChanceClient.TAG;
                        SoundLocOperRsp soundLocOpRes = (SoundLocOperRsp) packetData;
                        // Unlike most notices, no ack is sent after this callback.
                        ChanceClient.broadcastSoundLoc(soundLocOpRes);
                        //无需唤醒，只做回调
                        break;
                    case 16781314:
                        //瓶子操作返回
                        str = ChanceClient.TAG;
                        ThrowPersonOperRsp throwPersonOperRsp = (ThrowPersonOperRsp) packetData;
                        int tpFlag = throwPersonOperRsp.getFlag();
                        // tpFlag 1 is an operation result stored in flagP, and tpFlag 2 is a list
                        // copied into queue12. Any other flag stores nothing and wakes no one, so
                        // the waiter for serNum is not woken by this frame.
                        if (tpFlag == 1) {
                            str = ChanceClient.TAG;
                            synchronized (ChanceClient.flagPLock) {
                                ChanceClient.flagP = throwPersonOperRsp.isSuc();
                            }
                            ChanceClient.wakeWaiter(serNum);
                        } else if (tpFlag == 2) {
                            str = ChanceClient.TAG;
                            List<ThrowPersonMode> modes = throwPersonOperRsp.getThrowPersonModes();
                            synchronized (ChanceClient.queue12Lock) {
                                ChanceClient.queue12.clear();
                                ChanceClient.queue12.addAll(modes);
                            }
                            ChanceClient.wakeWaiter(serNum);
                        } else {
                            str = ChanceClient.TAG;
                        }
                        break;
                    case 16781315:
                        // This ThrowPerson notice, and the gomoku and activity completion notices
                        // below, follow the same order: broadcast, then ack.
                        ChanceClient.broadcastThrowPerson((ThrowPersonNoticeRsp) packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;

                    /**************************心仪请求相关************************************/
                    case 16781316:
                        str = ChanceClient.TAG;
                        CheckAttLoveMarkRsp checkAttLoveMarkRes = (CheckAttLoveMarkRsp) packetData;
                        // The three replies here use separate slots: flagQ for the check result,
                        // flagR for the read-auth upload result and queue13 for the downloaded
                        // auth list.
                        synchronized (ChanceClient.flagQLock) {
                            ChanceClient.flagQ = checkAttLoveMarkRes.isCheckResult();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781317:
                        str = ChanceClient.TAG;
                        AttLoveReadAuthUploadRsp attLoveReadAuthUpRes = (AttLoveReadAuthUploadRsp) packetData;
                        synchronized (ChanceClient.flagRLock) {
                            ChanceClient.flagR = attLoveReadAuthUpRes.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781318:
                        str = ChanceClient.TAG;
                        AttLoveReadAuthDownRsp attLoveReadAuthDwnRes = (AttLoveReadAuthDownRsp) packetData;
                        synchronized (ChanceClient.queue13Lock) {
                            ChanceClient.queue13.clear();
                            ChanceClient.queue13.addAll(attLoveReadAuthDwnRes.getAuthModes());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    /***************************心仪相关************************************/

                    case 16781319:
                        ChanceClient.broadcastGomokuMsg((GomokuMsgRsp)packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;

                    /***************************活动相关************************************/
                    case 16781320:
                        str=ChanceClient.TAG;
                        DownActivityRsp downActivityRsp=(DownActivityRsp)packetData;
                        // The flag chooses the target: 1 or 2 activity modes into queue20, 3 or 4
                        // item modes into queue21, 5 money modes into queue22, 6 a single value
                        // into queue23, 7 a single mode into queue27. Example: flag 6 with a value
                        // present leaves queue23 with one element. Any other flag touches no queue
                        // but still wakes the waiter.
                        int dt=downActivityRsp.getFlag();
                        if(dt==1||dt==2) {
                            synchronized (ChanceClient.queue20Lock){
                                ChanceClient.queue20.clear();
                                if(downActivityRsp.getActivityModes()!=null){
                                    ChanceClient.queue20.addAll(downActivityRsp.getActivityModes());
                                }
                            }
                        }else if(dt==3||dt==4) {
                            synchronized (ChanceClient.queue21Lock){
                                ChanceClient.queue21.clear();
                                if(downActivityRsp.getActivityItemModes()!=null){
                                    ChanceClient.queue21.addAll(downActivityRsp.getActivityItemModes());
                                }
                            }
                        }
                        else if(dt==5) {
                            synchronized (ChanceClient.queue22Lock){
                                ChanceClient.queue22.clear();
                                if(downActivityRsp.getActivityMoneyModes()!=null){
                                    ChanceClient.queue22.addAll(downActivityRsp.getActivityMoneyModes());
                                }
                            }
                        }else if(dt==6) {
                            synchronized (ChanceClient.queue23Lock){
                                ChanceClient.queue23.clear();
                                if(downActivityRsp.getAlipayNum()!=null){
                                    ChanceClient.queue23.add(downActivityRsp.getAlipayNum());
                                }
                            }
                        }else if(dt==7) {
                            synchronized (ChanceClient.queue27Lock){
                                ChanceClient.queue27.clear();
                                if(downActivityRsp.getActvPsnHmPgMode()!=null){
                                    ChanceClient.queue27.add(downActivityRsp.getActvPsnHmPgMode());
                                }
                            }
                        }
                        else{
                            str=ChanceClient.TAG;
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781321:
                        str=ChanceClient.TAG;
                        ActivityItemOperRsp activityItemOperRsp= (ActivityItemOperRsp)packetData;
                        // The flag is read but its value is not used; flagA is set from isSuc
                        // whatever the flag is.
                        activityItemOperRsp.getFlag();
                        str=ChanceClient.TAG;
                        synchronized (ChanceClient.flagALock){
                            ChanceClient.flagA=activityItemOperRsp.isSuc();
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781322:
                        ChanceClient.broadcastActivityItemCompl((ActivityItemComplNoticeRsp)packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16781323:

                        str=ChanceClient.TAG;
                        DownActivityOrItemScoreRsp downActivityOrItemScoreRsp=(DownActivityOrItemScoreRsp)packetData;
                        // selfRank decides the queue: the user's own scores go to queue24 and the
                        // rest to queue25, so the two score lists are kept apart.
                        if(downActivityOrItemScoreRsp.isSelfRank()){
                            str=ChanceClient.TAG;
                            synchronized (ChanceClient.queue24Lock){
                                ChanceClient.queue24.clear();
                                if(downActivityOrItemScoreRsp.getScoreModes()!=null){
                                    ChanceClient.queue24.addAll(downActivityOrItemScoreRsp.getScoreModes());
                                }
                            }
                        }else{
                            str=ChanceClient.TAG;
                            synchronized (ChanceClient.queue25Lock){
                                ChanceClient.queue25.clear();
                                if(downActivityOrItemScoreRsp.getScoreModes()!=null){
                                    ChanceClient.queue25.addAll(downActivityOrItemScoreRsp.getScoreModes());
                                }
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781324:
                        //眼神提交版本检测
                        str = ChanceClient.TAG;
                        EyeshareVerCheckRsp eyeshareVerCheckRsp = (EyeshareVerCheckRsp) packetData;
                        // queue5 holds at most one version info object.
                        synchronized (ChanceClient.queue5Lock) {
                            ChanceClient.queue5.clear();
                            if (eyeshareVerCheckRsp.getEyeshareVerInfo() != null)
                                ChanceClient.queue5.add(eyeshareVerCheckRsp.getEyeshareVerInfo());
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781325:

                        str=ChanceClient.TAG;
                        DownHisCmplTaskRsp downHisCmplTaskRsp=(DownHisCmplTaskRsp)packetData;
                        synchronized (ChanceClient.queue26Lock){
                            ChanceClient.queue26.clear();
                            if(downHisCmplTaskRsp.getHisCmplTasks()!=null){
                                ChanceClient.queue26.addAll(downHisCmplTaskRsp.getHisCmplTasks());
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    /***************************活动相关************************************/

                    case 16781569:// 群聊,群成员进行管理
                        str = ChanceClient.TAG;
                        TmOpRsp tmOpRsp = (TmOpRsp) packetData;
                        // queue28 holds at most one TmOpRtMode.
                        synchronized (ChanceClient.queue28Lock) {
                            ChanceClient.queue28.clear();
                            TmOpRtMode tmOpRtMode = tmOpRsp.getTmOpRtMode();
                            if (tmOpRtMode != null)
                                ChanceClient.queue28.add(tmOpRtMode);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781570:// 群聊操作通知
                        str = ChanceClient.TAG;
                        TmOpNtRsp tmOpNoticeRsp = (TmOpNtRsp) packetData;
                        ChanceClient.broadcastTeamOper(tmOpNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16781571:// 申请或被邀请加入群体的通知
                        str = ChanceClient.TAG;
                        ApyForOrBeInvtJnTmNoticeRsp apyForOrBeInvtJnTmNoticeRsp = (ApyForOrBeInvtJnTmNoticeRsp) packetData;
                        ChanceClient.broadcastApplyOrInviteJoinTeam(apyForOrBeInvtJnTmNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16781572:// 群体消息接受与发送
                        str = ChanceClient.TAG;
                        TmMsgRsp tmMsgRsp = (TmMsgRsp) packetData;
                        ChanceClient.broadcastTeamMsg(tmMsgRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16781573:// 下载群信息
                        str = ChanceClient.TAG;
                        DownTmRsp downMsgRsp = (DownTmRsp) packetData;
                        int dlFlag2 = downMsgRsp.getdFlag();
                        // dFlag selects what is stored: 1, 4, 7, 15 or 16 getTmModes into queue29;
                        // 2 or 17 getTmSetModes into queue31; 3 or 9 getTmMemModes into queue30;
                        // 5, 10, 13 or 14 getTmCnlModes into queue33; 12 getTmCnlCmtModes into
                        // queue34. Example: dFlag 9 clears queue30 and fills it with the members.
                        // Flags not listed, such as 6 or 11, store nothing and only wake the
                        // waiter.
                        if (dlFlag2 == 1 || dlFlag2 == 7 || dlFlag2 == 4 || dlFlag2 == 15 || dlFlag2 ==16) {// 下载群聊
                            synchronized (ChanceClient.queue29Lock) {
                                ChanceClient.queue29.clear();
                                if (downMsgRsp.getTmModes() != null)
                                    ChanceClient.queue29.addAll(downMsgRsp.getTmModes());
                            }
                        } else if (dlFlag2 == 2 ||dlFlag2 == 17) {// 下载群设置
                            synchronized (ChanceClient.queue31Lock) {
                                ChanceClient.queue31.clear();
                                if (downMsgRsp.getTmSetModes() != null)
                                    ChanceClient.queue31.addAll(downMsgRsp.getTmSetModes());
                            }
                        } else if (dlFlag2 == 3 || dlFlag2==9) {//下载群聊成员信息
                            synchronized (ChanceClient.queue30Lock) {
                                ChanceClient.queue30.clear();
                                if (downMsgRsp.getTmMemModes() != null)
                                    ChanceClient.queue30.addAll(downMsgRsp.getTmMemModes());
                            }
                        }else if(dlFlag2==5|| dlFlag2==10 || dlFlag2==13 || dlFlag2==14){//下载群出
                            synchronized (ChanceClient.queue33Lock) {
                                ChanceClient.queue33.clear();
                                if (downMsgRsp.getTmCnlModes() != null)
                                    ChanceClient.queue33.addAll(downMsgRsp.getTmCnlModes());
                            }
                        } else if(dlFlag2==12){//下载群出评论
                            synchronized (ChanceClient.queue34Lock) {
                                ChanceClient.queue34.clear();
                                if (downMsgRsp.getTmCnlCmtModes() != null)
                                    ChanceClient.queue34.addAll(downMsgRsp.getTmCnlCmtModes());
                            }
                        } else if(dlFlag2==8){//群出图片下载
                            // dFlag 8 is the one branch that answers through deliverResponse. The
                            // break skips the wakeWaiter call below.
                            ChanceClient.deliverResponse(serNum, downMsgRsp.getTmIcon());
                            break;
                        }else
                            str = ChanceClient.TAG;
                        ChanceClient.wakeWaiter(serNum);
                        break;

                    /************************************群出模块相关************************************/
                    case 16781574:// 群出操作回应
                        str = ChanceClient.TAG;
                        TmCnlOpRsp tmCnlOpRes = (TmCnlOpRsp) packetData;
                        // queue32 holds at most one TmCnlOpRtMode.
                        synchronized (ChanceClient.queue32Lock) {
                            ChanceClient.queue32.clear();
                            TmCnlOpRtMode tmCnlOpRtMode = tmCnlOpRes.getTcrMode();
                            if (tmCnlOpRtMode != null)
                                ChanceClient.queue32.add(tmCnlOpRtMode);
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 16781575:// 群出操作通知
                        str = ChanceClient.TAG;
                        // These TmCnl notices are broadcast and then acknowledged, in the same
                        // order as the other notices.
                        TmCnlOpNtRsp tmCnlOpNtRes = (TmCnlOpNtRsp) packetData;
                        ChanceClient.broadcastTeamChannelOper(tmCnlOpNtRes);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16781576:// 申请创建群出通知
                        str = ChanceClient.TAG;
                        ApyForCrtTmCnlNoticeRsp apyForCrtTmCnlNoticeRsp = (ApyForCrtTmCnlNoticeRsp) packetData;
                        ChanceClient.broadcastApplyForCreateTeamChannel(apyForCrtTmCnlNoticeRsp);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 16781577:// 邀请或申请处理通知
                        str = ChanceClient.TAG;
                        TmHandBeInvtOrApyNtRsp tmHdRes = (TmHandBeInvtOrApyNtRsp) packetData;
                        ChanceClient.broadcastTeamHandleInviteOrApply(tmHdRes);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    /************************************群出模块相关************************************/

                    /***************************交易相关***************************************/
                    case 285212673:
                        str=ChanceClient.TAG;
                        TradeOpRsp tradeOpRsp=(TradeOpRsp)packetData;
                        // queue43 holds at most one trade operation result.
                        synchronized (ChanceClient.queue43Lock){
                            ChanceClient.queue43.clear();
                            if(tradeOpRsp.getTradeOpRtMode()!=null){
                                ChanceClient.queue43.add(tradeOpRsp.getTradeOpRtMode());
                            }
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 285212674:
                        str=ChanceClient.TAG;
                        ChanceClient.broadcastTradeOper((TradeOpNtRsp)packetData);
                        ChanceClient.sendMsgAck(serNum);
                        break;
                    case 285212675:
                        str=ChanceClient.TAG;
                        TradeDownRsp tradeDownRsp=(TradeDownRsp)packetData;
                        int dt3=tradeDownRsp.getdFlag();
                        // dFlag 1 or 14 puts getShopInfos into queue44; 2, 3, 4, 5 or 11 puts
                        // getCmdtInfos into queue45; 6 puts getCmdtCmtInfos into queue46; 7 to 10,
                        // 12 or 13 puts getDstCardInfos into queue47; 15 puts getPurInfos into
                        // queue48. Example: dFlag 11 clears queue45 and refills it. Any other flag
                        // stores nothing and only wakes the waiter.
                        if(dt3 ==1||dt3==14) {
                            synchronized (ChanceClient.queue44Lock){
                                ChanceClient.queue44.clear();
                                if(tradeDownRsp.getShopInfos()!=null){
                                    ChanceClient.queue44.addAll(tradeDownRsp.getShopInfos());
                                }
                            }
                        }else if(dt3==2||dt3==3||dt3==4 || dt3==11 || dt3==5) {
                            synchronized (ChanceClient.queue45Lock){
                                ChanceClient.queue45.clear();
                                if(tradeDownRsp.getCmdtInfos()!=null){
                                    ChanceClient.queue45.addAll(tradeDownRsp.getCmdtInfos());
                                }
                            }
                        }else if(dt3==6) {
                            synchronized (ChanceClient.queue46Lock){
                                ChanceClient.queue46.clear();
                                if(tradeDownRsp.getCmdtCmtInfos()!=null){
                                    ChanceClient.queue46.addAll(tradeDownRsp.getCmdtCmtInfos());
                                }
                            }
                        }else if(dt3==7 || dt3==12 || dt3==13 ||dt3==8 || dt3==9 || dt3==10) {
                            synchronized (ChanceClient.queue47Lock){
                                ChanceClient.queue47.clear();
                                if(tradeDownRsp.getDstCardInfos()!=null){
                                    ChanceClient.queue47.addAll(tradeDownRsp.getDstCardInfos());
                                }
                            }
                        }else if(dt3==15) {
                            synchronized (ChanceClient.queue48Lock){
                                ChanceClient.queue48.clear();
                                if(tradeDownRsp.getPurInfos()!=null){
                                    ChanceClient.queue48.addAll(tradeDownRsp.getPurInfos());
                                }
                            }
                        }else{
                            str=ChanceClient.TAG;
                        }
                        ChanceClient.wakeWaiter(serNum);
                        break;
                    case 285212676:// 附近电商的返回
                        str = ChanceClient.TAG;
                        // This reply shares queue2 and the notify-on-queue2 wakeup with the nearby
                        // reply above, so queue2 may hold ShopNebInfo or NeighborInfo entries
                        // depending on which reply came last. Entries whose shop id equals the
                        // user id are left out, and so are all statuses other than 1.
                        SpNBSRsp spnbsRsp = (SpNBSRsp) packetData;
                        List<ShopNebInfo> spNbsList=spnbsRsp.getList();
                        synchronized (ChanceClient.queue2Lock) {
                            ChanceClient.queue2.clear();
                            if (spNbsList!= null) {
                                for (int i = 0; i < spNbsList.size(); i++) {
                                    ShopNebInfo pi = spNbsList.get(i);
                                    int status = pi.getNbsStatus();
                                    if (status == 1) {
                                        if (pi.getShopID() != ChanceClient.getUid()) {// poiId!=自己的Id
                                            ChanceClient.queue2.add(pi);
                                        } else {
                                            str = ChanceClient.TAG;
                                            str = "获取NBS，wfMac:" + pi.getuWfMac() + " btMac:" + pi.getuBtMac()
                                                    + " 是自己的shopNbs信息!!";
                                        }
                                    } else if (status == 2) {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，wfMac:" + pi.getuWfMac() + " btMac:" + pi.getuBtMac() + " 不在线!!";
                                    } else if (status == 3) {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，wfMac:" + pi.getuWfMac() + " btMac:" + pi.getuBtMac()
                                                + " 对方不是chance用户!!";
                                    } else if (status == 4) {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，wfMac:" + pi.getuWfMac() + " btMac:" + pi.getuBtMac()
                                                + " 请求的mac与发下来的brief信息里面的mac不一致!!";
                                    } else {
                                        str = ChanceClient.TAG;
                                        str = "获取NBS，wfMac:" + pi.getuWfMac() + " btMac:" + pi.getuBtMac()
                                                + " unknow nbs status type!!";
                                    }
                                }
                            }
                            synchronized (ChanceClient.queue2) {
                                ChanceClient.queue2.notify();
                            }
                        }
                        break;
                    /***************************交易相关***************************************/
                    default:
                        // Unknown msgIDs are dropped: no state changes, no ack and no wakeup.
                        str = ChanceClient.TAG;
                        break;
                }
            } catch (JsonParseException ex) {
                // Parse, mapping, class lookup, I/O and any other Exception are printed and
                // swallowed, so the listener keeps running for later frames. Whatever the case had
                // written before the failure stays in place.
                ex.printStackTrace();
            } catch (JsonMappingException ex) {
                ex.printStackTrace();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Throwable t) {
            // Only Throwables that are not Exceptions, such as Errors, reach this catch; rethrow
            // passes them on unchanged.
            throw rethrow(t);
        }

    }

    /**
     * Text frames are ignored; in this handler, only binary frames carry packets.
     */
    @Override
    public final void onTextMessage(String payload) {// 接收String的消息
        String str = ChanceClient.TAG;
    }

    /*连接取消*/
    @Override
    public final void onClose(int code, String reason) {
        // Runs when the connection closes or fails to open. loginFlag is settled first, then the
        // connecting thread and all pending waiters are woken, and last the close code decides
        // what follows.
        String str = ChanceClient.TAG;
        str = "Connection has closed, code is:" + code + " reason is:" + reason;
        // 关闭时用户登录标记为失败
        if (reason != null) {
            // The login error code, if any, follows a fixed marker in the reason text; 19 is the
            // marker's length, so index moves to the first character after it. Example: a
            // 22-character reason made of the marker followed by 12; gives substring(19, 21),
            // which is 12.
            int index = reason.indexOf("chance_login_error=");
            if (index >= 0) {
                index += 19;
                try {
                    // The reason's final character is left out of the parsed text; text that is
                    // not an integer makes loginFlag -1.
                    ChanceClient.loginFlag = Integer.parseInt(reason.substring(index, reason.length() - 1));
                } catch (NumberFormatException e) {
                    ChanceClient.loginFlag = -1;
                    str = ChanceClient.TAG;
                    str = "numberFormat error:" + e.getMessage();
                }
            } else {
                // A reason without the marker, or a null reason, counts as a failed login and sets
                // -1.
                ChanceClient.loginFlag = -1;
            }
        } else {
            ChanceClient.loginFlag = -1;
        }
        // 唤醒连接请求
        synchronized (ChanceClient.connectLock) {
            // loginFlag is set on every path before this notify, so the connecting thread woken
            // here reads a final value: the parsed code or -1.
            ChanceClient.connectLock.notify();
        }
        // 唤醒所有等待线程
        ChanceClient.wakeAllWaiters();
        // wakeAllWaiters runs first whatever the code, so requests blocked on a serial number are
        // released on any close. After that, only code 3 broadcasts the disconnect and only code 2
        // tries to reconnect; other codes do neither.
        if (code == 3) {
            // 连接断开
            ChanceClient.broadcastDisconnect();
        }
        if (code == 2) {
            // 重连
            ChanceClient.checkAndReconnect();
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original object is thrown
        // as it is. The declared RuntimeException return type lets callers write throw rethrow(t),
        // so the compiler sees that path end, although the method itself never returns.
        throw (T) thrown;
    }
}
