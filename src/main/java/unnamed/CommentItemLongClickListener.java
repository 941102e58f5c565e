/*
 * Turns a long press on a comment into a choice dialog that uses the activity's tabTitles, with a
 * CommentDeleteItemClickListener bound to that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.ActivityHandleTcCmt;

public final class CommentItemLongClickListener 
implements AdapterView.OnItemLongClickListener
{
  private ActivityHandleTcCmt activity;
  
  public CommentItemLongClickListener(final ActivityHandleTcCmt activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, 
      int position, long id)
  {
    ActivityHandleTcCmt cmt = activity;
    int index = Integer.valueOf(position);
    ListChoiceDialog dialog = new ListChoiceDialog(cmt.activity, cmt.tabTitles);
    dialog.listView.setOnItemClickListener(
        new CommentDeleteItemClickListener(cmt, index, dialog));
    // Returning true marks the long press as consumed, so the item's normal click handler does not
    // also run.
    return true;
  }
}
