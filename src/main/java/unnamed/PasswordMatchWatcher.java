/*
 * Text watcher for the first reset-password step. After every edit, it enables the fragment's code
 * button only when the whole text equals the value from getPhone, and disables it otherwise. The
 * before-change and during-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment;

public final class PasswordMatchWatcher implements TextWatcher {
	private ResetPasswordStep1Fragment fragment;

	public PasswordMatchWatcher(ResetPasswordStep1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String password = editable.toString();
		if (!ResetPasswordStep1Fragment.getPhone(fragment).equals(password)) {
			ResetPasswordStep1Fragment.setCodeButtonState(fragment, false);
		} else {
			ResetPasswordStep1Fragment.setCodeButtonState(fragment, true);
		}
	}
}
