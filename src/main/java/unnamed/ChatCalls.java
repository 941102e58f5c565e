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

import d.FriendNoticeAddReq;
import d.GroupChatMsgReq;
import d.MeetMemoryDownReq;
import d.MeetMemoryOperReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The CciService calls that the chat screens make, joined here to their requests (see
 * RemoteCalls).
 */
public abstract class ChatCalls extends DiaryCalls {

    protected ChatCalls(CCRemoteServiceImpl service) {
        super(service);
    }

    /** The logged-in user as a member of the group, for the operations that name their operator. */
    private static GroupMemberMode self(GroupMode group) {
        GroupMemberMode me = new GroupMemberMode();
        me.setGroupID(group.getC_Group_GroupID());
        me.setOwnerCID(group.getC_Group_OwnerCID());
        me.setMemberCID(ChanceClient.getUid());
        return me;
    }

    /** A single chat message to one user, sent with the sender's nickname. */
    public boolean sendChatMessage(int recvUid, String content, String nickName) throws RemoteException {
        return GroupRequests.sendChatMessage(recvUid, content, 1, nickName);
    }

    @Override
    public GroupOperResultMode exitGroup(GroupMode arg0) throws RemoteException {
        // The owner leaving takes the whole group down.
        return GroupRequests.deleteGroup(arg0, self(arg0));
    }

    /** The briefs of the users whose ids the list holds (a new friend's profile). */
    @Override
    public ArrayList fetchNeighbors(ArrayList arg0) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(arg0);
    }

    /** GroupInfoActivity's removal of the members arg1 from the group, by arg2. */
    @Override
    public GroupOperResultMode getGroupResultMembers(GroupMode arg0, ArrayList arg1, GroupMemberMode arg2) throws RemoteException {
        return GroupRequests.removeGroupMembers(arg0, arg1, arg2);
    }

    /**
     * The meet memories between the user and target (0: with anyone), newest first: at most total,
     * those older than the serial number oldest (0: from the newest).
     */
    private static ArrayList<MeetMemoryMode> downMemories(int target, int total, int oldest) {
        MeetMemoryDownReq req = new MeetMemoryDownReq();
        req.setSelfCID(ChanceClient.getUid());
        req.setTargetCID(target);
        req.setTotal(total);
        req.setOldestMeetMemorySerNum(oldest);
        ArrayList<MeetMemoryMode> list = new ArrayList<MeetMemoryMode>();
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.meetMemoryQueueLock) {
                list.addAll(ChanceClient.meetMemoryQueue);
                ChanceClient.meetMemoryQueue.clear();
            }
        }
        return list;
    }

    /** MemoryActivity's page of memories with the user arg0: arg1 of them, older than serial number arg2. */
    @Override
    public ArrayList<MeetMemoryMode> getListAlt(int arg0, int arg1, int arg2) throws RemoteException {
        return downMemories(arg0, arg1, arg2);
    }

    /** TargetMemoryActivity's page of the memory history with arg0, keyed the same way. */
    @Override
    public ArrayList getMemories(int arg0, int arg1, int arg2) throws RemoteException {
        return downMemories(arg0, arg1, arg2);
    }

    /** The briefs of the group members whose ids the list holds and that are not stored yet. */
    @Override
    public ArrayList getNeighborInfos(ArrayList arg0) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(arg0);
    }

    /** MeetActivity's memories with anyone, cached as the user's own. */
    @Override
    public ArrayList<MeetMemoryMode> getNotices() throws RemoteException {
        return downMemories(0, 0, 0);
    }

    /**
     * Whether the user arg0 holds a mark of type arg1 (1 attention, 2 love) on the logged-in user,
     * as the server knows it (CheckAttLoveMarkReq): the local marks table holds only the user's own.
     * A meet with someone the user loves (MeetNotifyThread) asks whether it is mutual.
     */
    @Override
    public boolean hasFlag(int arg0, int arg1) throws RemoteException {
        return service.dataStore.checkLoveMark(arg0, arg1);
    }

    /**
     * RecvActivity's second call after a forced logout, as AccountActivity's logout calls clearData
     * after clearSession: the leaving user's nearby list goes. Its caller reads no result.
     */
    @Override
    public boolean isEmptyList() throws RemoteException {
        clearData();
        return true;
    }

    @Override
    public boolean isIdFlagValid(int arg0, boolean arg1) throws RemoteException {
        throw notJoined("isIdFlagValid");
    }

    /** Whether the location is on the China map (flag 0 of a location message), as isChinaMap. */
    @Override
    public boolean isLocationDisabled() throws RemoteException {
        return ChanceClient.isInChina();
    }

    /** Whether the location is on the China map (flag 0 of a location message), as isChinaMap. */
    @Override
    public boolean isLocationHidden() throws RemoteException {
        return ChanceClient.isInChina();
    }

    /**
     * MemoryActivity's check that the user arg0, whom the user marked, marks the user back with
     * type arg1 (1 attention, 2 love): only then is the button to the memory history shown.
     */
    @Override
    public boolean isThreePairValid(int arg0, int arg1) throws RemoteException {
        return service.dataStore.checkLoveMark(arg0, arg1);
    }

    @Override
    public GroupOperResultMode removeGroupMember(GroupMode arg0, GroupMemberMode arg1) throws RemoteException {
        // A member taking themselves out of the group.
        return GroupRequests.exitGroup(arg0, arg1);
    }

    @Override
    public GroupOperResultMode renameGroup(GroupMode arg0, GroupMemberMode arg1) throws RemoteException {
        return GroupRequests.updateGroup(arg0);
    }

    /**
     * RecvActivity's first call after a forced logout, as AccountActivity's logout calls
     * clearSession first: the background work stops and the connection closes, so the service
     * does not log the user in again.
     */
    @Override
    public void resetNine() throws RemoteException {
        clearSession();
    }

    /** Uploads a written memory; its serial number on the server, or -1. */
    @Override
    public int saveMeetMemory(MeetMemoryMode arg0) throws RemoteException {
        MeetMemoryOperReq req = new MeetMemoryOperReq(3841);
        req.setMeetMemoryMode(arg0);
        if (ChanceClient.sendPacketWithType(req, 1) != 1) {
            return -1;
        }
        synchronized (ChanceClient.meetMemorySerNumLock) {
            return ChanceClient.meetMemorySerNum;
        }
    }

    @Override
    public boolean sendChatMessage(int arg0, int arg1, ArrayList arg2, String arg3) throws RemoteException {
        // A group chat message: group id, owner id, member ids, the message itself.
        GroupMsgMode mode = new GroupMsgMode();
        mode.setGroupID(arg0);
        mode.setGroupOwnerCID(arg1);
        if (arg2 != null) {
            mode.setGroupMemberCIDList(arg2);
        }
        mode.setMsgContent(arg3);
        GroupChatMsgReq req = new GroupChatMsgReq();
        req.setGroupMsgMode(mode);
        return ChanceClient.sendPacketWithType(req, 2) == 1;
    }

    @Override
    public GroupOperResultMode setGroupNotifyOff(GroupMode arg0) throws RemoteException {
        return GroupRequests.setGroupShield(arg0, true);
    }

    @Override
    public GroupOperResultMode setGroupNotifyOn(GroupMode arg0) throws RemoteException {
        return GroupRequests.setGroupShield(arg0, false);
    }

    /**
     * The answer to arg0's friend request from the add-friend list: its add button agrees (true);
     * the answer comes back as a FriendOperRsp, which FriendRecv stores.
     */
    @Override
    public void setRemoteState(int arg0, boolean arg1) throws RemoteException {
        FriendNoticeAddReq req = new FriendNoticeAddReq();
        req.setTargetUID(arg0);
        req.setAgree(arg1);
        ChanceClient.sendPacketWithType(req, 3);
    }

    /** The add-friend list's other button drops arg0's request from the list: refused (false). */
    @Override
    public void setFriendState(int arg0, boolean arg1) throws RemoteException {
        setRemoteState(arg0, arg1);
    }

    /**
     * GroupManagerActivity's push box, which shows the group's shield state (getGroupPushState):
     * true shields the group's messages, false lets them through.
     */
    @Override
    public GroupOperResultMode setGroupPush(GroupMode arg0, boolean arg1) throws RemoteException {
        return GroupRequests.setGroupShield(arg0, arg1);
    }

    /** The user's open help request handed to a neighbor just met (arg1: their cids), as send does. */
    @Override
    public void submitBng(BngMode arg0, ArrayList arg1) throws RemoteException {
        BngService.addBngMembers(arg0, arg1);
    }
}
