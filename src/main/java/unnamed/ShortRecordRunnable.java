package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Posted after a too-short recording: the hint stays a moment, then the panel closes.
 */
public final class ShortRecordRunnable implements Runnable {
    private GroupChatActivity activity;

    public ShortRecordRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GroupChatActivity.getHandler(activity).postDelayed(new HideVoicePanelRunnable(activity), 500L);
    }
}
