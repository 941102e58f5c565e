/*
 * Binds and releases the three view fields of a row ViewHolder in the favorite-shop list. inject
 * finds the logo, name and slogan views in source by id, casts each to its widget type and stores
 * it in the holder; unbind nulls them again.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;

import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.FontTextView;

import unnamed.ViewBinder;

public class FavoriteShopFragment$FavoriteShopAdapter$ViewHolder$$ViewInjector<T extends FavoriteShopFragment.FavoriteShopAdapter.ViewHolder>
		implements ViewBinder.Injector {
	public final void unbind(T target) {
		// No cast is needed here because the parameter is already typed as T, which is a
		// ViewHolder.
		FavoriteShopFragment.FavoriteShopAdapter.ViewHolder holder = target;
		holder.ivShoplogo = null;
		holder.tvShopName = null;
		holder.tvShopSlogon = null;
	}

	@Override
	public final void inject(ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
		// inject takes a plain Object, so the holder type is enforced only by this cast, which
		// throws ClassCastException for any other object.
		FavoriteShopFragment.FavoriteShopAdapter.ViewHolder holder =
				(FavoriteShopFragment.FavoriteShopAdapter.ViewHolder) target;
		holder.ivShoplogo = (CircleImageView) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.favorite_shop_logo, "field 'ivShoplogo'"));

		holder.tvShopName = (FontTextView) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.favorite_shop_name, "field 'tvShopName'"));

		holder.tvShopSlogon = (FontTextView) ViewBinder.Finder.castView(
				finder.findRequiredView(source, R.id.favorite_shop_slogan, "field 'tvShopSlogon'"));
	}
}
