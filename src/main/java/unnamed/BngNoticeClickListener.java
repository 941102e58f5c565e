/*
 * Click handler that returns the notice list to its first row. The zero-distance smoothScrollBy
 * runs before setSelection(0), a common way to halt a fling that would otherwise move the list
 * away again.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngNoticeActivity;

public final class BngNoticeClickListener implements View.OnClickListener {
	private BngNoticeActivity activity;

	public BngNoticeClickListener(BngNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BngNoticeActivity.getListView(activity).smoothScrollBy(0, 0);
		BngNoticeActivity.getListView(activity).setSelection(0);
	}

}
