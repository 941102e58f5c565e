/*
 * Handles a tap on one ActivityItemAdapter row; the item is looked up in the adapter's items list
 * at click time, so the stored position must still index that list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.TaskDesFragmentActivity;

//有详情链接时进入活动详情页，否则弹出提示
final class ActivityItemClickListener4 implements android.view.View.OnClickListener {

	private ActivityItemAdapter host;
	private int position;

	ActivityItemClickListener4(ActivityItemAdapter itemAdapter, int rowPosition) {
		super();
		host = itemAdapter;
		position = rowPosition;
	}

	@Override
	public void onClick(View v) {
		// Null is checked first so size() is never called on it; no URLs or itType 1 gives the
		// toast, anything else opens TaskDesFragmentActivity with the item parceled.
		if (((ActivityItemMode) host.items.get(position)).getDetlUrls() == null
				|| ((ActivityItemMode) host.items.get(position)).getDetlUrls().size() <= 0
				|| ((ActivityItemMode) host.items.get(position)).getItType() == 1) {
			CustomToast.makeToast(host.activity, R.string.diary_try_later,
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(host.activity,
					TaskDesFragmentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("activityItemMode",
					(Parcelable) host.items.get(position));
			intent.putExtras(bundle);
			host.activity.startActivity(intent);
		}
	}
}
