/*
 * Fills the three shop-row fields of SightAdapter.ViewHolder from an inflated item view, and
 * clears them again. inject looks up each view by id through the finder, asking for a required
 * view, and casts it to the field's widget type. unbind sets the same fields back to null, so the
 * holder no longer references the views.
 */
package com.ralnevio.ui.place;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ralnevio.ui.tools.MarqueeTextView;
import com.ralnevio.ui.widget.CircleImageView;

import unnamed.ViewBinder;

public class SightAdapter$ViewHolder$$ViewInjector<T extends SightAdapter.ViewHolder>
		implements ViewBinder.Injector {

	public final void unbind(T target0) {
		SightAdapter.ViewHolder target = target0;

		target.mIvItemPlaceAvatar = null;
		target.mTvItemPlaceNickname = null;
		target.mTvPlaceItemSign = null;
	}

	@Override
	public final void inject(ViewBinder.Finder finder, Object source0, KeyEvent.Callback source) {
		// source0 is the holder that receives the views, and source is the view tree that is
		// searched by id.
		SightAdapter.ViewHolder target = (SightAdapter.ViewHolder) source0;
		target.mIvItemPlaceAvatar = ((CircleImageView) ViewBinder.Finder
				.castView(
						finder.findRequiredView(source, R.id.sight_shop_logo,
								"field 'mIvItemPlaceAvatar'")));
		target.mTvItemPlaceNickname = ((MarqueeTextView) ViewBinder.Finder
				.castView(
						finder.findRequiredView(source, R.id.sight_shop_name,
								"field 'mTvItemPlaceNickname'")));
		target.mTvPlaceItemSign = ((TextView) ViewBinder.Finder.castView(finder
				.findRequiredView(source, R.id.sight_shop_slogan, "field 'mTvPlaceItemSign'")));
	}
}
