/*
 * Dismisses a message dialog, then closes the phone registration fragment's activity.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;

public final class FinishAfterDismissClickListener implements View.OnClickListener {
	public FinishAfterDismissClickListener(RegisterPhoneFragment registerPhoneFragment, ConfirmDialog messageDialog) {
		fragment = registerPhoneFragment;
		dialog = messageDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The Handler is bound to the calling thread's looper, so the finish runs there 200 ms
		// after the dismissal.
		new Handler().postDelayed(new FinishActivityRunnable(this), 200L);
	}

	/**
	 * Package-private so FinishActivityRunnable can reach the activity.
	 */
	final RegisterPhoneFragment fragment;
	private ConfirmDialog dialog;
}
