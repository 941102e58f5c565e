package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.MessageEntity;

/**
 * A tap on a group voice message: a clip not on this device yet is downloaded first, then its
 * playback is started or stopped.
 */
public final class MessageDownloadTask2 implements Runnable {
    final GroupChatActivity activity;
    final MessageEntity entity;

    public MessageDownloadTask2(GroupChatActivity activity, MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(entity.getPath())) {
            String file = ChatBucketFetcher.fetchChatAvBucket(AppConstants.chatAudioDir, entity.getUrl());
            if (TextUtils.isEmpty(file)) {
                return;
            }
            entity.setPath(file);
            MessageDao.updateMessagePath(entity, ChanceApplication.getLoginId(), GroupChatActivity.getSelf(activity));
            activity.runOnUiThread(new SendFlagRunnable(this));
        }
        activity.runOnUiThread(new PlayToggleRunnable(this));
    }
}
