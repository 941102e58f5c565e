/*
 * Click listener that sets activityfirstin to false in a preferences file named after the current
 * login id, then dismisses its dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.home.ChanceApplication;

public final class FirstRunDismissListener implements View.OnClickListener {
	private MainEventActivity activity;
	private Dialog dialog;

	public FirstRunDismissListener(MainEventActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// commit writes synchronously, so the flag is stored before the dialog closes. Each login
		// id gets its own preferences file.
		MainEventActivity.getSelf(activity).getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit().putBoolean("activityfirstin", false).commit();
		this.dialog.dismiss();
	}
}
