package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;

/**
 * Result of the upload of a recorded voice clip of the single chat: the uploaded name becomes the
 * message url, the message is sent, and it is flagged 2 when sent and 1 when not.
 */
public final class VoiceSendCallback implements FileUploader.UploadCallback {
    private SingleChatActivity activity;
    private MessageEntity entity;
    private String tmSession;
    private File file;

    public VoiceSendCallback(SingleChatActivity activity, MessageEntity entity, String tmSession, File file) {
        this.activity = activity;
        this.entity = entity;
        this.tmSession = tmSession;
        this.file = file;
    }

    @Override
    public void onResult(boolean success, String url) {
        boolean sent = false;
        if (success) {
            entity.setUrl(url);
            sent = SingleChatActivity.sendMessageSync(activity, entity, tmSession);
        }
        entity.setSendFlag(sent ? 2 : 1);
        MessageDao.updateSendFlag(entity, SingleChatActivity.getUserId(activity), SingleChatActivity.getActivity(activity));
        synchronized (SingleChatActivity.getLock()) {
            for (MessageEntity m : SingleChatActivity.getMessages(activity)) {
                if (!TextUtils.isEmpty(m.getPath()) && m.getPath().equals(file.getPath())) {
                    m.setUrl(url);
                    m.setSendFlag(sent ? 2 : 1);
                }
            }
        }
        if (SingleChatActivity.chatHandler != null) {
            SingleChatActivity.chatHandler.sendEmptyMessage(15);
        }
    }
}
