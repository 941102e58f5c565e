/*
 * Hides the owning chat screen's voice-send layout and record panel when run, then clears its
 * record-too-short state.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class ChatViewHider implements Runnable {

	private SingleChatActivity owner;

	public ChatViewHider(SingleChatActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SingleChatActivity.getVoiceSendLayout(owner).setVisibility(View.GONE);
		SingleChatActivity.getRecordPanel(owner).setVisibility(View.GONE);
		SingleChatActivity.clearRecordTooShort(owner);
	}

}
