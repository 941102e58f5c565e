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
 * RemoteCalls and TeamRequests).
 */
public abstract class TeamCalls extends ChatCalls {

    protected TeamCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public TmCnlOpRtMode addChannelMember(TmCnlMode channel, TmMemMode member) throws RemoteException {
        return TeamRequests.createChannelWithMembers(channel, one(member), member);
    }

    @Override
    public TmOpRtMode addTeamMember(TmMode team, ArrayList members, TmMemMode member, String comment) throws RemoteException {
        return TeamRequests.addTeamMembers(team, members, member, comment);
    }

    @Override
    public TmOpRtMode applyToJoin(TmMode team, TmMemMode member, String comment) throws RemoteException {
        return TeamRequests.commentOnTeam(team, member, comment);
    }

    @Override
    public boolean checkAccountValid() throws RemoteException {
        return ChanceClient.isLoggedIn();
    }

    @Override
    public TmCnlOpRtMode createChannel(TmCnlMode channel, TmMemMode member) throws RemoteException {
        throw notJoined("createChannel");
    }

    @Override
    public TmCnlOpRtMode createTopic(TmCnlMode channel, ArrayList members) throws RemoteException {
        return TeamRequests.addChannelMembers(channel, members);
    }

    @Override
    public TmCnlOpRtMode deleteChannel(TmCnlMode channel) throws RemoteException {
        return TeamRequests.archiveChannel(channel);
    }

    @Override
    public TmOpRtMode dissolveTeam(TmMode team) throws RemoteException {
        return TeamRequests.dismissTeam(team, null);
    }

    @Override
    public ArrayList fetchChannels(int teamCid, int startHistId, int count) throws RemoteException {
        return TeamRequests.listTeamHistory(teamCid, startHistId, count);
    }

    @Override
    public ArrayList fetchMoreChannels(int teamId, int startLogId, int count) throws RemoteException {
        return TeamRequests.listTeamLogs(teamId, startLogId, count);
    }

    @Override
    public List getCandidates(int teamId) throws RemoteException {
        return managers(TeamRequests.listTeamMembers(teamId));
    }

    @Override
    public ArrayList getMembers(int teamCid, int channelCid) throws RemoteException {
        return TeamRequests.listTeamChannelMembers(teamCid, channelCid);
    }

    @Override
    public ArrayList getTeamList(int arg0) throws RemoteException {
        return TeamRequests.listAllTeams();
    }

    @Override
    public ArrayList getTopicInfo(int teamId, int channelId) throws RemoteException {
        return TeamRequests.listChannelLogs(teamId, channelId);
    }

    @Override
    public boolean handleCreateTeamChannel(ApyForCrtTmCnlMode request, boolean agree) throws RemoteException {
        return answer(request, agree);
    }

    @Override
    public boolean handleJoinTeamRequest(ApyForOrBeInvtJnTmMode request, boolean agree) throws RemoteException {
        return answer(request, agree);
    }

    @Override
    public boolean handleTeamInvitation(ApyForOrBeInvtJnTmMode request, boolean agree) throws RemoteException {
        return answer(request, agree);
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
    public TmCnlOpRtMode joinChannel(TmCnlMode channel, boolean join) throws RemoteException {
        return join ? TeamRequests.createChannelWithMembers(channel, new ArrayList(), null)
                : TeamRequests.removeChannelOperator(channel, null);
    }

    @Override
    public TmCnlOpRtMode joinTopic(TmCnlMode channel, TmMemMode member) throws RemoteException {
        return TeamRequests.createChannelWithMembers(channel, one(member), member);
    }

    @Override
    public ArrayList loadComments(int teamCid, int channelCid, int startHistId, int count) throws RemoteException {
        return TeamRequests.listChannelHistory(teamCid, channelCid, startHistId, count);
    }

    @Override
    public ArrayList loadTopics(int teamId, int channelId) throws RemoteException {
        return TeamRequests.listChannelLogs(teamId, channelId);
    }

    @Override
    public TmCnlOpRtMode postComment(TmCnlCmtMode comment) throws RemoteException {
        return TeamRequests.commentOnChannel(comment);
    }

    @Override
    public TmCnlOpRtMode praiseTopic(TmCnlMode channel) throws RemoteException {
        return TeamRequests.restoreChannel(channel);
    }

    @Override
    public boolean processApply(ApyForOrBeInvtJnTmMode request, boolean agree) throws RemoteException {
        return answer(request, agree);
    }

    @Override
    public boolean processCreateChannel(ApyForCrtTmCnlMode request, boolean agree) throws RemoteException {
        return answer(request, agree);
    }

    @Override
    public boolean processInvite(ApyForOrBeInvtJnTmMode request, boolean agree) throws RemoteException {
        return answer(request, agree);
    }

    @Override
    public TmCnlOpRtMode quitChannel(TmCnlMode channel, TmMemMode member) throws RemoteException {
        return TeamRequests.removeChannelOperator(channel, member);
    }

    @Override
    public TmOpRtMode removeMembers(TmMode team, ArrayList members) throws RemoteException {
        return TeamRequests.removeTeamMembers(team, members, null);
    }

    @Override
    public TmOpRtMode removeTeamMember(TmMode team, ArrayList members, TmMemMode member) throws RemoteException {
        return TeamRequests.removeTeamMembers(team, members, member);
    }

    @Override
    public TmOpRtMode removeTeamMember(TmMode team, TmMemMode member) throws RemoteException {
        return TeamRequests.removeTeamMembers(team, one(member), member);
    }

    @Override
    public TmOpRtMode revokeTeamAdmin(TmMode team, ArrayList members) throws RemoteException {
        return TeamRequests.setTeamMembers(team, members);
    }

    @Override
    public boolean sendTeamMessage(int teamId, String content) throws RemoteException {
        return sendMessage(teamId, 0, content);
    }

    @Override
    public boolean sendTopicMessage(int teamId, int topicId, String content) throws RemoteException {
        return sendMessage(teamId, topicId, content);
    }

    @Override
    public TmOpRtMode setTeamIconHidden(TmMode team, boolean shown) throws RemoteException {
        return iconShown(team, shown);
    }

    @Override
    public TmOpRtMode setTeamNoDisturb(TmMode team, boolean noDisturb) throws RemoteException {
        return TeamRequests.setTeamNotify(team, !noDisturb);
    }

    @Override
    public TmOpRtMode setTmIconVisible(TmMode team, boolean shown) throws RemoteException {
        return iconShown(team, shown);
    }

    @Override
    public TmOpRtMode updateBoard(TmMode team) throws RemoteException {
        return TeamRequests.resetTeamState(team);
    }

    @Override
    public TmOpRtMode updateTeam(TmMode team) throws RemoteException {
        return TeamRequests.resetTeamState(team);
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
