/*
 * Handles messages for the nearby list fragment on the handler's thread, reaching the fragment's
 * state through its static accessors. Code 166 shows a data error toast, 167 changes the sex
 * filter and reloads, and 168 drops the listed people from the list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.place.NearbyListviewFragment;

import java.util.ArrayList;

public final class NearbyHandler extends Handler {
	
	private NearbyListviewFragment fragment;

	public NearbyHandler(NearbyListviewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {	
			case 166:
				CustomToast.makeToast(NearbyListviewFragment.getHostActivity(fragment), R.string.DATA_ERROR,Toast.LENGTH_SHORT).show();
				break;
			case 167:// 筛选男女
				NearbyListviewFragment.getSwipeRefresh(fragment).setRefreshing(true);
				// msg.obj must print as an integer; anything else makes Integer.valueOf throw.
				NearbyListviewFragment.setSex(fragment,Integer.valueOf(msg.obj.toString()));
				CommonUtils.executeTask(fragment.new RefreshTask(NearbyListviewFragment.getHostActivity(fragment)));
				break;
			case 168:
				Bundle bd = (Bundle) msg.obj;
				ArrayList<Integer> idlist = bd.getIntegerArrayList("idList");
				for (int i = 0; i < idlist.size(); i++) {
					int itemId = idlist.get(i);
					// The lock is taken per id, so other holders of the fragment's lock can run
					// between removals.
					synchronized (NearbyListviewFragment.getLock(fragment)) {
						for (int j = 0; j < NearbyListviewFragment.getNeighbors(fragment).size(); j++) {
							if (itemId == ((NeighborInfo) NearbyListviewFragment.getNeighbors(fragment).get(j)).getC_Brief_CID()) {
								// Only the first row with a matching CID is removed; the break
								// leaves the inner loop and the next id starts a fresh scan.
								NearbyListviewFragment.getNeighbors(fragment).remove(j);
								NearbyListviewFragment.getAdapter(fragment).notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
		}
	}

}
