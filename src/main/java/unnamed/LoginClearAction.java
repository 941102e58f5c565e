/*
 * Click action for LoginFragment, built on DebouncedClickListener. Its onDebouncedClick() calls
 * the fragment's clear(), so what gets cleared is decided in the fragment.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.LoginFragment;
import com.ralnevio.ui.loginregist.fragment.LoginFragment$$ViewInjector;

public final class LoginClearAction extends DebouncedClickListener {

    private LoginFragment$$ViewInjector injector;

    private LoginFragment fragment;

    public LoginClearAction(LoginFragment$$ViewInjector injector, LoginFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        fragment.clear();
    }

}
