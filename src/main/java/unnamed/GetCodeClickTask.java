/*
 * Runnable that calls performClick on the fragment's get-code view, which runs that view's own
 * click listener.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment;

public final class GetCodeClickTask implements Runnable {
	private ResetPasswordStep1Fragment fragment;

	public GetCodeClickTask(ResetPasswordStep1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.mRegisterMainTvGetCode.performClick();
	}
}
