/*
 * On click, starts the activity's LocationSendTask for the given message with the user's own
 * nickname, and only then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class SendTaskClickListener implements View.OnClickListener
{
    private SingleChatActivity activity;
    private MessageEntity entity;
    private ConfirmDialog dialog;
    
    public SendTaskClickListener(SingleChatActivity chatActivity, MessageEntity msg, ConfirmDialog confirmDialog)
    {
        this.activity = chatActivity;
        this.entity = msg;
        this.dialog = confirmDialog;
    }
    
    public final void onClick(View v)
    {
        this.activity.new LocationSendTask(entity, SingleChatActivity.getSelfNickName(this.activity)).execute(new Void[3]);
        this.dialog.dismiss();
    }
}
