/*
 * Clicks the phone registration fragment's get-code view when run, so posted code triggers the
 * same path a user tap would.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;

public final class PerformGetCodeRunnable implements Runnable {
	private RegisterPhoneFragment fragment;
	public PerformGetCodeRunnable(RegisterPhoneFragment registerPhoneFragment) {
		fragment = registerPhoneFragment;
	}

	@Override
	public final void run() {
		fragment.mRegisterMainTvGetCode.performClick();
	}
}
