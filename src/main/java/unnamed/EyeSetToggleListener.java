/*
 * Flips the "eyeset" check box on each click and saves its new state under "eyeset" in the shared
 * preferences file named after the current login id, opened with mode 0 (private). The state is
 * read back after setChecked, so the saved value is the one the box now shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.OtherSetActivity;

public final class EyeSetToggleListener implements View.OnClickListener {
	private OtherSetActivity activity;
	public EyeSetToggleListener(OtherSetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CheckBox checkBox = OtherSetActivity.getEyeSetCheck(this.activity);
		boolean toggled = !OtherSetActivity.getEyeSetCheck(this.activity)
				.isChecked();
		checkBox.setChecked(toggled);
		Context context = OtherSetActivity.getThisActivity(this.activity);
		int loginId = ChanceApplication.getLoginId();
		boolean checked = OtherSetActivity.getEyeSetCheck(this.activity)
				.isChecked();
		context.getSharedPreferences(String.valueOf(loginId), 0).edit()
				.putBoolean("eyeset", checked).commit();
	}
}
