package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.bangbang.BngCmtActivity;

/**
 * A touch on the comment list hides the keyboard and the emoji panel.
 */
public final class ListTouchListener implements View.OnTouchListener {
	private BngCmtActivity activity;

	public ListTouchListener(BngCmtActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		BngCmtActivity.getInputManager(activity).hideSoftInputFromWindow(
				BngCmtActivity.getInputField(activity).getWindowToken(), 0);
		BngCmtActivity.getCommentLayout(activity).closeEmojiPanel();
		return false;
	}
}
