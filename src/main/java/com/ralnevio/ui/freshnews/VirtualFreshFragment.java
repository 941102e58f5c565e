/*
 * Feed tab whose loads pass fragment type 2, and which also schedules a VirtualFreshRefreshTask
 * after its view is created.
 */
package com.ralnevio.ui.freshnews;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import unnamed.VirtualFreshRefreshTask;

public class VirtualFreshFragment extends BaseFreshFragment
{
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The Handler uses the looper of the thread calling onViewCreated and runs the task once,
		// 500 ms later.
		new Handler().postDelayed(new VirtualFreshRefreshTask(this), 500);
	}
	
	@Override
	protected final int getFragmentType()
	{
		return 2;
	}
}
