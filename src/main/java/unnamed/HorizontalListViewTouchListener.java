/*
 * Passes every touch on the watched view to the horizontal list's gesture detector and returns the
 * detector's result. The event therefore counts as consumed only when the detector handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.views.HorizontalListView;

public final class HorizontalListViewTouchListener implements View.OnTouchListener {
	private HorizontalListView listView;

	public HorizontalListViewTouchListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return HorizontalListView.getGestureDetector(listView).onTouchEvent(
				event);
	}
}
