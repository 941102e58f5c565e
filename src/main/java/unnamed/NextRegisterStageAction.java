/*
 * Forwards a debounced click to the phone registration fragment's nextRegisterStage method. The
 * base class decides when onDebouncedClick runs, and this class supplies only the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;
import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment$$ViewInjector;

public final class NextRegisterStageAction extends DebouncedClickListener {

	public NextRegisterStageAction(RegisterPhoneFragment$$ViewInjector registerPhoneFragment$$ViewInjector, RegisterPhoneFragment registerPhoneFragment) {
		injector = registerPhoneFragment$$ViewInjector;
		fragment = registerPhoneFragment;
	}

	@Override
	public final void onDebouncedClick() {
		fragment.nextRegisterStage();
	}

	private RegisterPhoneFragment$$ViewInjector injector;
	private RegisterPhoneFragment fragment;
}
