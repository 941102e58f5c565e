/*
 * Handler, bound to the looper of the thread that constructs it, for GroupManagerActivity. It
 * turns a what-10 message, whose obj is a NeighborInfo, into an AddMembersTask that adds that
 * neighbour to the current group. Other message codes are ignored. Group id, owner id and the
 * user's own name are read from the activity when the message is handled, not when it is sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.groupchat.GroupManagerActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class GroupManagerHandler extends Handler
{
    private GroupManagerActivity activity;
    
    public GroupManagerHandler(final GroupManagerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 10) {
            final NeighborInfo neighborInfo = (NeighborInfo)message.obj;
            if (ChanceApplication.getAccountInfo() == null) {
                // The literal 0 is Toast.LENGTH_SHORT.
                CustomToast.makeToast(GroupManagerActivity.getActivity(this.activity), R.string.network_request_fail, 0).show();
            }
            else {
                // One-entry list naming the neighbour; it is both set on GroupMode and passed to
                // the task as its own argument.
                final ArrayList<GroupMemberMode> list = new ArrayList<GroupMemberMode>();
                final GroupMemberMode e = new GroupMemberMode();
                e.setGroupID(GroupManagerActivity.getGroupId(this.activity));
                e.setMemberCID(neighborInfo.getC_Brief_CID());
                e.setOwnerCID(GroupManagerActivity.getOwnerId(this.activity));
                e.setMemberName(neighborInfo.getC_Brief_NickName());
                list.add(e);
                final GroupMode groupMode = new GroupMode();
                groupMode.setC_Group_GroupID(GroupManagerActivity.getGroupId(this.activity));
                groupMode.setC_Group_OwnerCID(GroupManagerActivity.getOwnerId(this.activity));
                groupMode.setC_Group_Members(list);
                // Entry for the logged-in user, sent with the request alongside the added member.
                final GroupMemberMode e2 = new GroupMemberMode();
                e2.setGroupID(GroupManagerActivity.getGroupId(this.activity));
                e2.setMemberCID(ChanceApplication.getLoginId());
                e2.setMemberName(GroupManagerActivity.getSelfName(this.activity));
                e2.setOwnerCID(GroupManagerActivity.getOwnerId(this.activity));
                CommonUtils.executeTask(this.activity.new AddMembersTask(GroupManagerActivity.getActivity(this.activity), groupMode, list, e2));
            }
        }
    }
}
