/*
 * Smoothly scrolls the indicator so the given tab sits in its centre, then signals that a tab was
 * selected.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.TabPageIndicator;

public final class ScrollToTabRunnable
  implements Runnable
{
  private View tabView;
  private TabPageIndicator indicator;

  public ScrollToTabRunnable(TabPageIndicator tabPageIndicator, View view)
  {
    this.indicator = tabPageIndicator;
    this.tabView = view;
  }

  @Override
  public final void run()
  {
    // Example: tab left 300, indicator width 720 and tab width 120 give 300 − 300 = 0, which
    // scrolls to the start.
    int i = this.tabView.getLeft() - (this.indicator.getWidth() - this.tabView.getWidth()) / 2;
    this.indicator.smoothScrollTo(i, 0);
    TabPageIndicator.notifyTabSelected(this.indicator);
  }
}
