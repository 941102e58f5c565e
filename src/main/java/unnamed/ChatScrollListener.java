/*
 * Sends a what-0 message to TeamChatActivity's handler to load more once scrolling stops at the
 * end of the list. onScroll records a computed index, onScrollStateChanged compares it with the
 * adapter count, and a pending request suppresses the message.
 */
package unnamed;

import android.os.Message;
import android.widget.AbsListView;

import com.ralnevio.ui.team.TeamChatActivity;

/**
 * 为listview添加滚动监听事件
 */
public final class ChatScrollListener implements AbsListView.OnScrollListener {
	private TeamChatActivity activity;
	private int firstVisibleItem;

	public ChatScrollListener(TeamChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int statu) {
		activity.getListView();
		// State 0 is SCROLL_STATE_IDLE, so the check runs only after the list comes to rest.
		if (statu == 0
				&& firstVisibleItem == activity.getAdapter().getCount()) {
			if (activity.isRequestPending()) {
				return;
			}
			if (this.activity.handler != null) {
				Message message = new Message();
				message.what = 0;
				this.activity.handler.sendMessage(message);
			}
		}

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stores first + visible - 2. For example, first 8 with 10 visible gives 16, which matches
		// an adapter count of 16 when idle.
		this.firstVisibleItem = firstVisibleItem + visibleItemCount - 2;

	}

}
