/*
 * On any touch, jumps the comment list to its last row when comments are loaded.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.CommentTopicActivity;

public final class ScrollToBottomTouchListener implements View.OnTouchListener
{
  private CommentTopicActivity activity;
  
  public ScrollToBottomTouchListener(final CommentTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motion)
  {
    if(CommentTopicActivity.getComments(activity) != null 
        && CommentTopicActivity.getComments(activity).size() > 0) {    
      // Example: a list with 5 rows gets setSelection(4), its last index.
      CommentTopicActivity.getCommentList(activity).setSelection(
          CommentTopicActivity.getCommentList(activity).
          getCount() - 1); // scroll to last comment
    }
    // The touch is not consumed, so the view keeps handling it.
    return false;
  }
}
