package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

public final class GroupChatViewRunnable implements Runnable {
	private GroupChatActivity activity;

	public GroupChatViewRunnable(GroupChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Unless the recording was too short, swaps the recording indicator for the release hint.
	 */
	@Override
	public final void run() {
		if (!GroupChatActivity.isShortRecording(activity)) {
			GroupChatActivity.getRecordingIndicator(activity).setVisibility(View.GONE);
			GroupChatActivity.getVoiceHintLayout(activity).setVisibility(View.VISIBLE);
		}
	}
}
