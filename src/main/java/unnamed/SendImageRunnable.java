package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Uploads one picked picture of the group chat and sends it.
 */
public final class SendImageRunnable implements Runnable {
    private GroupChatActivity.SendImagesTask task;
    private MessageEntity entity;

    public SendImageRunnable(GroupChatActivity.SendImagesTask task, MessageEntity entity) {
        this.task = task;
        this.entity = entity;
    }

    @Override
    public final void run() {
        GroupChatActivity activity = task.activity;
        GroupChatActivity.uploadImage(activity, GroupChatActivity.getGroupId(activity),
                GroupChatActivity.getOwnerCid(activity), GroupChatActivity.getTopMemberIds(activity), entity);
    }
}
