/*
 * Forwards a debounced click to the login fragment's accountLogin method. The base class decides
 * when onDebouncedClick runs, and this class only supplies the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.LoginFragment;
import com.ralnevio.ui.loginregist.fragment.LoginFragment$$ViewInjector;

public final class AccountLoginAction extends DebouncedClickListener
{

	public AccountLoginAction(LoginFragment$$ViewInjector ViewInjector, LoginFragment fragment)
	{
		injector = ViewInjector;
		this.fragment = fragment;
	}

	@Override
	public final void onDebouncedClick()
	{
		fragment.accountLogin();
	}

	private LoginFragment$$ViewInjector injector;
	private LoginFragment fragment;
}
