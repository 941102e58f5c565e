/*
 * On upload success, replaces the entity's content with the upload result and sends the entity to
 * the server. The outcome becomes send flag 2 if sent, else 1, and is saved through
 * TeamMessageDao. Cached messages are matched by content rather than by ids. Each match gets the
 * same flag plus a what 15 message to the active handler.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Upload callback that sends the message and updates the send flag of the cached messages with the same content.
 */
public final class SendResultCallback implements FileUploader.UploadCallback {

    private PublicChatActivity activity;
    private TeamMsgEntity entity;

    public SendResultCallback(PublicChatActivity activity, TeamMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onResult(boolean success, String result) {
        Message message;
        (message = new Message()).what = 15;
        boolean sent = false;

        if (success) {
            // Content is set before the scan, which compares against this new value, so only
            // cached entries already holding the upload result match.
            this.entity.setContent(result);
            sent = PublicChatActivity.sendToServer(activity, this.entity);
        }

        // On failure the content keeps its old value, so the scan matches entries by that value
        // instead.
        this.entity.setSendFlag(sent ? 2 : 1);
        TeamMessageDao.updateSendFlag(this.entity, PublicChatActivity.getFcid(activity), PublicChatActivity.getActivity(activity));

        synchronized (PublicChatActivity.getLock()) {
            for (int i = 0; i < PublicChatActivity.getMessages(activity).size(); ++i) {
                // Cached messages are matched by content equal to the entity content. Empty contents are
                // skipped.
                if (!TextUtils.isEmpty(((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getContent()) && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getContent().equals(this.entity.getContent())) {
                    if (sent) {
                        ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).setSendFlag(2);
                    } else {
                        ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).setSendFlag(1);
                    }

                    if (PublicChatActivity.activeHandler != null) {
                        PublicChatActivity.activeHandler.sendMessage(Message.obtain(message));
                    }
                }
            }
        }
    }
}
