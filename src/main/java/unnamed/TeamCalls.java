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

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that the team screens make, joined here to their requests (see
 * RemoteCalls and TeamRequests). A call not joined yet throws RemoteException.
 */
public abstract class TeamCalls extends ChatCalls {

    protected TeamCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public TmCnlOpRtMode addChannelMember(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        return TeamRequests.createChannelWithMembers(arg0, one(arg1), arg1);
    }

    @Override
    public TmOpRtMode addTeamMember(TmMode arg0, ArrayList arg1, TmMemMode arg2, String arg3) throws RemoteException {
        return TeamRequests.addTeamMembers(arg0, arg1, arg2, arg3);
    }

    @Override
    public TmOpRtMode applyToJoin(TmMode arg0, TmMemMode arg1, String arg2) throws RemoteException {
        return TeamRequests.commentOnTeam(arg0, arg1, arg2);
    }

    @Override
    public boolean checkAccountValid() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public TmCnlOpRtMode createChannel(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        throw notJoined("createChannel");
    }

    @Override
    public TmCnlOpRtMode createTopic(TmCnlMode arg0, ArrayList arg1) throws RemoteException {
        return TeamRequests.addChannelMembers(arg0, arg1);
    }

    @Override
    public TmCnlOpRtMode deleteChannel(TmCnlMode arg0) throws RemoteException {
        return TeamRequests.archiveChannel(arg0);
    }

    @Override
    public TmOpRtMode dissolveTeam(TmMode arg0) throws RemoteException {
        return TeamRequests.dismissTeam(arg0, null);
    }

    @Override
    public ArrayList fetchChannels(int arg0, int arg1, int arg2) throws RemoteException {
        return TeamRequests.listTeamHistory(arg0, arg1, arg2);
    }

    @Override
    public ArrayList fetchMoreChannels(int arg0, int arg1, int arg2) throws RemoteException {
        return TeamRequests.listTeamLogs(arg0, arg1, arg2);
    }

    @Override
    public List getCandidates(int arg0) throws RemoteException {
        return managers(TeamRequests.listTeamMembers(arg0));
    }

    @Override
    public ArrayList getMembers(int arg0, int arg1) throws RemoteException {
        return TeamRequests.listTeamChannelMembers(arg0, arg1);
    }

    @Override
    public ArrayList getTeamList(int arg0) throws RemoteException {
        return TeamRequests.listAllTeams();
    }

    @Override
    public ArrayList getTopicInfo(int arg0, int arg1) throws RemoteException {
        return TeamRequests.listChannelLogs(arg0, arg1);
    }

    @Override
    public boolean handleCreateTeamChannel(ApyForCrtTmCnlMode arg0, boolean arg1) throws RemoteException {
        return answer(arg0, arg1);
    }

    @Override
    public boolean handleJoinTeamRequest(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        return answer(arg0, arg1);
    }

    @Override
    public boolean handleTeamInvitation(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        return answer(arg0, arg1);
    }

    /**
     * Whether the location is on the China map (flag 0 of a location message, as
     * AttLoveMarkMeetRecv writes it with isChinaMap and the chat screens with isLocationHidden).
     */
    @Override
    public boolean isLocationEnabled() throws RemoteException {
        return ChanceClient.isInChina();
    }

    @Override
    public TmCnlOpRtMode joinChannel(TmCnlMode arg0, boolean arg1) throws RemoteException {
        return arg1 ? TeamRequests.createChannelWithMembers(arg0, new ArrayList(), null)
                : TeamRequests.removeChannelOperator(arg0, null);
    }

    @Override
    public TmCnlOpRtMode joinTopic(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        return TeamRequests.createChannelWithMembers(arg0, one(arg1), arg1);
    }

    @Override
    public ArrayList loadComments(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        return TeamRequests.listChannelHistory(arg0, arg1, arg2, arg3);
    }

    @Override
    public ArrayList loadTopics(int arg0, int arg1) throws RemoteException {
        return TeamRequests.listChannelLogs(arg0, arg1);
    }

    @Override
    public TmCnlOpRtMode postComment(TmCnlCmtMode arg0) throws RemoteException {
        return TeamRequests.commentOnChannel(arg0);
    }

    @Override
    public TmCnlOpRtMode praiseTopic(TmCnlMode arg0) throws RemoteException {
        return TeamRequests.restoreChannel(arg0);
    }

    @Override
    public boolean processApply(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        return answer(arg0, arg1);
    }

    @Override
    public boolean processCreateChannel(ApyForCrtTmCnlMode arg0, boolean arg1) throws RemoteException {
        return answer(arg0, arg1);
    }

    @Override
    public boolean processInvite(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        return answer(arg0, arg1);
    }

    @Override
    public TmCnlOpRtMode quitChannel(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        return TeamRequests.removeChannelOperator(arg0, arg1);
    }

    @Override
    public TmOpRtMode removeMembers(TmMode arg0, ArrayList arg1) throws RemoteException {
        return TeamRequests.removeTeamMembers(arg0, arg1, null);
    }

    @Override
    public TmOpRtMode removeTeamMember(TmMode arg0, ArrayList arg1, TmMemMode arg2) throws RemoteException {
        return TeamRequests.removeTeamMembers(arg0, arg1, arg2);
    }

    @Override
    public TmOpRtMode removeTeamMember(TmMode arg0, TmMemMode arg1) throws RemoteException {
        return TeamRequests.removeTeamMembers(arg0, one(arg1), arg1);
    }

    @Override
    public TmOpRtMode revokeTeamAdmin(TmMode arg0, ArrayList arg1) throws RemoteException {
        return TeamRequests.setTeamMembers(arg0, arg1);
    }

    @Override
    public boolean sendTeamMessage(int arg0, String arg1) throws RemoteException {
        return sendMessage(arg0, 0, arg1);
    }

    @Override
    public boolean sendTopicMessage(int arg0, int arg1, String arg2) throws RemoteException {
        return sendMessage(arg0, arg1, arg2);
    }

    @Override
    public TmOpRtMode setTeamIconHidden(TmMode arg0, boolean arg1) throws RemoteException {
        return iconShown(arg0, arg1);
    }

    @Override
    public TmOpRtMode setTeamNoDisturb(TmMode arg0, boolean arg1) throws RemoteException {
        return TeamRequests.setTeamNotify(arg0, !arg1);
    }

    @Override
    public TmOpRtMode setTmIconVisible(TmMode arg0, boolean arg1) throws RemoteException {
        return iconShown(arg0, arg1);
    }

    @Override
    public TmOpRtMode updateBoard(TmMode arg0) throws RemoteException {
        return TeamRequests.resetTeamState(arg0);
    }

    @Override
    public TmOpRtMode updateTeam(TmMode arg0) throws RemoteException {
        return TeamRequests.resetTeamState(arg0);
    }

    private static ArrayList one(TmMemMode member) {
        ArrayList list = new ArrayList();
        list.add(member);
        return list;
    }

    /** The team's managers (role 2) among its members; null when the members could not be read. */
    private static List managers(ArrayList members) {
        if (members == null) {
            return null;
        }
        ArrayList managers = new ArrayList();
        for (Object m : members) {
            if (((TmMemMode) m).getmRole() == 2) {
                managers.add(m);
            }
        }
        return managers;
    }

    /**
     * Answers a join application or an invitation: the request carries the answer and the
     * application; no reply is awaited. True when it was sent.
     */
    private static boolean answer(ApyForOrBeInvtJnTmMode mode, boolean agree) {
        d.TmHandBeInvtOrApyNtReq req = new d.TmHandBeInvtOrApyNtReq();
        req.setAgree(agree);
        req.setMode(mode);
        return ChanceClient.sendPacketWithType(req, 3) == 1;
    }

    /**
     * Answers an application to create a topic in a team: the request carries the answer and the
     * application; no reply is awaited. True when it was sent.
     */
    private static boolean answer(ApyForCrtTmCnlMode mode, boolean agree) {
        d.ApyForCrtTmCnlNoticeReq req = new d.ApyForCrtTmCnlNoticeReq();
        req.setAgree(agree);
        req.setMode(mode);
        return ChanceClient.sendPacketWithType(req, 3) == 1;
    }

    /**
     * Shows the team's icon (badge) among the user's, or hides it (both callers pass true to show
     * it): the pair of team operations 6 and 5, as setTeamVisibility pairs 18 and 17.
     */
    private static TmOpRtMode iconShown(TmMode team, boolean shown) {
        return shown ? TeamRequests.restoreTeam(team) : TeamRequests.archiveTeam(team);
    }

    /**
     * Sends a message (the message entity as JSON) to a team, or to one of its topics; the
     * members get it from the server, so no reply is awaited. True when it was sent.
     */
    private static boolean sendMessage(int teamId, int topicId, String content) {
        com.ralnevio.platform.mode.TmMsgMode msg = new com.ralnevio.platform.mode.TmMsgMode();
        msg.setTmID(teamId);
        msg.setTcID(topicId);
        msg.setMsgCnt(content);
        d.TmMsgReq req = new d.TmMsgReq();
        req.setTmMsgMode(msg);
        return ChanceClient.sendPacketWithType(req, 3) == 1;
    }
}
