/*
 * Confirms a delete. It closes the dialog, deletes the rows matching the team id from a content
 * URI, then starts LoadCmtTask to reload the comments.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.team.ActivityHandleTcCmt;

public final class DeleteConfirmClickListener implements 
  View.OnClickListener
{
  private ConfirmDialog dialog;
  private ActivityHandleTcCmt activity;
  
  public DeleteConfirmClickListener(final ActivityHandleTcCmt activity, 
                                    final ConfirmDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v)
  {
    dialog.dismiss();
    Context context = ActivityHandleTcCmt.getActivity(activity);
    // Matches every row whose field1 equals the login id that getTeamId returns.
    String selection = "field1=" + ActivityHandleTcCmt.getTeamId(activity);
    // A null selectionArgs means the id is written directly into the selection string.
    context.getContentResolver().delete(
        DiaryCommentUris.uri30, selection, null);
    // The reload starts only after delete has returned, so the task reads the table without those
    // rows.
    CommonUtils.executeTask(activity.new LoadCmtTask(
        ActivityHandleTcCmt.getActivity(activity)));
  }
}
