/*
 * Binds and releases the four view fields of FavoriteShopFragment. inject looks up each required
 * view in source by its layout id, casts it to the field's type and stores it in the fragment.
 * unbind sets the same four fields back to null, so the fragment stops holding its old views.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import android.support.v4.app.Fragment;
import unnamed.ViewBinder;

public class FavoriteShopFragment$$ViewInjector<T extends FavoriteShopFragment>
		implements ViewBinder.Injector {
	@Override
	public final void unbind(Fragment target) {
		// The cast throws ClassCastException if the target is not a FavoriteShopFragment, whatever
		// T was declared as.
		FavoriteShopFragment fragment = (FavoriteShopFragment) target;
		fragment.listview = null;
		fragment.progressBar = null;
		fragment.smoothProgressbar = null;
		fragment.llFavorNone = null;
	}

	@Override
	public final void inject(ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
		// Each field is assigned directly, which works because the fragment's fields are
		// package-private and this class is in the same package.
		FavoriteShopFragment fragment = (FavoriteShopFragment) target;
		fragment.listview = (ListView) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.favorite_list, "field 'listview'"));

		fragment.progressBar = (CircularProgressBar) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.list_progress, "field 'progressBar'"));

		fragment.smoothProgressbar = (SmoothProgressBar) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.list_smooth_progress, "field 'smoothProgressbar'"));
		fragment.llFavorNone = (LinearLayout) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.favorite_none, "field 'llFavorNone'"));
	}
}
