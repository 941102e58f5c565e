package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class GroupDialogClickListener implements View.OnClickListener {
    private PopupDialog dialog;
    private MessageEntity entity;
    private GroupChatActivity activity;

    public GroupDialogClickListener(GroupChatActivity activity, MessageEntity entity, PopupDialog dialog) {
        this.activity = activity;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.activity.new MessageTask(GroupChatActivity.getGroupId(this.activity),GroupChatActivity.getSenderId(this.activity),GroupChatActivity.getMessageList(this.activity), entity).execute(null, null, null);
        dialog.dismiss();
    }
}
