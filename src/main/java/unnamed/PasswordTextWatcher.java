/*
 * Shows or hides the login fragment's clear-password icon as the password field changes. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
import com.ralnevio.ui.loginregist.fragment.LoginFragment;

public final class PasswordTextWatcher implements TextWatcher
{

	public PasswordTextWatcher(LoginFragment loginFragment)
	{
		fragment = loginFragment;
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		// The icon appears for any non-empty text, even one character, and becomes GONE when the
		// field is empty, so it takes no layout space.
		if (editable.length() != 0)
		{
			fragment.mIvClearPwd.setVisibility(View.VISIBLE);
			return;
		} else {
			fragment.mIvClearPwd.setVisibility(View.GONE);
			return;
		}
	}

	private LoginFragment fragment;
}
