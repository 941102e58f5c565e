/*
 * Click handler that turns the 3G download setting off. It acts only while the setting is on. It
 * updates the activity's flag, saves it under "download3g" in the preferences file named after the
 * login id, and swaps the on and off check boxes to match.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.OtherSetActivity;

public final class DisableDownload3gListener implements View.OnClickListener {
	private OtherSetActivity activity;
	
	public DisableDownload3gListener(OtherSetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (OtherSetActivity.isDownload3g(activity)) {
			OtherSetActivity.setDownload3g(activity, false);
			Context context = OtherSetActivity.getThisActivity(this.activity);
			int loginId = ChanceApplication.getLoginId();
			boolean download3g = OtherSetActivity.isDownload3g(activity);
			context
					.getSharedPreferences(String.valueOf(loginId), 0)
					.edit()
					.putBoolean("download3g",
							download3g).commit();
			OtherSetActivity.getDownload3gCheck(activity).setChecked(false);
			OtherSetActivity.getDownload3gOffCheck(activity).setChecked(true);
		}
	}
}
