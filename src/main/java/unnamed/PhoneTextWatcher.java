/*
 * Enables the verify button only while the phone field exactly matches the phone the fragment
 * holds.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;

public final class PhoneTextWatcher implements TextWatcher {
	private RegisterPhoneFragment fragment;

	public PhoneTextWatcher(RegisterPhoneFragment registerPhoneFragment) {
		fragment = registerPhoneFragment;    }

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String s = editable.toString();
		// Compares the whole text with equals: "1380" against a held "138" disables the button,
		// and any edit that differs re-disables it.
		if (!(RegisterPhoneFragment.getPhone(fragment).equals(s))) {
			RegisterPhoneFragment.setVerifyButtonState(fragment, false);
		} else {
			RegisterPhoneFragment.setVerifyButtonState(fragment, true);
		}
	}
}
