/*
 * Scrolls the registration profile's scroll view fully in the direction given by the constant
 * passed to fullScroll, when run.
 */
package unnamed;

import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;

public final class ScrollToBottomRunnable implements Runnable
{

	public ScrollToBottomRunnable(RegisterProfileFragment registerProfileFragment)
	{
		fragment = registerProfileFragment;
	}

	@Override
	public final void run()
	{
		fragment.mRegisterScroll.fullScroll(130);
	}

	private RegisterProfileFragment fragment;
}
