package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Puts the recording panel back to its first state once a recording ends.
 */
public final class ResetVoiceRunnable implements Runnable {
    private GroupChatActivity activity;

    public ResetVoiceRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!GroupChatActivity.isShortRecording(activity)) {
            GroupChatActivity.getRecordingPanel(activity).setVisibility(View.GONE);
        }
        GroupChatActivity.getCancelRecordLayout(activity).setVisibility(View.GONE);
        GroupChatActivity.getVoiceHintLayout(activity).setVisibility(View.GONE);
        GroupChatActivity.getRecordingIndicator(activity).setVisibility(View.VISIBLE);
    }
}
