/*
 * Switches the pager to the tapped tab's index and, when that tab was already current, also tells
 * the reselect listener if one is set.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.TabPageIndicator;

public final class TabClickListener
  implements View.OnClickListener
{
  private TabPageIndicator indicator;

  public TabClickListener(TabPageIndicator tabPageIndicator)
  {
    this.indicator = tabPageIndicator;
  }

  @Override
  public final void onClick(View view)
  {
    // The current page is read before setCurrentItem, because afterwards it would always equal the
    // tapped index.
    int i = TabPageIndicator.getPager(this.indicator).getCurrentItem();
    int j = ((TabPageIndicator.TabView)view).index;
    TabPageIndicator.getPager(this.indicator).setCurrentItem(j);
    if ((i == j) && (TabPageIndicator.getReselectListener(this.indicator) != null))
      TabPageIndicator.getReselectListener(this.indicator).onTabReselected(j);
  }
}
