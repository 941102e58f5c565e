/*
 * Scrolling support for a drop-down list view. scrollBy shifts content by a pixel amount by
 * re-anchoring the first visible row. canScrollList reports whether content lies beyond the
 * visible edge in a given direction. Both methods read only the current layout, so their answers
 * depend on the children already being laid out.
 */
package unnamed;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.ListView;

/**
 * 列表视图的滚动器
 */
public final class ListViewScroller extends ListScrollHelper {
    private final ListPopupWindow.DropDownListView listView;

    public ListViewScroller(ListPopupWindow.DropDownListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public final void scrollBy(int height) {
        ListView listView = this.listView;
        final int firstPosition = listView.getFirstVisiblePosition();
        if (firstPosition == ListView.INVALID_POSITION) {
            // Can't scroll without a selected position
            return;
        }
        final View firstView = listView.getChildAt(0);
        if (firstView == null) {
            // Can't scroll without a laid out position
            return;
        }
        // Placing the first row at its current top minus height moves content up by height pixels;
        // for example, top -10 with height 30 puts the row at -40.
        listView.setSelectionFromTop(firstPosition, firstView.getTop() - height);
    }

    @Override
    public final boolean canScrollList(int direction) {
        ListView listView = this.listView;
        final int itemsCount = listView.getCount();
        if (itemsCount == 0) {
            return false;
        }

        final int childCount = listView.getChildCount();
        final int firstPosition = listView.getFirstVisiblePosition();
        // lastPosition is one past the last visible position; for example, first 5 with 4 children
        // gives 9, and 9 >= 9 items means the last item is showing.
        final int lastPosition = firstPosition + childCount;
        if (direction > 0) {
            // Are we already at the bottom?
            final boolean isLastPositionVisible = lastPosition >= itemsCount;
            if (!isLastPositionVisible) {
                return true;
            }
            final int lastBottom = listView.getChildAt(childCount - 1).getBottom();
            final int lastVisibleBottom = listView.getHeight();
            // A fully scrolled-in last item can still extend past the list's bottom edge, which
            // leaves room to scroll down.
            if (lastBottom > lastVisibleBottom) {
                return true;
            }
        } else if (direction < 0) {
            // Are we already at the top?
            final boolean isFirstPositionVisible = firstPosition <= 0;
            if (!isFirstPositionVisible) {
                return true;
            }
            if (childCount == 0) {
                return false;
            }
            final int firstTop = listView.getChildAt(0).getTop();
            if (firstTop < 0) {
                return true;
            }
        }
        // A direction of 0 always falls through to false.
        return false;
    }
}
