/*
 * Click listener that finishes the given MyWebActivity when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.MyWebActivity;

public final class MyWebCloseListener implements View.OnClickListener
{
	private MyWebActivity activity;

	public MyWebCloseListener(MyWebActivity myWebActivity) {
		activity = myWebActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
