/*
 * Forwards a debounced click to the profile fragment's selectPic method. The base class decides
 * when onDebouncedClick runs, and this class supplies only the action.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;
import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment$$ViewInjector;

public final class SelectPicAction extends DebouncedClickListener
{

	public SelectPicAction(RegisterProfileFragment$$ViewInjector registerProfileFragment$$ViewInjector, RegisterProfileFragment registerProfileFragment)
	{
		injector = registerProfileFragment$$ViewInjector;
		fragment = registerProfileFragment;
	}

	@Override
	public final void onDebouncedClick()
	{
		fragment.selectPic();
	}

	private RegisterProfileFragment$$ViewInjector injector;
	private RegisterProfileFragment fragment;
}
