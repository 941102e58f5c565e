/*
 * Click listener behind a memory row's add button. It opens EditMemoryActivity for the record only
 * while the meet time is less than a day old; otherwise it shows a short toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.Toast;
import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.msg.EditMemoryActivity;

final class MeetMemoryEditListener implements View.OnClickListener
{
	private MeetMemoryAdapter adapter;
	private MeetMemoryMode mode;

	MeetMemoryEditListener(MeetMemoryAdapter m, MeetMemoryMode memoryMode) {
		adapter = m;
		mode    = memoryMode;
	}

	@Override
	public final void onClick(View v)
	{
		// Elapsed milliseconds are turned into whole seconds and compared with 86400, one day. A
		// meet 3600 seconds ago opens the editor; one 90000 seconds ago shows the toast.
		long interval = System.currentTimeMillis() - mode.getMeetTime();
		if (interval / 1000L < 86400L) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity, EditMemoryActivity.class);
			Bundle bundle = new Bundle();
			// The record travels as a Parcelable under the key "mode".
			bundle.putParcelable("mode", mode);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		} else {
			CustomToast.makeToast(adapter.activity, R.string.edit_diary_finish, Toast.LENGTH_SHORT).show();
		}
	}
}
