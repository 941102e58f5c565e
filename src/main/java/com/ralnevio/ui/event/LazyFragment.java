package com.ralnevio.ui.event;

import unnamed.BaseFragment2;

// fragment that loads its content when it becomes visible to the user
public abstract class LazyFragment extends BaseFragment2 {

	public boolean visible = false;
	public boolean loaded = false;
	public boolean lazyEnabled = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			visible = true;
			loadLazyContent();
		} else {
			visible = false;
		}
	}

	public abstract void loadLazyContent();

}
