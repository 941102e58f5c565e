package unnamed;

import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Task that hides the volume layout and shows the text panel of PublicChatActivity.
 */
public final class ChatVisibilityRunnable implements Runnable {

    /** Activity containing the view being set, and holding state */
    private PublicChatActivity activity;

    public ChatVisibilityRunnable(PublicChatActivity activity) {
        this.activity = activity;
    }

    /**
     * When the recording is flagged as too short, nothing changes and the volume layout stays
     * visible.
     */
    @Override
    public final void run() {
        // if our recording is not too short
        if (!PublicChatActivity.isShortRecording(activity)) {
            // hide the volume layout and show the text panel
            PublicChatActivity.getVolumeLayout(activity).setVisibility(View.GONE);
            PublicChatActivity.getTextPanel(activity).setVisibility(View.VISIBLE);
        }
    }
}
