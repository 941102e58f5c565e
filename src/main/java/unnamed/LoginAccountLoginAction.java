/*
 * Click action for LoginAccountFragment, built on DebouncedClickListener. Its onDebouncedClick()
 * hands straight off to the fragment's login(), so any change to the login steps belongs in the
 * fragment.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.LoginAccountFragment;
import com.ralnevio.ui.loginregist.fragment.LoginAccountFragment$$ViewInjector;

public final class LoginAccountLoginAction extends DebouncedClickListener {

    private LoginAccountFragment$$ViewInjector injector;

    private LoginAccountFragment fragment;

    public LoginAccountLoginAction(LoginAccountFragment$$ViewInjector injector, LoginAccountFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        fragment.login();
    }

}
