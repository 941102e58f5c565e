/*
 * Confirm-button listener for GroupManagerActivity. It closes the dialog and, if account info
 * exists, starts the activity's ExitGroupTask for the current group; otherwise it shows a
 * network-failure toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.groupchat.GroupManagerActivity;
import com.ralnevio.ui.home.ChanceApplication;

public final class CreateGroupListener implements View.OnClickListener
{
    private GroupManagerActivity activity;
    private ConfirmDialog dialog;
    
    public CreateGroupListener(final GroupManagerActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        if (ChanceApplication.getAccountInfo() == null) {
            CustomToast.makeToast(GroupManagerActivity.getActivity(this.activity), R.string.network_request_fail, Toast.LENGTH_SHORT).show();
        }
        else {
            // Only the group id and owner id are sent; unlike the rename and remove flows, no
            // GroupMemberMode for the current user goes with this task.
            final GroupMode groupMode = new GroupMode();
            groupMode.setC_Group_GroupID(GroupManagerActivity.getGroupId(this.activity));
            groupMode.setC_Group_OwnerCID(GroupManagerActivity.getOwnerId(this.activity));
            CommonUtils.executeTask(this.activity.new ExitGroupTask(GroupManagerActivity.getActivity(this.activity), groupMode));
        }
    }
}
