package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Closes the recording panel and its too-short hint.
 */
public final class HideVoicePanelRunnable implements Runnable {
    private GroupChatActivity activity;

    public HideVoicePanelRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GroupChatActivity.getShortHintLayout(activity).setVisibility(View.GONE);
        GroupChatActivity.getRecordingPanel(activity).setVisibility(View.GONE);
        GroupChatActivity.clearShortRecording(activity);
    }
}
