package unnamed;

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
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;

import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.platform.mode.UserLoginInfo;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.FeedbackReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The background service's binder, which CCRemoteServiceImpl returns to every client that binds:
 * each CciService call is handed on to ChanceClient or to the request helper that sends its
 * packet. This class holds the platform's calls; the screens' calls are in the classes it extends
 * (see RemoteCalls).
 */
public final class CCRemoteServiceHandler extends PlacesCalls {

    public CCRemoteServiceHandler(CCRemoteServiceImpl service) {
        super(service);
    }

    /**
     * Logs in by uid (type 1), email (2), login name (3) or phone number (4), with the device MAC
     * and either the password or a kept login token; 0 on success, else the server's error code.
     */
    private int login(int loginType, int uid, String account, String mac, String password, String loginToken,
            int macType) {
        UserLoginInfo info = new UserLoginInfo();
        info.setLoginType(loginType);
        info.setUid(uid);
        if (loginType == 2) {
            info.setEmail(account);
        } else if (loginType == 3) {
            info.setLoginName(account);
        } else if (loginType == 4) {
            info.setPhNum(account);
        }
        info.setMac(mac);
        info.setMacType(macType);
        info.setPsw(password);
        info.setLoginToken(loginToken);
        return ChanceClient.login(info);
    }

    private boolean networkConnected() {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private String wifiMac() {
        WifiManager wm = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    @Override
    public BlklistOpRtMode addBlacklist(int arg0) throws RemoteException {
        return BlacklistService.addBlacklist(arg0);
    }

    @Override
    public int addDiaryComments(ArrayList arg0) throws RemoteException {
        return DiaryNetApi.uploadDiaryComments(arg0);
    }

    @Override
    public GroupOperResultMode addGroupMembers(GroupMode arg0, ArrayList arg1, GroupMemberMode arg2) throws RemoteException {
        return GroupRequests.addGroupMembers(arg0, arg1, arg2);
    }

    @Override
    public AttLoveMarkOpRtMode addMark(int arg0, AtMode arg1) throws RemoteException {
        return service.dataStore.addLoveMark(arg0, arg1);
    }

    @Override
    public AttLoveMarkOpRtMode addMark(int arg0, int arg1, AtMode arg2) throws RemoteException {
        return service.dataStore.addWithWdType(arg0, arg1, arg2);
    }

    @Override
    public boolean addRemark(UserNameRemarkMode arg0) throws RemoteException {
        return UserNameRemarkRequests.addUserNameRemark(arg0);
    }

    @Override
    public boolean addUserNameRemark(UserNameRemarkMode arg0) throws RemoteException {
        return UserNameRemarkRequests.addUserNameRemark(arg0);
    }

    @Override
    public TmOpRtMode assignTeamAdmin(TmMode arg0, ArrayList arg1) throws RemoteException {
        return TeamRequests.setTeamAdmins(arg0, arg1);
    }

    @Override
    public boolean bindAlipay(int arg0, String arg1) throws RemoteException {
        return ActivityDataLoader.submitAlipayNum(arg0, arg1);
    }

    @Override
    public BlklistOpRtMode blacklistRemove(int arg0) throws RemoteException {
        return BlacklistService.removeBlacklist(arg0);
    }

    @Override
    public TmOpRtMode buildTeamOp(TmMode arg0) throws RemoteException {
        return TeamRequests.createTeam(arg0);
    }

    @Override
    public void clearSession() throws RemoteException {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
    }

    @Override
    public BngOpRtMode deleteBng(BngMode arg0) throws RemoteException {
        return BngService.deleteBng(arg0);
    }

    @Override
    public boolean deleteDiary(int arg0, int arg1) throws RemoteException {
        return DiaryNetApi.deleteDiary(arg0, arg1);
    }

    @Override
    public ArrayList fetchBlacklist() throws RemoteException {
        return BlacklistService.getBlacklist();
    }

    @Override
    public List fetchCmdtInfo(int arg0, int arg1) throws RemoteException {
        return TradeRequests.downloadCmdtDetail(arg0, arg1);
    }

    @Override
    public ArrayList fetchMembers(int arg0) throws RemoteException {
        return TeamRequests.listTeamMembers(arg0);
    }

    @Override
    public List fetchShopInfo(int arg0) throws RemoteException {
        return TradeRequests.downloadShops(arg0);
    }

    @Override
    public TmMode fetchTeamInfo(int arg0) throws RemoteException {
        return TeamRequests.getTeam(arg0);
    }

    @Override
    public ArrayList fetchTeamMembers(int arg0) throws RemoteException {
        return TeamRequests.listTeamMembers(arg0);
    }

    @Override
    public ChanceVersionInfo fetchVersionInfo() throws RemoteException {
        return ChanceClient.checkVersion();
    }

    @Override
    public ArrayList getActivityItems(int arg0) throws RemoteException {
        return ActivityDataLoader.getActivityItemList(arg0);
    }

    @Override
    public ActivityMode getActivityMode(CLocation arg0) throws RemoteException {
        return ActivityDataLoader.getNearbyActivity(arg0);
    }

    @Override
    public String getAddress() throws RemoteException {
        return ChanceClient.getRegion();
    }

    @Override
    public BngOpRtMode getBngCmtOpResult(BngCmtMode arg0) throws RemoteException {
        return BngService.addBngComment(arg0);
    }

    @Override
    public BngOpRtMode getBngOpResultByMode(BngMode arg0) throws RemoteException {
        return BngService.addBng(arg0);
    }

    @Override
    public ChinaMapAddrMode getChinaMapAddr() throws RemoteException {
        return ChanceClient.getChinaMapAddr();
    }

    @Override
    public ComplAddr getComplAddr() throws RemoteException {
        return ChanceClient.getComplAddr();
    }

    @Override
    public ArrayList getCompletedTasks(int arg0, int arg1, int arg2) throws RemoteException {
        return ActivityDataLoader.getHistoryCompletedTasks(arg0, arg1, arg2);
    }

    @Override
    public int getCountValue() throws RemoteException {
        return ChanceClient.getUid();
    }

    @Override
    public ArrayList getEntries() throws RemoteException {
        return UserNameRemarkRequests.downloadUserNameRemarks();
    }

    @Override
    public int getGroupPushState(int arg0, int arg1) throws RemoteException {
        return GroupRequests.getGroupSetResult(arg0, arg1);
    }

    @Override
    public List<GroupMsgMode> getListByIds(int arg0, int arg1, int arg2) throws RemoteException {
        return GroupRequests.getHistoryGroupMessages(arg0, arg1, arg2);
    }

    @Override
    public List<GroupMemberMode> getListByPair(int arg0, int arg1) throws RemoteException {
        return GroupRequests.getGroupMembers(arg0, arg1);
    }

    @Override
    public CLocation getLocation() throws RemoteException {
        return ChanceClient.getLocation();
    }

    /** Locates again, waiting for the fix, and returns it. */
    @Override
    public CLocation refreshLocation() throws RemoteException {
        return ChanceClient.refreshLocation();
    }

    @Override
    public String getMac() throws RemoteException {
        return wifiMac();
    }

    @Override
    public ArrayList<BaseNeighbor> getNeighbors() throws RemoteException {
        NeighborManager monitor = ChanceClient.chatHelper == null ? null : ChanceClient.chatHelper.monitor;
        return monitor == null ? new ArrayList<BaseNeighbor>() : monitor.getNeighbors();
    }

    @Override
    public OflChatMsgMode getOflChatMsg(String arg0) throws RemoteException {
        return ChanceClient.fetchOfflineChatMsg(arg0);
    }

    @Override
    public ActvPsnHmPgMode getPersonHomePage(int arg0) throws RemoteException {
        return ActivityDataLoader.getPersonalHomePage(arg0);
    }

    @Override
    public ArrayList getScoreRanking(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        return ActivityDataLoader.getScoreRankPage(arg0, arg1, arg2, arg3);
    }

    @Override
    public MapServParamMode getServerConfig(boolean arg0) throws RemoteException {
        return ChanceClient.getMapServParams(arg0);
    }

    @Override
    public TmMode getTeamInfo(int arg0) throws RemoteException {
        return TeamRequests.getTeam(arg0);
    }

    @Override
    public ArrayList getTeamMembers(int arg0) throws RemoteException {
        return TeamRequests.listTeamMembers(arg0);
    }

    @Override
    public TmSetMode getTeamSetting(int arg0) throws RemoteException {
        return TeamRequests.getTeamSettings(arg0);
    }

    @Override
    public int getUserInfoId() throws RemoteException {
        return ChanceClient.getUid();
    }

    @Override
    public ChanceVersionInfo getVersionInfo() throws RemoteException {
        return service.remoteBinder.getVersionInfo();
    }

    @Override
    public VfSrvMode getVfSrvMode() throws RemoteException {
        return ChanceClient.getVfSrvParams();
    }

    @Override
    public String getWifiMac() throws RemoteException {
        return wifiMac();
    }

    @Override
    public boolean hasData() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public boolean isAvailable() throws RemoteException {
        return networkConnected();
    }

    @Override
    public boolean isChinaMap() throws RemoteException {
        return ChanceClient.isInChina();
    }

    @Override
    public boolean isChinaMapEnabled() throws RemoteException {
        return ChanceClient.isInChina();
    }

    @Override
    public boolean isConnected2() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public boolean isLoggedIn() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public boolean isReady() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public boolean isReady2() throws RemoteException {
        ChanceClient.startWorker();
        return ChanceClient.isLoggedIn();
    }

    @Override
    public boolean isRunning() throws RemoteException {
        return ChanceClient.isProcessRunning(ChanceClient.appPackages.get(10));
    }

    @Override
    public boolean isServiceAvailable() throws RemoteException {
        return networkConnected();
    }

    @Override
    public boolean isSessionValid() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public int loginByAccount(String arg0, String arg1, String arg2, String arg3, int arg4) throws RemoteException {
        return login(2, 0, arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public int loginById(int arg0, String arg1, String arg2, String arg3, int arg4) throws RemoteException {
        return login(1, arg0, null, arg1, arg2, arg3, arg4);
    }

    @Override
    public int loginByName(String arg0, String arg1, String arg2, String arg3, int arg4) throws RemoteException {
        return login(3, 0, arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public int loginByPhone(String arg0, String arg1, String arg2, String arg3, int arg4) throws RemoteException {
        return login(4, 0, arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public int modifyPassword(String arg0, String arg1) throws RemoteException {
        return UserAuthRequests.changePassword(arg0, arg1);
    }

    @Override
    public boolean modifyRemark(UserNameRemarkMode arg0) throws RemoteException {
        return UserNameRemarkRequests.modifyUserNameRemark(arg0);
    }

    @Override
    public TradeOpRtMode purchase(PurInfo arg0) throws RemoteException {
        return TradeRequests.operatePurchase(arg0);
    }

    @Override
    public TmMode queryTeam(int arg0) throws RemoteException {
        return TeamRequests.getTeam(arg0);
    }

    @Override
    public void refresh() throws RemoteException {
        ChanceClient.onResume();
    }

    @Override
    public RegisterResultMode register(UserRegisterInfo arg0) throws RemoteException {
        return ChanceClient.registerUser(arg0);
    }

    @Override
    public BlklistOpRtMode removeBlacklist(int arg0) throws RemoteException {
        return BlacklistService.removeBlacklist(arg0);
    }

    @Override
    public AttLoveMarkOpRtMode removeMark(int arg0, AtMode arg1) throws RemoteException {
        return service.dataStore.removeLoveMark(arg0, arg1);
    }

    @Override
    public AttLoveMarkOpRtMode removeMark(int arg0, int arg1, AtMode arg2) throws RemoteException {
        return service.dataStore.removeWithWdType(arg0, arg1, arg2);
    }

    @Override
    public BngOpRtMode reportUser(BngMode arg0, String arg1) throws RemoteException {
        return BngService.reportBng(arg0, arg1);
    }

    @Override
    public int saveRecordWithTags(int arg0, String arg1, String arg2, String arg3, int arg4) throws RemoteException {
        return login(1, arg0, null, arg1, arg2, arg3, arg4);
    }

    @Override
    public boolean sendFeedback(String arg0) throws RemoteException {
        FeedbackReq req = new FeedbackReq();
        req.setFeedbackContent(arg0);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.flagHLock) {
                boolean suc = ChanceClient.flagH;
                ChanceClient.flagH = false;
                return suc;
            }
        }
        return false;
    }

    @Override
    public TmOpRtMode setShieldMsg(TmMode arg0, boolean arg1) throws RemoteException {
        return TeamRequests.setTeamShieldMsg(arg0, arg1);
    }

    @Override
    public TmOpRtMode setTeamHidden(TmMode arg0, boolean arg1) throws RemoteException {
        return TeamRequests.setTeamVisibility(arg0, arg1);
    }

    @Override
    public TmOpRtMode setTeamShieldMsg(TmMode arg0, boolean arg1) throws RemoteException {
        return TeamRequests.setTeamShieldMsg(arg0, arg1);
    }

    @Override
    public void startBackgroundTasks() throws RemoteException {
        ChanceClient.startWorker();
    }

    @Override
    public BngOpRtMode stopBng(BngMode arg0) throws RemoteException {
        return BngService.closeBng(arg0);
    }

    @Override
    public TradeOpRtMode submitComment(CmdtCmtInfo arg0) throws RemoteException {
        return TradeRequests.operateCmdtComment(arg0);
    }

    @Override
    public GroupOperResultMode submitGroup(GroupMode arg0) throws RemoteException {
        return GroupRequests.createGroup(arg0);
    }

    @Override
    public boolean updateAttention(int arg0, boolean arg1) throws RemoteException {
        return UserAuthRequests.setAttLoveReadAuth(arg0, arg1);
    }

    @Override
    public TmOpRtMode updateManagers(TmMode arg0, ArrayList arg1) throws RemoteException {
        return TeamRequests.setTeamAdmins(arg0, arg1);
    }

    @Override
    public boolean updatePrivacyLists(boolean arg0, ArrayList arg1, ArrayList arg2, ArrayList arg3, ArrayList arg4) throws RemoteException {
        return UserAuthRequests.setDiaryAuthority(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public boolean updateUserNameRemark(UserNameRemarkMode arg0) throws RemoteException {
        return UserNameRemarkRequests.modifyUserNameRemark(arg0);
    }


    @Override
    public int checkMail(String arg0) throws RemoteException {
        return ChanceClient.checkEmailExists(arg0);
    }

    @Override
    public int checkUserName(String arg0) throws RemoteException {
        return ChanceClient.checkLoginNameExists(arg0);
    }

    @Override
    public int checkPhone(String arg0, int arg1) throws RemoteException {
        return ChanceClient.checkMacExists(arg0, arg1);
    }

    /** 0 on Wi-Fi, 1 on a mobile network, -1 without a network. */
    @Override
    public int getNetworkType() throws RemoteException {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            return -1;
        }
        return ni.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    @Override
    public List getAuthModes() throws RemoteException {
        return UserAuthRequests.drainAttLoveReadAuth();
    }

    @Override
    public RoleAuthInfo getRoleAuthInfo() throws RemoteException {
        return UserAuthRequests.getRoleAuthInfo();
    }
}
