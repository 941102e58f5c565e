package unnamed;

/**
 * Told of each scroll of a list: its first visible row and how many rows are visible.
 */
public interface ListScrollListener {
    void onListScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount);
}
