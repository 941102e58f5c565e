/*
 * Click action for LoginFragment, built on DebouncedClickListener. Its onDebouncedClick() calls
 * the fragment's login(), so the login steps themselves live in the fragment.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.LoginFragment;
import com.ralnevio.ui.loginregist.fragment.LoginFragment$$ViewInjector;

public final class LoginAction extends DebouncedClickListener {

    private LoginFragment$$ViewInjector injector;

    private LoginFragment fragment;

    public LoginAction(LoginFragment$$ViewInjector injector, LoginFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        fragment.login();
    }

}
