package unnamed;

import android.os.RemoteException;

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
import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that the places screens make, joined here to their requests (see
 * RemoteCalls). Each throws RemoteException until it is joined.
 */
public abstract class PlacesCalls extends SocialCalls {

    protected PlacesCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public TradeOpRtMode addFavorite(ShopInfo arg0) throws RemoteException {
        return TradeRequests.operateShopInfo(arg0);
    }

    @Override
    public TradeOpRtMode cancelFavorite(ShopInfo arg0) throws RemoteException {
        return TradeRequests.operateShopStatus(arg0);
    }

    @Override
    public TradeOpRtMode deleteCoupon(DstCardInfo arg0) throws RemoteException {
        return TradeRequests.operateDstCardStatus(arg0);
    }

    @Override
    public ArrayList fetchSchedule(int arg0, int arg1, int arg2) throws RemoteException {
        return TradeRequests.downloadCmdtsForShop(arg0, arg1, arg2);
    }

    /** The nearby users around (latitude, longitude): page arg2, sex arg3 (LBSReq). */
    @Override
    public ArrayList queryNeighbors(double arg0, double arg1, int arg2, int arg3) throws RemoteException {
        return NeighborManager.queryNearbyLbs(arg0, arg1, arg2, arg3);
    }

    /**
     * Whether a user is saved for the automatic login: the saved login id of the preferences file
     * and its password in UserDao, with which ClientService logs in (message 162).
     */
    @Override
    public boolean isAutoLogin() throws RemoteException {
        UserMode user = UserPrefs.getUser(service, "app_preference");
        return user != null && user.getC_User_Pwd() != null;
    }

    @Override
    public List<DstCardInfo> queryCardList(int arg0, int arg1) throws RemoteException {
        return TradeRequests.downloadTbSummaries(arg0, arg1);
    }

    @Override
    public List<DstCardInfo> queryCouponList(int arg0, int arg1) throws RemoteException {
        return TradeRequests.downloadTbItems(arg0, arg1);
    }

    /** The briefs (C_Brief) of the users whose ids arg0 holds, as strings. */
    @Override
    public ArrayList queryRemoteInfos(ArrayList arg0) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(arg0);
    }

    @Override
    public TradeOpRtMode useCoupon(DstCardInfo arg0) throws RemoteException {
        return TradeRequests.operateDstCard(arg0);
    }

    @Override
    public TradeOpRtMode useCouponAt(DstCardInfo arg0, int arg1) throws RemoteException {
        return TradeRequests.operateDstCardMembers(arg0, arg1);
    }
}
