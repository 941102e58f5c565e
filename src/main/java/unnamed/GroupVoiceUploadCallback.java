package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * Result of the upload of a recorded group voice clip: the uploaded name becomes the message url,
 * the message is sent, and it is flagged 2 when sent and 1 when not.
 */
public final class GroupVoiceUploadCallback implements FileUploader.UploadCallback {
    private GroupChatActivity activity;
    private MessageEntity entity;
    private int groupId;
    private int ownerCid;
    private ArrayList memberIds;
    private File file;

    public GroupVoiceUploadCallback(GroupChatActivity activity, MessageEntity entity, int groupId, int ownerCid,
            ArrayList memberIds, File file) {
        this.activity = activity;
        this.entity = entity;
        this.groupId = groupId;
        this.ownerCid = ownerCid;
        this.memberIds = memberIds;
        this.file = file;
    }

    @Override
    public void onResult(boolean success, String fileName) {
        boolean sent = false;
        if (success) {
            entity.setUrl(fileName);
            sent = GroupChatActivity.sendMessageToServer(activity, groupId, ownerCid, memberIds, entity);
        }
        synchronized (GroupChatActivity.getMessageLock()) {
            for (Object o : GroupChatActivity.getMessages(activity)) {
                MessageEntity m = (MessageEntity) o;
                if (!TextUtils.isEmpty(m.getPath()) && m.getPath().equals(file.getPath())) {
                    m.setUrl(entity.getUrl());
                    m.setSendFlag(sent ? 2 : 1);
                }
            }
            entity.setSendFlag(sent ? 2 : 1);
        }
        GroupChatActivity.updateSendFlag(entity, GroupChatActivity.getLoginId(activity), activity);
        if (GroupChatActivity.activeHandler != null) {
            GroupChatActivity.activeHandler.sendEmptyMessage(15);
        }
    }
}
