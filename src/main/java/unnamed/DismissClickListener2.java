/*
 * Closes a message dialog raised by the phone registration fragment when its button is clicked;
 * the fragment stays open.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;

public final class DismissClickListener2 implements View.OnClickListener {
	public DismissClickListener2(RegisterPhoneFragment registerPhoneFragment, ConfirmDialog messageDialog){
		fragment = registerPhoneFragment;
		dialog = messageDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	private ConfirmDialog dialog;
	private RegisterPhoneFragment fragment;
}
