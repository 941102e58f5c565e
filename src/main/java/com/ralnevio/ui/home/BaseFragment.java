/*
 * Lazy fragment base that inflates its layout once and hands back the same root view each time the
 * fragment's view is recreated. Subclasses supply the layout id and wire up the child views.
 */
package com.ralnevio.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.ui.event.LazyFragment;

public abstract class BaseFragment extends LazyFragment
{
	private String tag = "LazyFragment";
	private View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null) {
			int layoutId = getLayoutId();
			rootView = inflater.inflate(layoutId, container, false);
			initViews(rootView, inflater);
		}
		// A cached root view may still be attached from an earlier pass. Detaching it first
		// matters because Android throws if a view that already has a parent is added again.
		ViewGroup p = (ViewGroup)rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}

		// Set on every call, including when the cached view is reused.
		isViewCreated = true;
		return rootView;
	}
	
	abstract public int getLayoutId();

	abstract public void initViews(View rootView, LayoutInflater inflater);
}
