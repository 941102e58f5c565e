/*
 * Binds the shop list fragment's four view fields from an inflated layout and clears them again.
 * `inject` casts the target and, for each field, asks the finder for a required view by resource
 * ID, passing a field description for the finder's use, then casts the result to the field's
 * widget type. `reset` nulls the same four fields. The fragment calls `ViewInjection.inject` in
 * `onCreateView` and `ViewInjection.reset` in `onDestroyView`, so these fields are only usable
 * between those two calls.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;

import com.ralnevio.ui.widget.FontTextView;
import com.ecloud.pulltozoomview.PullToZoomGridViewEx;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import unnamed.InjectTarget;
import unnamed.ViewInjection;

public class ShopListFragment$$ViewInjector<T extends ShopListFragment>
        implements ViewInjection.Binder
{
    @Override
    public final void inject(ViewInjection.ViewLookup finder, Object target, KeyEvent.Callback source)
    {
        // The target arrives as `Object`, so it is cast to the fragment before its package-visible
        // fields are assigned.
        ShopListFragment t = (ShopListFragment) target;
        // The grid is a `PullToZoomGridViewEx` looked up under `shop_list_grid`; the cast fails if
        // the layout puts another widget type under that ID.
        t.mListview = ((PullToZoomGridViewEx) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.shop_list_grid, "field 'mListview'")));
        t.smoothProgressbar = ((SmoothProgressBar) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.shop_list_smooth_progress, "field 'smoothProgressbar'")));
        t.progressBarMainShop = ((CircularProgressBar) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.shop_list_progress, "field 'progressBarMainShop'")));
        t.tvMainShopFailure = ((FontTextView) ViewInjection.ViewLookup.castView(finder.findRequiredView(source, R.id.shop_list_failure, "field 'tvMainShopFailure'")));
    }

    @Override
    public final void reset(InjectTarget target)
    {
        // Nulling every bound field lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        ShopListFragment t = (ShopListFragment) (Object) target;
        t.mListview = null;
        t.smoothProgressbar = null;
        t.progressBarMainShop = null;
        t.tvMainShopFailure = null;
    }
}
