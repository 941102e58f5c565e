package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class ViewPagerAdapter extends ViewPagerAdapter3 {

    private ArrayList views;

    public ViewPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void removeItem(ViewPager collection, int position, Object v) {
        collection.removeView((View) views.get(position));
    }

    @Override
    public Object addItem(ViewPager collection, int position) {
        collection.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

}
