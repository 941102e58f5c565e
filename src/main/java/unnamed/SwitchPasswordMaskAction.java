package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;
import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment$$ViewInjector;

public final class SwitchPasswordMaskAction extends DebouncedClickListener
{

	public SwitchPasswordMaskAction(RegisterPhoneFragment$$ViewInjector registerPhoneFragment$$ViewInjector, RegisterPhoneFragment registerPhoneFragment)
	{
		injector = registerPhoneFragment$$ViewInjector;
		fragment = registerPhoneFragment;
	}

	/**
	 * Each tap that DebouncedClickListener passes to onDebouncedClick calls switchMaskPassword on
	 * the fragment.
	 */
	@Override
	public final void onDebouncedClick()
	{
		fragment.switchMaskPassword();
	}

	private RegisterPhoneFragment$$ViewInjector injector;
	private RegisterPhoneFragment fragment;
}
