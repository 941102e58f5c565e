package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Options of a text message: delete, copy, and resend when it failed.
 */
public final class TextOptionsListener implements AdapterView.OnItemClickListener {
    private GroupChatActivity activity;
    private MessageEntity item;

    public TextOptionsListener(GroupChatActivity activity, MessageEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            GroupMessageOptions.delete(activity, item);
        } else if (position == 1) {
            GroupMessageOptions.copy(activity, item);
        } else if (position == 2) {
            GroupMessageOptions.resendText(activity, item);
        }
        GroupMessageOptions.dismiss(activity);
    }
}
