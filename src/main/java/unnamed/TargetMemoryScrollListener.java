/*
 * Loads the next page of meet memories when the list comes to rest with its last row in view. It
 * tracks that row in onScroll and uses the activity's loaded and hasMore flags to gate requests.
 */
package unnamed;

import android.widget.AbsListView;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.msg.TargetMemoryActivity;

/** on scroll listener */
public final class TargetMemoryScrollListener implements AbsListView.OnScrollListener
{
  private TargetMemoryActivity activity;
  private int lastVisible;
  /** constructor
   * @param activity reference to activity instance
   */
  public TargetMemoryScrollListener(TargetMemoryActivity activity) {
    this.activity = activity;
    lastVisible = 0;
  }
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
        && TargetMemoryActivity.getItems(activity).size() > 0
        && lastVisible == TargetMemoryActivity.getItems(activity).size() 
        && activity.loaded && activity.hasMore) {
      // Cleared before the task is queued; while it stays false, further idle events request no
      // page.
      activity.loaded = false;
      // The serial number of the last loaded item is the cursor handed to the page task.
      TargetMemoryActivity.setPageTask(activity, activity.new MemoryPageTask(((MeetMemoryMode)TargetMemoryActivity.getItems(activity).get(
          TargetMemoryActivity.getItems(activity).size()-1)).getSerNum()));
      CommonUtils.executeTask(TargetMemoryActivity.getPageTask(activity));
    }
  }
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Index of the last visible row: first row 10 with 6 visible gives 15, and a load needs this
    // to equal the item count.
    lastVisible = firstVisibleItem + visibleItemCount - 1;
  }
}
