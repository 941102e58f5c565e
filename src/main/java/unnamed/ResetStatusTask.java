package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * Run on the UI thread once a voice message's download has finished: a second tap on a playing
 * message stops it, otherwise its file is played, the chat's play marks following through
 * UserNameRemarkStore's playback callbacks.
 */
final class ResetStatusTask implements Runnable {
    final MessageDownloadTask owner;

    ResetStatusTask(MessageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.entity.isPlay()) {
            SingleChatActivity.getAudioRecorder(owner.activity).stopPlayback();
            synchronized (SingleChatActivity.getLock()) {
                owner.entity.setPlay(false);
            }
            SingleChatActivity.getAdapter(owner.activity).notifyDataSetChanged();
            return;
        }
        SingleChatActivity.getAudioRecorder(owner.activity).playAudio(owner.entity.getPath(), new UserNameRemarkStore(this));
    }
}
