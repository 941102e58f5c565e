/*
 * Handles a confirm-dialog button for GroupManagerActivity. It closes the dialog and, when account
 * info is present, starts the activity's RemoveMemberTask for the logged-in user in the current
 * group. Without account info it only shows a network-failure toast. Group id, owner id and the
 * user's own name all come from static accessors on the activity, so they must be set there before
 * the click.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.groupchat.GroupManagerActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class AddMemberListener implements View.OnClickListener
{
    private GroupManagerActivity activity;
    private ConfirmDialog dialog;
    
    public AddMemberListener(final GroupManagerActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // Dismissed before the account check, so the dialog closes on both paths.
        this.dialog.dismiss();
        if (ChanceApplication.getAccountInfo() == null) {
            CustomToast.makeToast(GroupManagerActivity.getActivity(this.activity), R.string.network_request_fail, Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
        }
        else {
            final List<GroupMemberMode> list = new ArrayList<GroupMemberMode>();
            final GroupMemberMode e = new GroupMemberMode();
            e.setGroupID(GroupManagerActivity.getGroupId(this.activity));
            e.setMemberCID(ChanceApplication.getLoginId());
            e.setOwnerCID(GroupManagerActivity.getOwnerId(this.activity));
            list.add(e);
            // The GroupMode passed to the task carries only the group id and owner id; no member
            // list is set on it.
            final GroupMode groupMode = new GroupMode();
            groupMode.setC_Group_GroupID(GroupManagerActivity.getGroupId(this.activity));
            groupMode.setC_Group_OwnerCID(GroupManagerActivity.getOwnerId(this.activity));
            // Entry describing the logged-in user, passed to the task together with the group.
            final GroupMemberMode groupMemberMode = new GroupMemberMode();
            groupMemberMode.setGroupID(GroupManagerActivity.getGroupId(this.activity));
            groupMemberMode.setMemberCID(ChanceApplication.getLoginId());
            groupMemberMode.setMemberName(GroupManagerActivity.getSelfName(this.activity));
            groupMemberMode.setOwnerCID(GroupManagerActivity.getOwnerId(this.activity));
            CommonUtils.executeTask(this.activity.new RemoveMemberTask(GroupManagerActivity.getActivity(this.activity), groupMode, groupMemberMode));
        }
    }
}
