/*
 * Forwards a debounced click to the login fragment's setPassword method. The base class decides
 * when onDebouncedClick runs, and this class supplies only the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.LoginFragment;
import com.ralnevio.ui.loginregist.fragment.LoginFragment$$ViewInjector;

public final class SetPasswordAction extends DebouncedClickListener
{

    public SetPasswordAction(LoginFragment$$ViewInjector loginFragment$$ViewInjector, LoginFragment loginFragment)
    {
        injector = loginFragment$$ViewInjector;
        fragment = loginFragment;
    }

    @Override
    public final void onDebouncedClick()
    {
        fragment.setPassword();
    }

    private LoginFragment$$ViewInjector injector;
    private LoginFragment fragment;
}
