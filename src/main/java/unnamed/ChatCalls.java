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
    public GroupOperResultMode exitGroup(GroupMode group) throws RemoteException {
        // The owner leaving takes the whole group down.
        return GroupRequests.deleteGroup(group, self(group));
    }

    /** The briefs of the users whose ids the list holds (a new friend's profile). */
    @Override
    public ArrayList fetchNeighbors(ArrayList cids) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(cids);
    }

    /** GroupInfoActivity's removal of members from the group, by operator. */
    @Override
    public GroupOperResultMode getGroupResultMembers(GroupMode group, ArrayList members, GroupMemberMode operator) throws RemoteException {
        return GroupRequests.removeGroupMembers(group, members, operator);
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

    /** MemoryActivity's page of memories with the user target: total of them, older than serial number oldest. */
    @Override
    public ArrayList<MeetMemoryMode> getListAlt(int target, int total, int oldest) throws RemoteException {
        return downMemories(target, total, oldest);
    }

    /** TargetMemoryActivity's page of the memory history with target, keyed the same way. */
    @Override
    public ArrayList getMemories(int target, int total, int oldest) throws RemoteException {
        return downMemories(target, total, oldest);
    }

    /** The briefs of the group members whose ids the list holds and that are not stored yet. */
    @Override
    public ArrayList getNeighborInfos(ArrayList cids) throws RemoteException {
        return DeviceInfoHelper.fetchBriefsByCid(cids);
    }

    /** MeetActivity's memories with anyone, cached as the user's own. */
    @Override
    public ArrayList<MeetMemoryMode> getNotices() throws RemoteException {
        return downMemories(0, 0, 0);
    }

    /**
     * Whether the user targetUid holds a mark of type markType (1 attention, 2 love) on the logged-in user,
     * as the server knows it (CheckAttLoveMarkReq): the local marks table holds only the user's own.
     * A meet with someone the user loves (MeetNotifyThread) asks whether it is mutual.
     */
    @Override
    public boolean hasFlag(int targetUid, int markType) throws RemoteException {
        return service.dataStore.checkLoveMark(targetUid, markType);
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
     * MemoryActivity's check that the user targetUid, whom the user marked, marks the user back with
     * type markType (1 attention, 2 love): only then is the button to the memory history shown.
     */
    @Override
    public boolean isThreePairValid(int targetUid, int markType) throws RemoteException {
        return service.dataStore.checkLoveMark(targetUid, markType);
    }

    @Override
    public GroupOperResultMode removeGroupMember(GroupMode group, GroupMemberMode operator) throws RemoteException {
        // A member taking themselves out of the group.
        return GroupRequests.exitGroup(group, operator);
    }

    @Override
    public GroupOperResultMode renameGroup(GroupMode group, GroupMemberMode operator) throws RemoteException {
        return GroupRequests.updateGroup(group);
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
    public int saveMeetMemory(MeetMemoryMode memory) throws RemoteException {
        MeetMemoryOperReq req = new MeetMemoryOperReq(3841);
        req.setMeetMemoryMode(memory);
        if (ChanceClient.sendPacketWithType(req, 1) != 1) {
            return -1;
        }
        synchronized (ChanceClient.meetMemorySerNumLock) {
            return ChanceClient.meetMemorySerNum;
        }
    }

    @Override
    public boolean sendChatMessage(int groupId, int groupOwnerCid, ArrayList memberCids, String content) throws RemoteException {
        // A group chat message: group id, owner id, member ids, the message itself.
        GroupMsgMode mode = new GroupMsgMode();
        mode.setGroupID(groupId);
        mode.setGroupOwnerCID(groupOwnerCid);
        if (memberCids != null) {
            mode.setGroupMemberCIDList(memberCids);
        }
        mode.setMsgContent(content);
        GroupChatMsgReq req = new GroupChatMsgReq();
        req.setGroupMsgMode(mode);
        return ChanceClient.sendPacketWithType(req, 2) == 1;
    }

    @Override
    public GroupOperResultMode setGroupNotifyOff(GroupMode group) throws RemoteException {
        return GroupRequests.setGroupShield(group, true);
    }

    @Override
    public GroupOperResultMode setGroupNotifyOn(GroupMode group) throws RemoteException {
        return GroupRequests.setGroupShield(group, false);
    }

    /**
     * The answer to targetUid's friend request from the add-friend list: its add button agrees (true);
     * the answer comes back as a FriendOperRsp, which FriendRecv stores.
     */
    @Override
    public void setRemoteState(int targetUid, boolean agree) throws RemoteException {
        FriendNoticeAddReq req = new FriendNoticeAddReq();
        req.setTargetUID(targetUid);
        req.setAgree(agree);
        ChanceClient.sendPacketWithType(req, 3);
    }

    /** The add-friend list's other button drops targetUid's request from the list: refused (false). */
    @Override
    public void setFriendState(int targetUid, boolean agree) throws RemoteException {
        setRemoteState(targetUid, agree);
    }

    /**
     * GroupManagerActivity's push box, which shows the group's shield state (getGroupPushState):
     * true shields the group's messages, false lets them through.
     */
    @Override
    public GroupOperResultMode setGroupPush(GroupMode group, boolean shield) throws RemoteException {
        return GroupRequests.setGroupShield(group, shield);
    }

    /** The user's open help request handed to a neighbor just met (members: their cids), as send does. */
    @Override
    public void submitBng(BngMode bng, ArrayList members) throws RemoteException {
        BngService.addBngMembers(bng, members);
    }
}
