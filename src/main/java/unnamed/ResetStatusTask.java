package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * After a tap on a voice message of the single chat: stops the clip that plays, or plays the
 * tapped one when it is on this device, while the chat is in front.
 */
final class ResetStatusTask implements Runnable {
    private MessageDownloadTask task;

    ResetStatusTask(MessageDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!SingleChatActivity.isForeground(task.activity) || TextUtils.isEmpty(task.entity.getPath())) {
            return;
        }
        AudioPlayer player = SingleChatActivity.getAudioRecorder(task.activity);
        if (task.entity.getPlay()) {
            player.stopPlayback();
            task.entity.setPlay(false);
            task.activity.adapter.notifyDataSetChanged();
        } else {
            player.playAudio(task.entity.getPath(), new SinglePlayStateCallback(task.activity));
        }
    }
}
