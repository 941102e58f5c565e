package com.ralnevio.ui.event;

import android.os.Bundle;
import android.view.View;

import android.support.v4.app.Fragment;

// fragment that loads its content when it becomes visible to the user
public abstract class LazyFragment extends Fragment {

	public boolean visible = false;
	public boolean loaded = false;
	public boolean lazyEnabled = true;

	/**
	 * The state flags under the names the subclasses use: visibility is set here, the others are
	 * the subclasses' own (set when their view is ready, cleared after their first load).
	 */
	protected boolean isVisible = false;
	protected boolean visibleToUser = false;
	protected boolean isViewCreated = false;
	protected boolean viewCreated = false;
	protected boolean isPrepared = false;
	protected boolean prepared = false;
	protected boolean isFirstLoad = true;
	protected boolean firstLoad = true;
	protected boolean needsLazyLoad = true;
	protected boolean needsInit = true;
	protected boolean needsRefresh = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			visible = true;
			isVisible = true;
			visibleToUser = true;
			loadLazyContent();
			if (isViewCreated) {
				onVisible();
			}
		} else {
			visible = false;
			isVisible = false;
			visibleToUser = false;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreated = true;
		if (getUserVisibleHint()) {
			visible = true;
			isVisible = true;
			visibleToUser = true;
			onVisible();
		}
	}

	@Override
	public void onDestroyView() {
		onDetachView();
		super.onDestroyView();
	}

	/** Shown with its view in place: the subclass's own load hook runs. */
	private void onVisible() {
		onLazyLoad();
		loadOnVisible();
		onViewReady();
		initAdapter();
	}

	public void loadLazyContent() {
	}

	protected void onLazyLoad() {
	}

	protected void loadOnVisible() {
	}

	protected void onViewReady() {
	}

	protected void initAdapter() {
	}

	public void onDetachView() {
	}
}
