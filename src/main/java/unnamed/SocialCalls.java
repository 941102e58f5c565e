package unnamed;

import android.os.RemoteException;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.ActvPsnHmPgMode;
import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.BlklistOpRtMode;
import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.ComplAddr;
import com.ralnevio.platform.mode.ComplexDiaryAndCommentMode;
import com.ralnevio.platform.mode.ComplexDiaryCommentMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.platform.mode.MapServParamMode;
import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.OflChatMsgMode;
import com.ralnevio.platform.mode.PsnInfoOpMode;
import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.RegisterResultMode;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.platform.mode.TmSetMode;
import com.ralnevio.platform.mode.TradeOpRtMode;
import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.platform.mode.UserRegisterInfo;
import com.ralnevio.platform.mode.VfSrvMode;
import com.ralnevio.platform.mode.UserLoginInfo;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.FindFrdReq;
import d.FreshNewsAuthoritySetReq;
import d.FreshNewsDownloadReq;
import d.PsnInfoOpReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that the help-request, event, relation and settings screens make, joined
 * here to their requests (see RemoteCalls).
 */
public abstract class SocialCalls extends TeamCalls {

    protected SocialCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public void clearData() throws RemoteException {
        // stops the neighbour monitor, dropping the leaving user's nearby list and meet cache
        ChanceClient.refreshChatState();
    }

    @Override
    public List fetchBngModes(int cid, int pos) throws RemoteException {
        // received help requests, paged by the local id of the last one shown
        return BngService.downloadBngDbList(cid, pos);
    }

    @Override
    public boolean drawPrize(int activityId) throws RemoteException {
        // applying for the cash of the activity
        return ActivityDataLoader.claimActivity(activityId);
    }

    @Override
    public boolean exchangeItem(int taskId) throws RemoteException {
        // the shared item's task is reported done
        ArrayList ids = new ArrayList();
        ids.add(String.valueOf(taskId));
        return ActivityDataLoader.submitTaskIds(ids);
    }

    @Override
    public ArrayList fetchRanking(int activityId, int itemId, int flag, int page) throws RemoteException {
        return ActivityDataLoader.getScoreRankPage(activityId, itemId, flag, page);
    }

    @Override
    public BngMode getBngModeByPair(int cid, int otherUserCid) throws RemoteException {
        return BngService.downloadBng(cid, otherUserCid);
    }

    @Override
    public ActivityItemMode getItemDetail(int activityId, int itemId) throws RemoteException {
        return ActivityDataLoader.getActivityItem(activityId, itemId);
    }

    @Override
    public ArrayList getHelpedList(int cid, int userCid, int type, int pos) throws RemoteException {
        return BngService.downloadBngHps(cid, userCid, type, pos);
    }

    @Override
    public ArrayList getListAltFull(int cid, int userCid, int type, int pos) throws RemoteException {
        return BngService.downloadBngComments(cid, userCid, type, pos);
    }

    @Override
    public ArrayList<NeighborInfo> getListByIdName(int type, String keyword) throws RemoteException {
        // keyword: the search screen's key word; type: its type (CommonUtils.getLoginType: 1 email, 2 name)
        FindFrdReq req = new FindFrdReq();
        req.setFlag(type);
        req.setCnt(keyword);
        ArrayList<NeighborInfo> found = null;
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.briefLock) {
                found = new ArrayList<NeighborInfo>(ChanceClient.briefRows);
                ChanceClient.briefRows.clear();
            }
        }
        return found;
    }

    @Override
    public BngOpRtMode notifyUser(BngMode bng) throws RemoteException {
        // helping: the user joins the help request's helpers
        ArrayList members = new ArrayList();
        members.add(String.valueOf(ChanceClient.getUid()));
        return BngService.addBngMembers(bng, members);
    }

    @Override
    public List<BngMode> queryBngList(int cid, int pos) throws RemoteException {
        // the user's own help requests, paged by the id of the last one shown
        return BngService.downloadBngList(cid, pos);
    }

    @Override
    public ArrayList queryFreshNews(ArrayList uids, int relationType) throws RemoteException {
        // the newest fresh news of each listed person; relationType: 0 friends, 1 attention and love
        FreshNewsDownloadReq req = new FreshNewsDownloadReq();
        req.setDownMultUserSigItem(true);
        req.setUidList(JsonUtil.toIntegerList(uids));
        req.setRelationType(relationType);
        return freshNews(req);
    }

    @Override
    public ArrayList<FreshNewsMode> queryFreshNews(int userId, int offset, int total, long oldestFreshNewsId, int relationType, int worldType) throws RemoteException {
        // one person's fresh news, a page of total from offset older than the id oldestFreshNewsId;
        // relationType 1 for a neighbor (else 2), worldType the feed (1 real, 2 virtual)
        FreshNewsDownloadReq req = new FreshNewsDownloadReq();
        ArrayList<Integer> uid = new ArrayList<Integer>();
        uid.add(userId);
        req.setUidList(uid);
        req.setOffset(offset);
        req.setTotal(total);
        req.setOldestFreshNewsID(oldestFreshNewsId);
        req.setRelationType(relationType);
        req.setWorldType(worldType);
        return freshNews(req);
    }

    /** The fresh news that a FreshNewsDownloadReq brings back; null when no answer came. */
    private static ArrayList freshNews(FreshNewsDownloadReq req) {
        ArrayList news = null;
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue11Lock) {
                news = new ArrayList(ChanceClient.queue11);
                ChanceClient.queue11.clear();
            }
        }
        return news;
    }

    @Override
    public PsnInfoOpRtMode queryPsnInfo(String phone, String code) throws RemoteException {
        return personInfoOp(2, null, phone, code);
    }

    @Override
    public boolean receivePrize(int activityId, int itemId, String invitationCode) throws RemoteException {
        // invitationCode: the code typed in to receive the item, or null
        return ActivityDataLoader.submitInvtCode(activityId, itemId, invitationCode);
    }

    @Override
    public void send(BngMode bng, ArrayList members) throws RemoteException {
        // the new help request is handed to the writer's neighbors (members: their cids)
        BngService.addBngMembers(bng, members);
    }

    @Override
    public boolean updateAttention(boolean couldAttOrLoveRead, ArrayList notAllowUids, ArrayList notReadUids, ArrayList allowUids, ArrayList readUids) throws RemoteException {
        FreshNewsAuthoritySetReq req = new FreshNewsAuthoritySetReq();
        req.setCouldAttOrLoveRead(couldAttOrLoveRead);
        req.setNotAllowUIDList(JsonUtil.toIntegerList(notAllowUids));
        req.setNotReadUIDList(JsonUtil.toIntegerList(notReadUids));
        req.setAllowUIDList(JsonUtil.toIntegerList(allowUids));
        req.setReadUIDList(JsonUtil.toIntegerList(readUids));
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.flagGLock) {
                boolean result = ChanceClient.flagG;
                ChanceClient.flagG = false;
                return result;
            }
        }
        return false;
    }

    @Override
    public PsnInfoOpRtMode updatePersonInfo(NeighborInfo info) throws RemoteException {
        return personInfoOp(1, info, null, null);
    }

    @Override
    public PsnInfoOpRtMode updatePersonalInfo(NeighborInfo info) throws RemoteException {
        return personInfoOp(1, info, null, null);
    }

    /**
     * A profile request (PsnInfoOpReq): 1 changes the brief, 2 binds a phone with its code. Null
     * when it could not be sent or no answer came.
     */
    private static PsnInfoOpRtMode personInfoOp(int flag, NeighborInfo info, String phone, String code) {
        PsnInfoOpMode mode = new PsnInfoOpMode();
        mode.setOpFlag(flag);
        mode.setNbInfo(info);
        mode.setPhNum(phone);
        mode.setVfCode(code);
        PsnInfoOpReq req = new PsnInfoOpReq();
        req.setOpMode(mode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            return (PsnInfoOpRtMode) ChanceClient.takeResponse(req.getSn());
        }
        return null;
    }
}
