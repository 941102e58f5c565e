package unnamed;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.ui.bangbang.BngCmtActivity;

/**
 * Shows a comment just sent at the end of the list, and empties the input field and the at-list.
 */
public final class AddCommentRunnable implements Runnable {
	private BngCmtActivity activity;
	private BngCmtMode mode;

	public AddCommentRunnable(BngCmtActivity activity, BngCmtMode mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void run() {
		BngCmtActivity.getComments(activity).add(mode);
		BngCmtActivity.getAdapter(activity).notifyDataSetChanged();
		BngCmtActivity.getInputField(activity).setText("");
		BngCmtActivity.getAtList(activity).clear();
		BngCmtActivity.getInputManager(activity).hideSoftInputFromWindow(BngCmtActivity.getInputField(activity).getWindowToken(), 0);
		BngCmtActivity.getListView(activity).setSelection(BngCmtActivity.getComments(activity).size() - 1);
	}
}
