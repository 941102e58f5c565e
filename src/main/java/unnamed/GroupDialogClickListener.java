/*
 * Click handler for a confirm dialog on a group chat screen. A click starts the activity's
 * SendLocationTask with the group id, owner id, top member ids and the message entity, then
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class GroupDialogClickListener implements View.OnClickListener {
    private ConfirmDialog dialog;
    private MessageEntity entity;
    private GroupChatActivity activity;

    public GroupDialogClickListener(GroupChatActivity activity, MessageEntity entity, ConfirmDialog dialog) {
        this.activity = activity;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The three ids are read from the activity at click time, not at construction, and the
        // task is started before the dialog closes.
        this.activity.new SendLocationTask(GroupChatActivity.getGroupId(this.activity),GroupChatActivity.getOwnerCid(this.activity),GroupChatActivity.getTopMemberIds(this.activity), entity).execute();
        dialog.dismiss();
    }
}
