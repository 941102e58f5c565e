/*
 * Touch listener that jumps the comment list of a BngCmtActivity to its last row each time the
 * view is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.bangbang.BngCmtActivity;

public final class BngCmtScrollTouchListener implements View.OnTouchListener {
	private BngCmtActivity activity;

	public BngCmtScrollTouchListener(BngCmtActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// A null or empty comment list is skipped, so the list is never set to index count - 1 =
		// -1.
		if ((BngCmtActivity.getComments(activity) != null) && (BngCmtActivity.getComments(activity).size() > 0)) {
			BngCmtActivity.getListView(activity).setSelection(
					BngCmtActivity.getListView(activity).getCount() - 1);
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
