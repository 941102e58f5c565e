package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Cancel button of the group chat's confirm dialog.
 */
public final class DialogCancelListener implements View.OnClickListener {
    private GroupChatActivity activity;
    private ConfirmDialog dialog;

    public DialogCancelListener(GroupChatActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
