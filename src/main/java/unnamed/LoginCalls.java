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
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.DownloadTableReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that the login screens make, joined here to their requests (see
 * RemoteCalls).
 */
public abstract class LoginCalls extends CoreCalls {

    protected LoginCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public int bindDevice(int uid, String mac, String password, String loginToken, int macType) throws RemoteException {
        // binds this device to the account: the login by its uid with the device's address
        UserLoginInfo info = new UserLoginInfo();
        info.setLoginType(1);
        info.setUid(uid);
        info.setMac(mac);
        info.setMacType(macType);
        info.setPsw(password);
        info.setLoginToken(loginToken);
        return ChanceClient.login(info);
    }

    @Override
    public List getAllRecords() throws RemoteException {
        return TeamRequests.listTeamSettings();
    }

    @Override
    public ArrayList getList() throws RemoteException {
        return downloadRows("C_Friend", ChanceClient.friendRows, ChanceClient.friendLock);
    }

    @Override
    public ArrayList getListEight() throws RemoteException {
        return downloadRows("C_NotPushAndNotRead", ChanceClient.notPushRows, ChanceClient.notPushLock);
    }

    @Override
    public ArrayList getListFive() throws RemoteException {
        return BlacklistService.getBlacklist();
    }

    @Override
    public ArrayList getListSeven() throws RemoteException {
        return new AttLoveMarkRepository().downloadTable();
    }

    @Override
    public List getListTen(int arg0) throws RemoteException {
        return TeamRequests.listAllTeams();
    }

    @Override
    public List listAll() throws RemoteException {
        return GroupRequests.getGroupList();
    }

    @Override
    public void loadCaches() throws RemoteException {
        // the neighbour monitor, whose nearby list and meet cache getNeighbors reads for this user
        ChanceClient.startWifiDirectDiscovery();
    }

    /** Downloads one of the user's tables; its rows, or null when the request fails. */
    private static ArrayList downloadRows(String table, List rows, Object lock) {
        DownloadTableReq req = new DownloadTableReq();
        req.setTableName(table);
        if (ChanceClient.sendPacketWithType(req, 1) != 1) {
            return null;
        }
        synchronized (lock) {
            ArrayList result = new ArrayList(rows);
            rows.clear();
            return result;
        }
    }
}
