/*
 * Click listener that opens ImagePagerActivity on the memory's one picture, starting at index 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.chat.ImagePagerActivity;

import java.util.ArrayList;

final class MeetMemoryImageListener implements View.OnClickListener
{
	private MeetMemoryAdapter adapter;
	private MeetMemoryMode mode;

	MeetMemoryImageListener(MeetMemoryAdapter m, MeetMemoryMode meetMemoryMode) {
		adapter = m;
		mode    = meetMemoryMode;
	}

	@Override
	public final void onClick(View v)
	{
		// The pager receives a one-element URL list, the cache directory under "hasBig" and the
		// value 161 under AppConstants.imgTypeKey. The adapter's activity serves as both the
		// intent context and the launcher.
		Context activity = adapter.activity;
		String pathSmall = mode.getPicURL();
		String pathBig   = AppConstants.cacheDir;
		ArrayList pathList = new ArrayList();
		pathList.add(pathSmall);
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("hasBig", pathBig);
		intent.putExtra("urls", pathList);
		intent.putExtra("position", 0);
		intent.putExtra(AppConstants.imgTypeKey, 161);
		activity.startActivity(intent);
	}
}
