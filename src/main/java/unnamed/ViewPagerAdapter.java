/*
 * Pager adapter over a fixed list of prebuilt views. Each page object is the view itself, added to
 * the pager on instantiate and removed on destroy.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {

    private ArrayList views;

    public ViewPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object v) {
        collection.removeView((View) views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        collection.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity comparison works because instantiateItem returns the same view instance it adds
        // to the container.
        return v == obj;
    }

}
