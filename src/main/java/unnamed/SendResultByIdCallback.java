/*
 * Upload callback for a message. On success it stores the returned result as the entity's content
 * and sends the entity to the server. It then writes send flag 2 if sent, or 1 otherwise, to
 * TeamMessageDao and to each cached message with the same MsgID. Each match also posts what 15 to
 * the active handler.
 */
package unnamed;

import android.os.Message;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Callback for send result if there exists a message id.
 */
public final class SendResultByIdCallback implements FileUploader.UploadCallback {

    private PublicChatActivity activity;
    private TeamMsgEntity entity;

    public SendResultByIdCallback(PublicChatActivity activity, TeamMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onResult(boolean success, String result) {
        Message message;
        (message = new Message()).what = 15;
        boolean sent = false;

        if (success) {
            this.entity.setContent(result);
            sent = PublicChatActivity.sendToServer(activity, this.entity);
        }

        // A failed upload never reaches sendToServer, so sent stays false and the flag becomes 1.
        this.entity.setSendFlag(sent ? 2 : 1);
        TeamMessageDao.updateSendFlag(this.entity, PublicChatActivity.getFcid(activity), PublicChatActivity.getActivity(activity));

        synchronized (PublicChatActivity.getLock()) {
            for (int i = 0; i < PublicChatActivity.getMessages(activity).size(); ++i) {
                if (((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getMsgID() == this.entity.getMsgID()) {
                    if (sent) {
                        ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).setSendFlag(2);
                    } else {
                        ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).setSendFlag(1);
                    }

                    if (PublicChatActivity.activeHandler != null) {
                        // Message.obtain copies the template, so each match sends a fresh Message;
                        // sending one instance twice fails because it is already in use.
                        PublicChatActivity.activeHandler.sendMessage(Message.obtain(message));
                    }
                }
            }
        }
    }
}
