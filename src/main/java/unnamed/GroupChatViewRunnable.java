package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

public final class GroupChatViewRunnable implements Runnable {
	private GroupChatActivity activity;

	public GroupChatViewRunnable(GroupChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Swaps the loading view for the content view, only when isLoaded reports false.
	 */
	@Override
	public final void run() {
		if (!GroupChatActivity.isLoaded(activity)) {
			GroupChatActivity.getLoadingView(activity).setVisibility(View.GONE);
			GroupChatActivity.getContentView(activity).setVisibility(View.VISIBLE);
		}
	}
}
