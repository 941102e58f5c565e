/*
 * Volume meter loop for voice recording. Each run divides the recorder's peak amplitude by 1200,
 * for example 6000 to 5.0, and passes the ratio to updateVolumeImage.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class VoiceAmplitudeRunnable implements Runnable {

    private PublicChatActivity activity;

    public VoiceAmplitudeRunnable(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioPlayer recorder = PublicChatActivity.getAudioRecorder(activity);
        // scaled amplitude, 0 when no recording is running
        double ratio = recorder.recorder != null
                ? recorder.recorder.getMaxAmplitude() / 1200.0 : 0.0;
        PublicChatActivity.updateVolumeImage(activity, ratio);
        // Reposts even when no recorder is active, so the loop continues until the volume runnable
        // is removed from the handler.
        PublicChatActivity.getHandler(activity).postDelayed(PublicChatActivity
                .getVolumeRunnable(activity), 300L);
    }
}
