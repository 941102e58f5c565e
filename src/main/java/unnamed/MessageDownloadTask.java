/*
 * Runs off the UI thread to fetch a message's audio file when it has no local path yet, switching
 * the progress display through tasks posted to the activity's UI thread. On success, the path and
 * send flag 2 are set on the entity and written through MessageDao, and chatHandler gets message
 * 15. ResetStatusTask is posted at the end whether or not a download ran.
 */
package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.MessageEntity;

public final class MessageDownloadTask implements Runnable {
    final SingleChatActivity activity;
    final MessageEntity entity;

    public MessageDownloadTask(SingleChatActivity activity, MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // An entity that already has a path skips the fetch and only gets the final reset.
        if(TextUtils.isEmpty(entity.getPath())){
            activity.runOnUiThread(new ShowProgressTask(this));
            // An empty or null file name from the fetch counts as failure.
            String file = ChatBucketFetcher.fetchChatAvBucket(AppConstants.chatAudioDir, entity.getUrl());
            if(!TextUtils.isEmpty(file)){
                entity.setPath(file);
                entity.setSendFlag(2);
                if (SingleChatActivity.chatHandler != null) {
                    SingleChatActivity.chatHandler.obtainMessage(15).sendToTarget();
                }
                MessageDao.updateMessagePath(entity, ChanceApplication.getLoginId(), SingleChatActivity.getActivity(activity));
            }else{
                // Only a failed fetch hides the progress display here.
                activity.runOnUiThread(new HideProgressTask(this));
            }
        }
        activity.runOnUiThread(new ResetStatusTask(this));
    }
}
