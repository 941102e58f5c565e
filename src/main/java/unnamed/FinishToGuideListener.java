/*
 * Dismisses the confirm dialog, starts GuideActivity from the fragment held by the
 * ChangePasswordTask, and finishes the activity hosting that fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.home.GuideActivity;
import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep2Fragment;

final class FinishToGuideListener implements View.OnClickListener {

	private ChangePasswordTask fragment;
	private ConfirmDialog dialog;
	FinishToGuideListener(ChangePasswordTask fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(ResetPasswordStep2Fragment.getActivity2(fragment.fragment), GuideActivity.class);
		fragment.fragment.startActivity(intent);
		// Finishing the host after starting GuideActivity removes it from the back stack, so Back
		// does not return to the password screen.
		fragment.fragment.getActivity().finish();
	}

}
