package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;

/**
 * Uploads a photo of the single chat again, under its own name, and sends it.
 */
public final class PhotoResendTask implements Runnable {
    private SingleChatActivity activity;
    private File file;
    private String path;
    private MessageEntity entity;
    private String tmSession;

    public PhotoResendTask(SingleChatActivity activity, File file, String path, MessageEntity entity, String tmSession) {
        this.activity = activity;
        this.file = file;
        this.path = path;
        this.entity = entity;
        this.tmSession = tmSession;
    }

    @Override
    public final void run() {
        new FileUploader().upload(file, path, 163, new PhotoUploadCallback(activity, entity, tmSession));
    }
}
