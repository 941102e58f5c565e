/*
 * Forwards a debounced click to the phone registration fragment's getVerifyCode method. The base
 * class decides when onDebouncedClick runs, and this class supplies only the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;
import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment$$ViewInjector;

public final class GetVerifyCodeAction extends DebouncedClickListener
{

	public GetVerifyCodeAction(RegisterPhoneFragment$$ViewInjector registerPhoneFragment$$ViewInjector, RegisterPhoneFragment registerPhoneFragment)
	{
		injector = registerPhoneFragment$$ViewInjector;
		fragment = registerPhoneFragment;
	}

	@Override
	public final void onDebouncedClick()
	{
		fragment.getVerifyCode();
	}

	private RegisterPhoneFragment$$ViewInjector injector;
	private RegisterPhoneFragment fragment;
}
