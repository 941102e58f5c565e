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
 * The CciService calls that the social screens make, joined here to their requests (see
 * RemoteCalls). Each throws RemoteException until it is joined.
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
    public List fetchBngModes(int arg0, int arg1) throws RemoteException {
        // received help requests, paged by the local id of the last one shown
        return BngService.downloadBngDbList(arg0, arg1);
    }

    @Override
    public boolean drawPrize(int arg0) throws RemoteException {
        // applying for the cash of activity arg0
        return ActivityDataLoader.claimActivity(arg0);
    }

    @Override
    public boolean exchangeItem(int arg0) throws RemoteException {
        // the shared item's task is reported done
        ArrayList ids = new ArrayList();
        ids.add(String.valueOf(arg0));
        return ActivityDataLoader.submitTaskIds(ids);
    }

    @Override
    public ArrayList fetchRanking(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        return ActivityDataLoader.getScoreRankPage(arg0, arg1, arg2, arg3);
    }

    @Override
    public BngMode getBngModeByPair(int arg0, int arg1) throws RemoteException {
        return BngService.downloadBng(arg0, arg1);
    }

    @Override
    public ActivityItemMode getItemDetail(int arg0, int arg1) throws RemoteException {
        return ActivityDataLoader.getActivityItem(arg0, arg1);
    }

    @Override
    public ArrayList getHelpedList(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        return BngService.downloadBngHps(arg0, arg1, arg2, arg3);
    }

    @Override
    public ArrayList getListAltFull(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        return BngService.downloadBngComments(arg0, arg1, arg2, arg3);
    }

    @Override
    public ArrayList<NeighborInfo> getListByIdName(int arg0, String arg1) throws RemoteException {
        // the search screen's key word, arg0 its kind (CommonUtils.getLoginType: 1 email, 2 name)
        FindFrdReq req = new FindFrdReq();
        req.setFlag(arg0);
        req.setCnt(arg1);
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
    public BngOpRtMode notifyUser(BngMode arg0) throws RemoteException {
        // helping: the user joins the request's helpers
        ArrayList members = new ArrayList();
        members.add(String.valueOf(ChanceClient.getUid()));
        return BngService.addBngMembers(arg0, members);
    }

    @Override
    public List<BngMode> queryBngList(int arg0, int arg1) throws RemoteException {
        // the user's own help requests, paged by the id of the last one shown
        return BngService.downloadBngList(arg0, arg1);
    }

    @Override
    public ArrayList queryFreshNews(ArrayList arg0, int arg1) throws RemoteException {
        // the newest fresh news of each listed person; arg1: 0 friends, 1 attention and love
        FreshNewsDownloadReq req = new FreshNewsDownloadReq();
        req.setDownMultUserSigItem(true);
        req.setUidList(JsonUtil.toIntegerList(arg0));
        req.setRelationType(arg1);
        return freshNews(req);
    }

    @Override
    public ArrayList<FreshNewsMode> queryFreshNews(int arg0, int arg1, int arg2, long arg3, int arg4, int arg5) throws RemoteException {
        // one person's fresh news, a page of arg2 from arg1 older than the id arg3; arg4 1 for a
        // neighbor (else 2), arg5 the feed (1 real, 2 virtual)
        FreshNewsDownloadReq req = new FreshNewsDownloadReq();
        ArrayList<Integer> uid = new ArrayList<Integer>();
        uid.add(arg0);
        req.setUidList(uid);
        req.setOffset(arg1);
        req.setTotal(arg2);
        req.setOldestFreshNewsID(arg3);
        req.setRelationType(arg4);
        req.setWorldType(arg5);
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
    public PsnInfoOpRtMode queryPsnInfo(String arg0, String arg1) throws RemoteException {
        return personInfoOp(2, null, arg0, arg1);
    }

    @Override
    public boolean receivePrize(int arg0, int arg1, String arg2) throws RemoteException {
        // arg2 is the code typed in to receive the item, or null
        return ActivityDataLoader.submitInvtCode(arg0, arg1, arg2);
    }

    @Override
    public void send(BngMode arg0, ArrayList arg1) throws RemoteException {
        // the new help request is handed to the writer's neighbors (arg1: their cids)
        BngService.addBngMembers(arg0, arg1);
    }

    @Override
    public boolean updateAttention(boolean arg0, ArrayList arg1, ArrayList arg2, ArrayList arg3, ArrayList arg4) throws RemoteException {
        FreshNewsAuthoritySetReq req = new FreshNewsAuthoritySetReq();
        req.setCouldAttOrLoveRead(arg0);
        req.setNotAllowUIDList(JsonUtil.toIntegerList(arg1));
        req.setNotReadUIDList(JsonUtil.toIntegerList(arg2));
        req.setAllowUIDList(JsonUtil.toIntegerList(arg3));
        req.setReadUIDList(JsonUtil.toIntegerList(arg4));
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
    public PsnInfoOpRtMode updatePersonInfo(NeighborInfo arg0) throws RemoteException {
        return personInfoOp(1, arg0, null, null);
    }

    @Override
    public PsnInfoOpRtMode updatePersonalInfo(NeighborInfo arg0) throws RemoteException {
        return personInfoOp(1, arg0, null, null);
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
