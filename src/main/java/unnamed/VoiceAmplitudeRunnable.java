package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class VoiceAmplitudeRunnable implements Runnable {

    private PublicChatActivity activity;

    public VoiceAmplitudeRunnable(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VoiceRecorder recorder = PublicChatActivity.getRecorder(activity);
        // scaled amplitude, 0 when no recording is running
        double ratio = recorder.mediaRecorder != null
                ? recorder.mediaRecorder.getMaxAmplitude() / 1200.0 : 0.0;
        PublicChatActivity.setVolumeLevelImage(activity, ratio);
        // Reposting keeps the polling running until the runnable is removed from the handler.
        PublicChatActivity.getHandler(activity).postDelayed(PublicChatActivity
                .getVolumeRunnable(activity), 300L);
    }
}
