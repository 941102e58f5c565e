/*
 * Flips the Wi-Fi check box on each click and saves the new state under "wifi" in the private
 * preferences file named after the login id. It shows a short toast when the box ends up
 * unchecked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import android.widget.Toast;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.OtherSetActivity;

public final class WifiToggleListener implements View.OnClickListener {
	private OtherSetActivity activity;
	public WifiToggleListener(OtherSetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CheckBox checkBox = OtherSetActivity.getWifiCheck(this.activity);
		// The box is read again after setChecked, so the saved and tested value is the new state:
		// a checked box becomes false, is saved as false and brings up the toast.
		boolean toggled = !OtherSetActivity.getWifiCheck(this.activity).isChecked();
		checkBox.setChecked(toggled);
		Context context = OtherSetActivity.getThisActivity(this.activity);
		int loginId = ChanceApplication.getLoginId();
		boolean checked = OtherSetActivity.getWifiCheck(this.activity).isChecked();
		context
				.getSharedPreferences(String.valueOf(loginId), Context.MODE_PRIVATE).edit()
				.putBoolean("wifi", checked)
				.commit();
		if (!OtherSetActivity.getWifiCheck(this.activity).isChecked())
			CustomToast.makeToast(OtherSetActivity.getThisActivity(activity),
					R.string.wifi_not_auto_deny, Toast.LENGTH_SHORT).show();
	}
}
