/*
 * Each run shows a toast with the character_group_too_much string in the chat layout's app
 * context. The runnable keeps no state apart from the layout.
 */
package unnamed;

import com.ralnevio.ui.views.ChatRelativeLayout;

public final class ChatToastRunnable2 implements Runnable {
	private ChatRelativeLayout layout;

	public ChatToastRunnable2(ChatRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		CustomToast.makeToast(ChatRelativeLayout.getAppContext(layout),
				R.string.character_group_too_much,
				0).show();
	}
}
