/*
 * Closes the other-settings screen by finishing its activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.OtherSetActivity;

public final class FinishClickListener2 implements View.OnClickListener {
	private OtherSetActivity activity;
	public FinishClickListener2(OtherSetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
