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
    public BlklistOpRtMode addBlacklist(int cid) throws RemoteException {
        return BlacklistService.addBlacklist(cid);
    }

    @Override
    public int addDiaryComments(ArrayList comments) throws RemoteException {
        return DiaryNetApi.uploadDiaryComments(comments);
    }

    @Override
    public GroupOperResultMode addGroupMembers(GroupMode group, ArrayList members, GroupMemberMode operator) throws RemoteException {
        return GroupRequests.addGroupMembers(group, members, operator);
    }

    @Override
    public AttLoveMarkOpRtMode addMark(int targetUid, AtMode op) throws RemoteException {
        return service.dataStore.addLoveMark(targetUid, op);
    }

    @Override
    public AttLoveMarkOpRtMode addMark(int targetUid, int wdType, AtMode op) throws RemoteException {
        return service.dataStore.addWithWdType(targetUid, wdType, op);
    }

    @Override
    public boolean addRemark(UserNameRemarkMode remark) throws RemoteException {
        return UserNameRemarkRequests.addUserNameRemark(remark);
    }

    @Override
    public boolean addUserNameRemark(UserNameRemarkMode remark) throws RemoteException {
        return UserNameRemarkRequests.addUserNameRemark(remark);
    }

    @Override
    public TmOpRtMode assignTeamAdmin(TmMode team, ArrayList admins) throws RemoteException {
        return TeamRequests.setTeamAdmins(team, admins);
    }

    @Override
    public boolean bindAlipay(int activityId, String alipayNum) throws RemoteException {
        return ActivityDataLoader.submitAlipayNum(activityId, alipayNum);
    }

    @Override
    public BlklistOpRtMode blacklistRemove(int cid) throws RemoteException {
        return BlacklistService.removeBlacklist(cid);
    }

    @Override
    public TmOpRtMode buildTeamOp(TmMode team) throws RemoteException {
        return TeamRequests.createTeam(team);
    }

    @Override
    public void clearSession() throws RemoteException {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
    }

    @Override
    public BngOpRtMode deleteBng(BngMode bng) throws RemoteException {
        return BngService.deleteBng(bng);
    }

    @Override
    public boolean deleteDiary(int diaryId, int diaryProperty) throws RemoteException {
        return DiaryNetApi.deleteDiary(diaryId, diaryProperty);
    }

    @Override
    public ArrayList fetchBlacklist() throws RemoteException {
        return BlacklistService.getBlacklist();
    }

    @Override
    public List fetchCmdtInfo(int shopId, int cmdtId) throws RemoteException {
        return TradeRequests.downloadCmdtDetail(shopId, cmdtId);
    }

    @Override
    public ArrayList fetchMembers(int teamId) throws RemoteException {
        return TeamRequests.listTeamMembers(teamId);
    }

    @Override
    public List fetchShopInfo(int shopId) throws RemoteException {
        return TradeRequests.downloadShops(shopId);
    }

    @Override
    public TmMode fetchTeamInfo(int teamId) throws RemoteException {
        return TeamRequests.getTeam(teamId);
    }

    @Override
    public ArrayList fetchTeamMembers(int teamId) throws RemoteException {
        return TeamRequests.listTeamMembers(teamId);
    }

    @Override
    public ChanceVersionInfo fetchVersionInfo() throws RemoteException {
        return ChanceClient.checkVersion();
    }

    @Override
    public ArrayList getActivityItems(int activityId) throws RemoteException {
        return ActivityDataLoader.getActivityItemList(activityId);
    }

    @Override
    public ActivityMode getActivityMode(CLocation location) throws RemoteException {
        return ActivityDataLoader.getNearbyActivity(location);
    }

    @Override
    public String getAddress() throws RemoteException {
        return ChanceClient.getRegion();
    }

    @Override
    public BngOpRtMode getBngCmtOpResult(BngCmtMode comment) throws RemoteException {
        return BngService.addBngComment(comment);
    }

    @Override
    public BngOpRtMode getBngOpResultByMode(BngMode bng) throws RemoteException {
        return BngService.addBng(bng);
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
    public ArrayList getCompletedTasks(int activityId, int taskId, int total) throws RemoteException {
        return ActivityDataLoader.getHistoryCompletedTasks(activityId, taskId, total);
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
    public int getGroupPushState(int ownerCid, int groupId) throws RemoteException {
        return GroupRequests.getGroupSetResult(ownerCid, groupId);
    }

    @Override
    public List<GroupMsgMode> getListByIds(int groupId, int oldestMsgId, int total) throws RemoteException {
        return GroupRequests.getHistoryGroupMessages(groupId, oldestMsgId, total);
    }

    @Override
    public List<GroupMemberMode> getListByPair(int ownerCid, int groupId) throws RemoteException {
        return GroupRequests.getGroupMembers(ownerCid, groupId);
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
    public OflChatMsgMode getOflChatMsg(String password) throws RemoteException {
        return ChanceClient.fetchOfflineChatMsg(password);
    }

    @Override
    public ActvPsnHmPgMode getPersonHomePage(int activityId) throws RemoteException {
        return ActivityDataLoader.getPersonalHomePage(activityId);
    }

    @Override
    public ArrayList getScoreRanking(int activityId, int itemId, int flag, int page) throws RemoteException {
        return ActivityDataLoader.getScoreRankPage(activityId, itemId, flag, page);
    }

    @Override
    public MapServParamMode getServerConfig(boolean arg0) throws RemoteException {
        return ChanceClient.getMapServParams(arg0);
    }

    @Override
    public TmMode getTeamInfo(int teamId) throws RemoteException {
        return TeamRequests.getTeam(teamId);
    }

    @Override
    public ArrayList getTeamMembers(int teamId) throws RemoteException {
        return TeamRequests.listTeamMembers(teamId);
    }

    @Override
    public TmSetMode getTeamSetting(int teamId) throws RemoteException {
        return TeamRequests.getTeamSettings(teamId);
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
    public int loginByAccount(String email, String mac, String password, String loginToken, int macType) throws RemoteException {
        return login(2, 0, email, mac, password, loginToken, macType);
    }

    @Override
    public int loginById(int uid, String mac, String password, String loginToken, int macType) throws RemoteException {
        return login(1, uid, null, mac, password, loginToken, macType);
    }

    @Override
    public int loginByName(String loginName, String mac, String password, String loginToken, int macType) throws RemoteException {
        return login(3, 0, loginName, mac, password, loginToken, macType);
    }

    @Override
    public int loginByPhone(String phoneNumber, String mac, String password, String loginToken, int macType) throws RemoteException {
        return login(4, 0, phoneNumber, mac, password, loginToken, macType);
    }

    @Override
    public int modifyPassword(String oldPassword, String newPassword) throws RemoteException {
        return UserAuthRequests.changePassword(oldPassword, newPassword);
    }

    @Override
    public boolean modifyRemark(UserNameRemarkMode remark) throws RemoteException {
        return UserNameRemarkRequests.modifyUserNameRemark(remark);
    }

    @Override
    public TradeOpRtMode purchase(PurInfo purInfo) throws RemoteException {
        return TradeRequests.operatePurchase(purInfo);
    }

    @Override
    public TmMode queryTeam(int teamId) throws RemoteException {
        return TeamRequests.getTeam(teamId);
    }

    @Override
    public void refresh() throws RemoteException {
        ChanceClient.onResume();
    }

    @Override
    public RegisterResultMode register(UserRegisterInfo registerInfo) throws RemoteException {
        return ChanceClient.registerUser(registerInfo);
    }

    @Override
    public BlklistOpRtMode removeBlacklist(int cid) throws RemoteException {
        return BlacklistService.removeBlacklist(cid);
    }

    @Override
    public AttLoveMarkOpRtMode removeMark(int targetUid, AtMode op) throws RemoteException {
        return service.dataStore.removeLoveMark(targetUid, op);
    }

    @Override
    public AttLoveMarkOpRtMode removeMark(int targetUid, int wdType, AtMode op) throws RemoteException {
        return service.dataStore.removeWithWdType(targetUid, wdType, op);
    }

    @Override
    public BngOpRtMode reportUser(BngMode bng, String reportContent) throws RemoteException {
        return BngService.reportBng(bng, reportContent);
    }

    @Override
    public int saveRecordWithTags(int uid, String mac, String password, String loginToken, int macType) throws RemoteException {
        return login(1, uid, null, mac, password, loginToken, macType);
    }

    @Override
    public boolean sendFeedback(String content) throws RemoteException {
        FeedbackReq req = new FeedbackReq();
        req.setFeedbackContent(content);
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
    public TmOpRtMode setShieldMsg(TmMode team, boolean shield) throws RemoteException {
        return TeamRequests.setTeamShieldMsg(team, shield);
    }

    @Override
    public TmOpRtMode setTeamHidden(TmMode team, boolean hidden) throws RemoteException {
        return TeamRequests.setTeamVisibility(team, hidden);
    }

    @Override
    public TmOpRtMode setTeamShieldMsg(TmMode team, boolean shield) throws RemoteException {
        return TeamRequests.setTeamShieldMsg(team, shield);
    }

    @Override
    public void startBackgroundTasks() throws RemoteException {
        ChanceClient.startWorker();
    }

    @Override
    public BngOpRtMode stopBng(BngMode bng) throws RemoteException {
        return BngService.closeBng(bng);
    }

    @Override
    public TradeOpRtMode submitComment(CmdtCmtInfo comment) throws RemoteException {
        return TradeRequests.operateCmdtComment(comment);
    }

    @Override
    public GroupOperResultMode submitGroup(GroupMode group) throws RemoteException {
        return GroupRequests.createGroup(group);
    }

    @Override
    public boolean updateAttention(int authType, boolean allow) throws RemoteException {
        return UserAuthRequests.setAttLoveReadAuth(authType, allow);
    }

    @Override
    public TmOpRtMode updateManagers(TmMode team, ArrayList admins) throws RemoteException {
        return TeamRequests.setTeamAdmins(team, admins);
    }

    @Override
    public boolean updatePrivacyLists(boolean couldAttOrLoveRead, ArrayList notAllowUids, ArrayList notReadUids, ArrayList allowUids, ArrayList readUids) throws RemoteException {
        return UserAuthRequests.setDiaryAuthority(couldAttOrLoveRead, notAllowUids, notReadUids, allowUids, readUids);
    }

    @Override
    public boolean updateUserNameRemark(UserNameRemarkMode remark) throws RemoteException {
        return UserNameRemarkRequests.modifyUserNameRemark(remark);
    }


    @Override
    public int checkMail(String email) throws RemoteException {
        return ChanceClient.checkEmailExists(email);
    }

    @Override
    public int checkUserName(String loginName) throws RemoteException {
        return ChanceClient.checkLoginNameExists(loginName);
    }

    @Override
    public int checkPhone(String mac, int flag) throws RemoteException {
        return ChanceClient.checkMacExists(mac, flag);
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
