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
 * The CciService calls that part team's screens make, joined here to their requests (see
 * RemoteCalls). Each throws RemoteException until it is joined.
 */
public abstract class TeamCalls extends ChatCalls {

    protected TeamCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    @Override
    public TmCnlOpRtMode addChannelMember(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        throw notJoined("addChannelMember");
    }

    @Override
    public TmOpRtMode addTeamMember(TmMode arg0, ArrayList arg1, TmMemMode arg2, String arg3) throws RemoteException {
        throw notJoined("addTeamMember");
    }

    @Override
    public TmOpRtMode applyToJoin(TmMode arg0, TmMemMode arg1, String arg2) throws RemoteException {
        throw notJoined("applyToJoin");
    }

    @Override
    public boolean checkAccountValid() throws RemoteException {
        throw notJoined("checkAccountValid");
    }

    @Override
    public TmCnlOpRtMode createChannel(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        throw notJoined("createChannel");
    }

    @Override
    public TmCnlOpRtMode createTopic(TmCnlMode arg0, ArrayList arg1) throws RemoteException {
        throw notJoined("createTopic");
    }

    @Override
    public TmCnlOpRtMode deleteChannel(TmCnlMode arg0) throws RemoteException {
        throw notJoined("deleteChannel");
    }

    @Override
    public TmOpRtMode dissolveTeam(TmMode arg0) throws RemoteException {
        throw notJoined("dissolveTeam");
    }

    @Override
    public ArrayList fetchChannels(int arg0, int arg1, int arg2) throws RemoteException {
        throw notJoined("fetchChannels");
    }

    @Override
    public ArrayList fetchMoreChannels(int arg0, int arg1, int arg2) throws RemoteException {
        throw notJoined("fetchMoreChannels");
    }

    @Override
    public List getCandidates(int arg0) throws RemoteException {
        throw notJoined("getCandidates");
    }

    @Override
    public ArrayList getMembers(int arg0, int arg1) throws RemoteException {
        throw notJoined("getMembers");
    }

    @Override
    public ArrayList getTeamList(int arg0) throws RemoteException {
        throw notJoined("getTeamList");
    }

    @Override
    public ArrayList getTopicInfo(int arg0, int arg1) throws RemoteException {
        throw notJoined("getTopicInfo");
    }

    @Override
    public boolean handleCreateTeamChannel(ApyForCrtTmCnlMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("handleCreateTeamChannel");
    }

    @Override
    public boolean handleJoinTeamRequest(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("handleJoinTeamRequest");
    }

    @Override
    public boolean handleTeamInvitation(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("handleTeamInvitation");
    }

    @Override
    public boolean isLocationEnabled() throws RemoteException {
        throw notJoined("isLocationEnabled");
    }

    @Override
    public TmCnlOpRtMode joinChannel(TmCnlMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("joinChannel");
    }

    @Override
    public TmCnlOpRtMode joinTopic(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        throw notJoined("joinTopic");
    }

    @Override
    public ArrayList loadComments(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
        throw notJoined("loadComments");
    }

    @Override
    public ArrayList loadTopics(int arg0, int arg1) throws RemoteException {
        throw notJoined("loadTopics");
    }

    @Override
    public TmCnlOpRtMode postComment(TmCnlCmtMode arg0) throws RemoteException {
        throw notJoined("postComment");
    }

    @Override
    public TmCnlOpRtMode praiseTopic(TmCnlMode arg0) throws RemoteException {
        throw notJoined("praiseTopic");
    }

    @Override
    public boolean processApply(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("processApply");
    }

    @Override
    public boolean processCreateChannel(ApyForCrtTmCnlMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("processCreateChannel");
    }

    @Override
    public boolean processInvite(ApyForOrBeInvtJnTmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("processInvite");
    }

    @Override
    public TmCnlOpRtMode quitChannel(TmCnlMode arg0, TmMemMode arg1) throws RemoteException {
        throw notJoined("quitChannel");
    }

    @Override
    public TmOpRtMode removeMembers(TmMode arg0, ArrayList arg1) throws RemoteException {
        throw notJoined("removeMembers");
    }

    @Override
    public TmOpRtMode removeTeamMember(TmMode arg0, ArrayList arg1, TmMemMode arg2) throws RemoteException {
        throw notJoined("removeTeamMember");
    }

    @Override
    public TmOpRtMode removeTeamMember(TmMode arg0, TmMemMode arg1) throws RemoteException {
        throw notJoined("removeTeamMember");
    }

    @Override
    public TmOpRtMode revokeTeamAdmin(TmMode arg0, ArrayList arg1) throws RemoteException {
        throw notJoined("revokeTeamAdmin");
    }

    @Override
    public boolean sendTeamMessage(int arg0, String arg1) throws RemoteException {
        throw notJoined("sendTeamMessage");
    }

    @Override
    public boolean sendTopicMessage(int arg0, int arg1, String arg2) throws RemoteException {
        throw notJoined("sendTopicMessage");
    }

    @Override
    public TmOpRtMode setTeamIconHidden(TmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("setTeamIconHidden");
    }

    @Override
    public TmOpRtMode setTeamNoDisturb(TmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("setTeamNoDisturb");
    }

    @Override
    public TmOpRtMode setTmIconVisible(TmMode arg0, boolean arg1) throws RemoteException {
        throw notJoined("setTmIconVisible");
    }

    @Override
    public TmOpRtMode updateBoard(TmMode arg0) throws RemoteException {
        throw notJoined("updateBoard");
    }

    @Override
    public TmOpRtMode updateTeam(TmMode arg0) throws RemoteException {
        throw notJoined("updateTeam");
    }
}
