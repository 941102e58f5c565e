/*
 * Handles the choice made in a comment's long-press dialog. Choice 0 deletes the comment: the
 * comment is first located again in the activity's list, then deleted and removed from the list,
 * and the adapter is refreshed. Every choice closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.ActivityHandleTcCmt;

public final class CommentDeleteItemClickListener implements 
  AdapterView.OnItemClickListener 
{
  private int position;
  private ActivityHandleTcCmt activity;
  private ListChoiceDialog dialog;
  private Object comment;
  
  CommentDeleteItemClickListener(final ActivityHandleTcCmt activity, 
                                 final int position, 
                                 final ListChoiceDialog dialog)
  {
    this.activity = activity;
    this.position = position;
    this.dialog = dialog;
    // The comment object is captured rather than relying on the index alone, so the later lookup
    // still finds it after the list shifts.
    this.comment = ActivityHandleTcCmt.getCmtList(activity).get(position);
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, 
      long id)
  {
    if(pos == 0) { // delete option
      synchronized(ActivityHandleTcCmt.getListLock(activity)) { // synchronize
        // Look the entry up again, since inserts may have shifted it after the dialog opened.
        position = ActivityHandleTcCmt.getCmtList(activity).indexOf(comment);
        // indexOf returns -1 when the comment is no longer in the list, and then nothing is
        // deleted. Example: captured at index 2, one insert at the front, found at 3.
        if(position >= 0) {
        DiaryRefreshListener.deleteComment(
               ActivityHandleTcCmt.getCmtList(activity).get(position), 
               ActivityHandleTcCmt.getTeamId(activity), 
               ActivityHandleTcCmt.getActivity(activity));

       ActivityHandleTcCmt.getCmtList(activity).remove(position);
       activity.adapter.comments = ActivityHandleTcCmt.getCmtList(activity);
       activity.adapter.notifyDataSetChanged();
        }
      }
    }

    // The dialog is dismissed for every choice, including ones that are not the delete option.
    dialog.dismiss();
  }

}
