/*
 * Retries sending a voice chat message after a 500 ms pause, uploading it through
 * SingleChatActivity with the user's own nickname.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

final class ResendMessageTask2 implements Runnable {
    private ChatHandler activity;
    private MessageEntity message;

    ResendMessageTask2(ChatHandler handler, MessageEntity messageEntity) {
        this.activity = handler;
        this.message = messageEntity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
            SingleChatActivity.uploadVoice(this.activity.activity, this.message, SingleChatActivity.getSelfNickName(this.activity.activity));
            return;
        } catch (Exception e) {
            e.getMessage();
            this.message.setSendFlag(1);
            MessageDao.updateSendFlag(this.message, SingleChatActivity.getUserId(this.activity.activity), SingleChatActivity.getActivity(this.activity.activity));
        }
    }
}
