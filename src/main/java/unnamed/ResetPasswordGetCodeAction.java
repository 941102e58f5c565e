/*
 * Forwards a debounced click to the reset-password first-step fragment's getVerifyCode method. The
 * base class decides when onDebouncedClick runs, and this class supplies only the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment;
import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep1Fragment$$ViewInjector;

public final class ResetPasswordGetCodeAction extends DebouncedClickListener
{

	public ResetPasswordGetCodeAction(ResetPasswordStep1Fragment$$ViewInjector resetPasswordStep1Fragment$$ViewInjector, ResetPasswordStep1Fragment resetPasswordStep1Fragment)
	{
		injector = resetPasswordStep1Fragment$$ViewInjector;
		fragment = resetPasswordStep1Fragment;
	}

	@Override
	public final void onDebouncedClick()
	{
		fragment.getVerifyCode();
	}

	private ResetPasswordStep1Fragment$$ViewInjector injector;
	private ResetPasswordStep1Fragment fragment;
}
