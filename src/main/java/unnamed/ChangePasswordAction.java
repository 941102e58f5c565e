/*
 * Click handler for the second reset-password step that sends each onDebouncedClick call from the
 * DebouncedClickListener base straight to the fragment's changePassword.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep2Fragment;
import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep2Fragment$$ViewInjector;

public final class ChangePasswordAction extends DebouncedClickListener {
	private ResetPasswordStep2Fragment$$ViewInjector injector;
	private ResetPasswordStep2Fragment fragment;

	public ChangePasswordAction(ResetPasswordStep2Fragment$$ViewInjector injector,
			ResetPasswordStep2Fragment fragment) {
		this.injector = injector;
		this.fragment = fragment;
	}

	@Override
	public final void onDebouncedClick() {
		fragment.changePassword();
	}
}
