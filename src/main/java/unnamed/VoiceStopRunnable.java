/*
 * Runnable that calls stopRecording on the activity's AudioPlayer, so stopping a recording can be
 * posted for later.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class VoiceStopRunnable implements Runnable {

    private PublicChatActivity activity;

    public VoiceStopRunnable(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PublicChatActivity.getAudioRecorder(activity).stopRecording();
    }
}
