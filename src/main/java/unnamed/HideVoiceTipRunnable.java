package unnamed;

import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * Closes the recording popup of the single chat once a recording ends, unless it still shows the
 * too-short notice.
 */
public final class HideVoiceTipRunnable implements Runnable {
    private SingleChatActivity activity;

    public HideVoiceTipRunnable(SingleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!SingleChatActivity.isRecordTooShort(activity)) {
            SingleChatActivity.getRecordPanel(activity).setVisibility(View.GONE);
        }
        SingleChatActivity.getVoiceLayout(activity).setVisibility(View.GONE);
    }
}
