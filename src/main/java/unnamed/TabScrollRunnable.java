/*
 * The tab's left edge and both widths are read when the runnable runs, not when it is constructed.
 */
package unnamed;

import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.view.View;

/**
 * 将tab平滑滚动到容器中间。
 * 
 */
public final class TabScrollRunnable implements Runnable {
	private ScrollingTabContainerView tabContainer;
	private View tabView;
	
	public TabScrollRunnable(ScrollingTabContainerView tabContainer, View tabView){
		this.tabContainer = tabContainer;
		this.tabView = tabView;
	}
    @Override
    public void run() {
        // Example: left 400, container 720 and tab 120 give 400 - 300 = 100, leaving 300 on each
        // side of the tab.
        final int scrollPos = tabView.getLeft() -
                (tabContainer.getWidth() - tabView.getWidth()) / 2;
        tabContainer.smoothScrollTo(scrollPos, 0);
        tabContainer.ˊ = null;
    }
}
