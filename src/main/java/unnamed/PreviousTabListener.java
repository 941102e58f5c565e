/*
 * Moves the strip's pager to the page before its current item on click, for example from 2 to 1.
 */
package unnamed;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class PreviousTabListener implements View.OnClickListener
{
    private PagerTabStrip strip;
    
    public PreviousTabListener(PagerTabStrip pagerStrip) { this.strip = pagerStrip; }
    
    public final void onClick(View view) { this.strip.mPager.setCurrentItem(this.strip.mPager.mCurItem - 1); }
}
