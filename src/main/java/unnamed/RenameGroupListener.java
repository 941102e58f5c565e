/*
 * Handles the OK button of the rename dialog. It closes the dialog and trims the entered text.
 * When the name is new, not empty and account info exists, it stores the name on the activity and
 * starts RenameGroupTask. An unchanged name ends silently, an empty one shows an error toast and
 * missing account info shows a network-failure toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.groupchat.GroupManagerActivity;
import com.ralnevio.ui.home.ChanceApplication;

public final class RenameGroupListener implements View.OnClickListener
{
    /**
     * Package-private so RenameErrorToast can reach the activity.
     */
    final GroupManagerActivity activity;
    private InputDialog dialog;
    
    public RenameGroupListener(final GroupManagerActivity activity, final InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final String trim = this.dialog.editText.getText().toString().trim();
        // The comparison happens after trimming, so entering the current name with extra spaces
        // also counts as unchanged.
        if (GroupManagerActivity.getGroupName(this.activity).equals(trim)) {
            return;
        }
        if (!TextUtils.isEmpty(trim)) {
            if (ChanceApplication.getAccountInfo() == null) {
                CustomToast.makeToast(GroupManagerActivity.getActivity(this.activity), R.string.network_request_fail, Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
            }
            else {
                // The local name is replaced before the task is started, whatever the task's
                // result turns out to be.
                GroupManagerActivity.setGroupName(this.activity, trim);
                final GroupMode groupMode = new GroupMode();
                groupMode.setC_Group_GroupID(GroupManagerActivity.getGroupId(this.activity));
                groupMode.setC_Group_OwnerCID(GroupManagerActivity.getOwnerId(this.activity));
                groupMode.setC_Group_Name(trim);
                final GroupMemberMode groupMemberMode = new GroupMemberMode();
                groupMemberMode.setGroupID(GroupManagerActivity.getGroupId(this.activity));
                groupMemberMode.setMemberCID(ChanceApplication.getLoginId());
                groupMemberMode.setMemberName(GroupManagerActivity.getSelfName(this.activity));
                groupMemberMode.setOwnerCID(GroupManagerActivity.getOwnerId(this.activity));
                CommonUtils.executeTask(this.activity.new RenameGroupTask(GroupManagerActivity.getActivity(this.activity), groupMode, groupMemberMode));
            }
        }
        else {
            this.activity.runOnUiThread(new RenameErrorToast(this));
        }
    }
}
