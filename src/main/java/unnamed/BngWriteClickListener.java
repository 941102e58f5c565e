/*
 * Click handler that opens WriteBngActivity, building the intent from the context
 * MainBngActivity.getContext returns and starting it from the held activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.bangbang.MainBngActivity;
import com.ralnevio.ui.bangbang.WriteBngActivity;

public final class BngWriteClickListener implements View.OnClickListener {
	private MainBngActivity activity;

	public BngWriteClickListener(MainBngActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MainBngActivity.getContext(activity), WriteBngActivity.class);
		// 转到写帮帮页面
		activity.startActivity(intent);
	}
}
