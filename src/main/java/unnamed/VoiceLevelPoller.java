/*
 * Runnable that passes the current recording amplitude to a SingleChatActivity and reposts the
 * activity's record runnable on its main handler.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class VoiceLevelPoller implements Runnable {
	private SingleChatActivity activity;

	public VoiceLevelPoller(SingleChatActivity activity) {
		this.activity = activity;
	}

	// Samples the recording level and schedules the next poll in 300 ms.
	public final void run() {
		AudioPlayer recorder = SingleChatActivity.getAudioRecorder(activity);
		// Scaled by 1200, so an amplitude of 6000 gives level 5.0. A null recorder gives 0.0.
		double d = recorder.recorder != null ? recorder.recorder.getMaxAmplitude() / 1200.0 : 0.0;
		SingleChatActivity.setVolumeLevel(activity, d);
		SingleChatActivity.getMainHandler(activity).postDelayed(SingleChatActivity.getRecordRunnable(activity), 300L);
	}
}
