/*
 * Handler that switches PlaceFragment between two pages by message code: 161 selects page 0 and
 * 162 selects page 1, each time refreshing the header for that index. Any other code does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.place.PlaceFragment;

public final class PlaceFragmentHandler extends Handler {
	private PlaceFragment activity;

	public PlaceFragmentHandler(PlaceFragment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 161) {
			PlaceFragment.getViewPager(activity).setCurrentItem(0);
			PlaceFragment.refreshHeader(activity,0);
		} else if (msg.what == 162) {
			PlaceFragment.getViewPager(activity).setCurrentItem(1);
			PlaceFragment.refreshHeader(activity,1);
		}
	}
}
