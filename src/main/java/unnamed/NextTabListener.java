/*
 * Moves the strip's pager to the page after its current item on click, for example from 2 to 3.
 */
package unnamed;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class NextTabListener implements View.OnClickListener
{
    private PagerTabStrip strip;
    
    public NextTabListener(PagerTabStrip pagerStrip) { this.strip = pagerStrip; }
    
    public final void onClick(View view) { this.strip.mPager.setCurrentItem(1 + this.strip.mPager.mCurItem); }
}
