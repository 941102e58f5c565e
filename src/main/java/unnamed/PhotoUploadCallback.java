package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Result of a photo upload of the single chat: the photo's name is its url; the message is sent
 * and flagged 2 when sent and 1 when not.
 */
public final class PhotoUploadCallback implements FileUploader.UploadCallback {
    private SingleChatActivity activity;
    private MessageEntity entity;
    private String tmSession;

    public PhotoUploadCallback(SingleChatActivity activity, MessageEntity entity, String tmSession) {
        this.activity = activity;
        this.entity = entity;
        this.tmSession = tmSession;
    }

    @Override
    public void onResult(boolean success, String url) {
        boolean sent = false;
        if (success) {
            entity.setUrl(url);
            sent = SingleChatActivity.sendMessageSync(activity, entity, tmSession);
        }
        synchronized (SingleChatActivity.getLock()) {
            entity.setSendFlag(sent ? 2 : 1);
        }
        MessageDao.updateSendFlag(entity, SingleChatActivity.getUserId(activity), SingleChatActivity.getActivity(activity));
        if (SingleChatActivity.chatHandler != null) {
            SingleChatActivity.chatHandler.sendEmptyMessage(15);
        }
    }
}
