/*
 * Runs on a worker thread to upload a chat media file under a freshly generated name. It keeps the
 * chat activity, message and tag as final fields, and passes itself to a NotPushAndNotReadDao that
 * the uploader receives as its fourth argument.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;
import java.util.UUID;

public final class SendFileTask implements Runnable {
    final SingleChatActivity chatActivity;
    final File mediaFile;
    final MessageEntity messageEntity;
    final String tag;

    public SendFileTask(SingleChatActivity activity, File mediaFile, MessageEntity messageEntity, String tag) {
        chatActivity = activity;
        this.mediaFile = mediaFile;
        this.messageEntity = messageEntity;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // A random UUID gives each upload its own remote name, so two files sent with the same
        // local name do not collide.
        String fileName = UUID.randomUUID().toString();
        new FileUploader().upload(mediaFile, fileName, 162, new NotPushAndNotReadDao(this));
    }
}
