/*
 * Click handler for the Bng screen that sends message 2580 to the handler of the current fragment
 * tab: MyBngFragment's for tab 0, RecvBngFragment's for tab 1.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.ralnevio.ui.bangbang.MainBngActivity;
import com.ralnevio.ui.bangbang.MyBngFragment;
import com.ralnevio.ui.bangbang.RecvBngFragment;

public final class BngTabClickListener implements View.OnClickListener {
	private MainBngActivity activity;

	public BngTabClickListener(MainBngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Handler handler;
		
		// Any other tab index sends nothing.
		if (MainBngActivity.getTabPager(activity).currentTab == 0) {
			handler = MyBngFragment.activeHandler;
			handler.sendEmptyMessage(2580);
		} else if (MainBngActivity.getTabPager(activity).currentTab == 1) {
			handler = RecvBngFragment.sActiveHandler;
			handler.sendEmptyMessage(2580);
		}
	}
}
