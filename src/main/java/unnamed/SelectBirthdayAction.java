/*
 * Forwards a debounced click to the profile fragment's selectBirthday method. The base class
 * decides when onDebouncedClick runs, and this class supplies only the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;
import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment$$ViewInjector;

public final class SelectBirthdayAction extends DebouncedClickListener
{

	public SelectBirthdayAction(RegisterProfileFragment$$ViewInjector registerProfileFragment$$ViewInjector, RegisterProfileFragment registerProfileFragment)
	{
		injector = registerProfileFragment$$ViewInjector;
		fragment = registerProfileFragment;
	}

	@Override
	public final void onDebouncedClick()
	{
		fragment.selectBirthday();
	}

	private RegisterProfileFragment$$ViewInjector injector;
	private RegisterProfileFragment fragment;
}
