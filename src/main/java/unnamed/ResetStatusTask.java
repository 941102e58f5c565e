package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * After a tap on a voice message of the single chat: stops the clip that plays, or plays the
 * tapped one when it is on this device, while the chat is in front; the chat's play marks follow
 * through UserNameRemarkStore's playback callbacks.
 */
final class ResetStatusTask implements Runnable {
    final MessageDownloadTask owner;

    ResetStatusTask(MessageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!SingleChatActivity.isForeground(owner.activity) || TextUtils.isEmpty(owner.entity.getPath())) {
            return;
        }
        if (owner.entity.getPlay()) {
            SingleChatActivity.getAudioRecorder(owner.activity).stopPlayback();
            synchronized (SingleChatActivity.getLock()) {
                owner.entity.setPlay(false);
            }
            SingleChatActivity.getAdapter(owner.activity).notifyDataSetChanged();
            return;
        }
        SingleChatActivity.getAudioRecorder(owner.activity).playAudio(owner.entity.getPath(), new UserNameRemarkStore(owner));
    }
}
