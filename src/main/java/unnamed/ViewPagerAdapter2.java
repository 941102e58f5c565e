/*
 * All pages are views built before the adapter. instantiateItem attaches the view at a position
 * and returns that same view as the page key. isViewFromObject matches by identity, and
 * destroyItem detaches the view again.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of page views.
 */
public final class ViewPagerAdapter2 extends PagerAdapter
{
    private ArrayList pages;

    public ViewPagerAdapter2(ArrayList pages)
    {
        this.pages = pages;
    }

    @Override
    public final int getCount()
    {
        return pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object)
    {
        // Delegating returns the default POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that are already attached.
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(ViewGroup pager, int position, Object object)
    {
        // The view is looked up by position in the list rather than taken from the passed object,
        // so the list must not be reordered while pages are attached.
        pager.removeView((View)pages.get(position));
    }

    @Override
    public final Object instantiateItem(ViewGroup pager, int position)
    {
        // Returning the view itself as the key is what lets the identity check in isViewFromObject
        // work.
        pager.addView((View)pages.get(position));
        return pages.get(position);
    }
}
