package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Options of a voice message: delete, and resend when it failed.
 */
public final class VoiceOptionsListener implements AdapterView.OnItemClickListener {
    private GroupChatActivity activity;
    private MessageEntity item;

    public VoiceOptionsListener(GroupChatActivity activity, MessageEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            GroupMessageOptions.delete(activity, item);
        } else if (position == 1) {
            GroupChatActivity.sendVoiceFile(activity, GroupChatActivity.getGroupId(activity),
                    GroupChatActivity.getOwnerCid(activity), GroupChatActivity.getTopMemberIds(activity), item);
        }
        GroupMessageOptions.dismiss(activity);
    }
}
