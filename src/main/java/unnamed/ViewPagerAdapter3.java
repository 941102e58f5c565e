/*
 * Base pager adapter. Subclasses supply the page count and the view match, and must override
 * instantiateItem and destroyItem, whose defaults throw. addItem and removeItem forward to those
 * two. The public observable lets listeners be told of data changes.
 */
package unnamed;

import android.database.DataSetObservable;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ViewPagerAdapter3
{
    public DataSetObservable dataSetObserver = new DataSetObservable();
    
    public void finishUpdate(Object object) { }
    
    public abstract int getCount();
    
    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object) { return -1; }
    
    public String getPageTitle(int position) { return null;  }
    
    public Object instantiateItem(ViewPager container, int position)
    { throw new UnsupportedOperationException("Required method instantiateItem was not overridden");  }
    
    public abstract boolean isViewFromObject(View view, Object contain);
    
    public void startUpdate() { }
    
    public void destroyItem(ViewPager pager, int position)
    { throw new UnsupportedOperationException("Required method destroyItem was not overridden"); }
    
    public Object addItem(ViewPager pager, int item) { return instantiateItem(pager, item); }
    
    /**
     * Ignores the object and passes only the position to destroyItem.
     */
    public void removeItem(ViewPager pager, int item, Object obj) { destroyItem(pager, item); }
}
