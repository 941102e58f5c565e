/*
 * Click listener that finishes the MainBngActivity it was built with, whichever view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.MainBngActivity;

public final class FinishClickListener6 implements View.OnClickListener{

	private MainBngActivity activity;

	public FinishClickListener6(MainBngActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
