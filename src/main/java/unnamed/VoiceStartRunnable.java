package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Shows the microphone level while recording, every 300 ms.
 */
public final class VoiceStartRunnable implements Runnable {
    private GroupChatActivity activity;

    public VoiceStartRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioPlayer player = GroupChatActivity.getAudioPlayer(activity);
        double level = player.recorder != null ? player.recorder.getMaxAmplitude() / 1200.0 : 0.0;
        GroupChatActivity.updateVoiceLevel(activity, level);
        GroupChatActivity.getHandler(activity).postDelayed(GroupChatActivity.getVoiceStartRunnable(activity), 300L);
    }
}
