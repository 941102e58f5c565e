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
 * The CciService calls that the place screens make, joined here to their requests (see
 * RemoteCalls).
 */
public abstract class PlacesCalls extends SocialCalls {

    protected PlacesCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public TradeOpRtMode addFavorite(ShopInfo shopInfo) throws RemoteException {
        return TradeRequests.operateShopInfo(shopInfo);
    }

    @Override
    public TradeOpRtMode cancelFavorite(ShopInfo shopInfo) throws RemoteException {
        return TradeRequests.operateShopStatus(shopInfo);
    }

    @Override
    public TradeOpRtMode deleteCoupon(DstCardInfo card) throws RemoteException {
        return TradeRequests.operateDstCardStatus(card);
    }

    @Override
    public ArrayList fetchSchedule(int shopId, int cmdtId, int total) throws RemoteException {
        return TradeRequests.downloadCmdtsForShop(shopId, cmdtId, total);
    }

    /** The nearby users around (latitude, longitude), by offset and sex (LBSReq). */
    @Override
    public ArrayList queryNeighbors(double latitude, double longitude, int offset, int sex) throws RemoteException {
        return NeighborManager.queryNearbyLbs(latitude, longitude, offset, sex);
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
    public List<DstCardInfo> queryCardList(int tbId, int total) throws RemoteException {
        return TradeRequests.downloadTbSummaries(tbId, total);
    }

    @Override
    public List<DstCardInfo> queryCouponList(int tbId, int total) throws RemoteException {
        return TradeRequests.downloadTbItems(tbId, total);
    }

    /** The briefs (C_Brief) of the users with the ids in cids, as strings. */
    @Override
    public ArrayList queryRemoteInfos(ArrayList cids) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(cids);
    }

    @Override
    public TradeOpRtMode useCoupon(DstCardInfo card) throws RemoteException {
        return TradeRequests.operateDstCard(card);
    }

    @Override
    public TradeOpRtMode useCouponAt(DstCardInfo card, int memberId) throws RemoteException {
        return TradeRequests.operateDstCardMembers(card, memberId);
    }
}
