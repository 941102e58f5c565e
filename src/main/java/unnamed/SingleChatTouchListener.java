/*
 * Touch listener that jumps the message list to its last row on every touch while messages exist.
 * Returning false lets the touched view handle the event as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * 屏幕触摸监听
 * 
 *
 */
public final class SingleChatTouchListener implements View.OnTouchListener {

	private SingleChatActivity activity;

	public SingleChatTouchListener(SingleChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (SingleChatActivity.getMessages(activity) != null
				&& SingleChatActivity.getMessages(activity).size() > 0) {
			SingleChatActivity.getMessageList(activity).setSelection(
					SingleChatActivity.getMessageList(activity).getCount() - 1);
		}
		return false;
	}

}
