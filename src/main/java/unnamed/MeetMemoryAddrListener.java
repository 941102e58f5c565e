/*
 * Click listener that opens a map at the latitude and longitude of the meet memory it was created
 * for, launched from the adapter's host activity.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.diary.GetAddrActivity;

final class MeetMemoryAddrListener implements View.OnClickListener
{
	private MeetMemoryAdapter adapter;
	private MeetMemoryMode mode;

	MeetMemoryAddrListener(MeetMemoryAdapter m, MeetMemoryMode memoryMode) {
		adapter = m;
		mode = memoryMode;
	}

	@Override
	public final void onClick(View v) {
		GetAddrActivity.ViewHolder.openMap(adapter.activity, mode.getLatLng());
	}
}
