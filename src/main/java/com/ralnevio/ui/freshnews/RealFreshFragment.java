/*
 * Feed tab whose loads pass fragment type 1 to the news query.
 */
package com.ralnevio.ui.freshnews;

public class RealFreshFragment extends BaseFreshFragment
{
	@Override
	protected final int getFragmentType()
	{
		return 1;
	}
}
