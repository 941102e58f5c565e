/*
 * Click handler for the first reset-password step that sends each onDebouncedClick call from the
 * DebouncedClickListener base to the fragment's nextRegisterStage.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment;
import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment$$ViewInjector;

public final class NextStageAction extends DebouncedClickListener {
	private ResetPasswordStep1Fragment$$ViewInjector injector;
	private ResetPasswordStep1Fragment fragment;

	public NextStageAction(ResetPasswordStep1Fragment$$ViewInjector injector,
			ResetPasswordStep1Fragment fragment) {
		this.injector = injector;
		this.fragment = fragment;
	}

	@Override
	public final void onDebouncedClick() {
		fragment.nextRegisterStage();
	}
}
