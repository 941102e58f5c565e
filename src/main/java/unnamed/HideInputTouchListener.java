/*
 * On any touch of the bound view, hides the soft keyboard linked to the comment input and
 * collapses the emoji panel if it is showing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.CommentTopicActivity;
import com.ralnevio.ui.views.CommentRelativeLayout;

public final class HideInputTouchListener implements View.OnTouchListener
{
  private CommentTopicActivity activity;
  
  public HideInputTouchListener(final CommentTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // The window token of the comment edit field tells the input method which window's keyboard to
    // hide.
    CommentTopicActivity.getInputMethodManager(activity).hideSoftInputFromWindow(
        CommentTopicActivity.getCommentEdit(activity).getWindowToken(), 
          0); // no flags
    
    // hide the panel if it is showing
    CommentRelativeLayout layout = CommentTopicActivity.getCmtLayout(activity);
    if(layout.emojiPanel.getVisibility() == View.VISIBLE) {
      layout.emojiPanel.setVisibility(View.GONE);
    }
    // Returning false leaves the touch unconsumed, so the view still scrolls or clicks normally.
    return false;
  }
}
