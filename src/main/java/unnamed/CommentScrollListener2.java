package unnamed;

import android.widget.AbsListView;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.CommentTopicActivity;

/**
 * This scroll listener is used to recognise when the 
 * user has scrolled to the end of the comment list, 
 * at which point the load-more task gets fired
 */
public final class CommentScrollListener2 implements 
  AbsListView.OnScrollListener
{
  private int lastVisibleIndex;
  private CommentTopicActivity activity;
  
  /**
   * Loads more comments once the user stops scrolling at the end of the list.
   */
  public CommentScrollListener2(final CommentTopicActivity activity)
  {
    this.activity = activity;
    lastVisibleIndex = 0;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    int count = CommentTopicActivity.getCommentList(activity).getCount();
    // Fires only when scrolling stops with the last row visible.
    if(scrollState == SCROLL_STATE_IDLE &&
        lastVisibleIndex == CommentTopicActivity.getCommentList(activity).getCount()) 
    {
      if (ChanceApplication.isLoggedIn()) {
        // The replying flag blocks a second load while one is still pending.
        if(!CommentTopicActivity.isReplying(activity)) {
          CommentTopicActivity.setReplying(activity, true);
          
          // use the last loaded comment as the current load offset
          if(CommentTopicActivity.getComments(activity) != null 
              && CommentTopicActivity.getComments(activity).size() > 0) 
          {
            // The last loaded comment's id becomes the offset; with no comments the previous
            // offset stays.
            CommentTopicActivity.setLoadOffset(activity, 
                CommentTopicActivity.getComments(activity)
                .get(CommentTopicActivity.getComments(activity).size() - 1)
                .getCmtID());
          }

          // load the next comments
          CommonUtils.executeTask(activity.new LoadCommentsTask(
           CommentTopicActivity.getActivity(activity), 
           CommentTopicActivity.getLoadOffset(activity)));
        }
      } else {
        // Logged-out users get a warning instead of a load.
        ToastUtil.makeToast(CommentTopicActivity.getActivity(activity), 
             activity.getResources().getString(R.string.login_warning), 
               Toast.LENGTH_SHORT).show();
      }
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, 
      int visibleItemCount, int totalItemCount)
  {
    // E.g. first 10 with 5 visible gives 15, matching a 15-row list when the last row is visible.
    lastVisibleIndex = firstVisibleItem + visibleItemCount;
  }
}
