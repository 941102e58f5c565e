/*
 * Confirm action of the member picker. It checks that something is selected and that the account
 * is logged in, then builds a GroupMode from the local group record plus one GroupMemberMode per
 * selected contact, and starts the activity's AddMembersTask. Group name and owner id come from
 * GroupDbHelper lookups keyed by login id and group id, and the fetched name is also stored on the
 * activity. Each failure path ends with a short toast and starts no task.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.groupchat.GroupMemberAddActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

/**
 * Confirm button of the member picker. It turns each selected contact into a GroupMemberMode
 * and starts CreateGroupMembersTask.
 */
public final class GroupMemberAddConfirmListener implements View.OnClickListener
{
    final GroupMemberAddActivity activity;
    
    public GroupMemberAddConfirmListener(final GroupMemberAddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final ArrayList selectedItems = this.activity.adapter.selectedItems;
        // Nothing selected: the empty-selection toast is posted through runOnUiThread, and no
        // login check or task follows.
        if (selectedItems.size() == 0) {
            this.activity.runOnUiThread(new ConfirmToastTask(this));
        }
        else {
            try {
                // isLoggedIn can throw RemoteException, which is handled the same way as a missing
                // login.
                if (ChanceApplication.getAccountInfo() == null || !ChanceApplication.getAccountInfo().isLoggedIn()) {
                    CustomToast.makeToast(this.activity.context, R.string.network_request_fail, 0).show();
                    return;
                }
            }
            catch (RemoteException ex) {
                GroupMemberAddActivity.getSelectTag();
                ex.getMessage();
                CustomToast.makeToast(this.activity.context, R.string.network_request_fail, 0).show();
                return;
            }
            // The name is written to the activity first and read back below as the GroupMode name.
            GroupMemberAddActivity.setChatName(this.activity, GroupDbHelper.getGroupName((Activity)GroupMemberAddActivity.getActivity(this.activity), ChanceApplication.getLoginId(), GroupMemberAddActivity.getGroupId(this.activity)));
            final int ownerCid = GroupDbHelper.getOwnerCid(GroupMemberAddActivity.getActivity(this.activity), ChanceApplication.getLoginId(), GroupMemberAddActivity.getGroupId(this.activity));
            final GroupMode groupMode = new GroupMode();
            groupMode.setC_Group_GroupID(GroupMemberAddActivity.getGroupId(this.activity));
            groupMode.setC_Group_OwnerCID(ownerCid);
            groupMode.setC_Group_Name(GroupMemberAddActivity.getChatName(this.activity));
            final ArrayList<GroupMemberMode> list = new ArrayList<GroupMemberMode>();
            for (int i = 0; i < selectedItems.size(); ++i) {
                final GroupMemberMode groupMemberMode = new GroupMemberMode();
                groupMemberMode.setGroupID(GroupMemberAddActivity.getGroupId(this.activity));
                // genderCode is parsed as the member id and cityName is used as the member name; a
                // non-numeric genderCode makes Integer.valueOf throw NumberFormatException.
                groupMemberMode.setMemberCID(Integer.valueOf(((UserProfileBean)selectedItems.get(i)).genderCode));
                groupMemberMode.setOwnerCID(ownerCid);
                groupMemberMode.setMemberName(((UserProfileBean)selectedItems.get(i)).cityName);
                list.add(groupMemberMode);
            }
            // Entry for the current user, identified by the activity's myCid and passed as the
            // task's last argument; no member name is set on it.
            final GroupMemberMode groupMemberMode2 = new GroupMemberMode();
            groupMemberMode2.setGroupID(GroupMemberAddActivity.getGroupId(this.activity));
            groupMemberMode2.setMemberCID(this.activity.myCid);
            groupMemberMode2.setOwnerCID(ownerCid);
            CommonUtils.executeTask(this.activity.new AddMembersTask(GroupMemberAddActivity.getActivity(this.activity), groupMode, list, groupMemberMode2));
        }
    }
}
