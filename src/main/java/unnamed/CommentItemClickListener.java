/*
 * Opens CommentTopicActivity for a tapped comment. It reads the team id, topic id, team name,
 * topic name and owner id of the comment at that position and passes them as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.ActivityHandleTcCmt;
import com.ralnevio.ui.team.CommentTopicActivity;

public final class CommentItemClickListener implements AdapterView.OnItemClickListener
{
  private ActivityHandleTcCmt activity;
  
  public CommentItemClickListener(final ActivityHandleTcCmt activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, 
      long id)
  {
    // All five reads happen under the list lock, so an insert or removal cannot shift the list
    // between reads and mix fields from different comments. The position must still be inside the
    // list, or get throws IndexOutOfBoundsException.
    synchronized(ActivityHandleTcCmt.getListLock(activity)) { // synchronize
      // launch an activity for the given position
      Intent intent = new Intent(activity, CommentTopicActivity.class);
      
      // extract data for the given item
      Bundle extras = new Bundle();
      extras.putInt("_team_id", ActivityHandleTcCmt.getCmtList(activity).get(
          position).getTmID());
      extras.putInt("_tc_id", ActivityHandleTcCmt.getCmtList(activity).get(
          position).getTcID());
      extras.putString("_team_name", ActivityHandleTcCmt.getCmtList(activity).get(
          position).getTmName());
      extras.putString("_tc_name", ActivityHandleTcCmt.getCmtList(activity).get(
          position).getTcName());
      extras.putInt("_owner_id", ActivityHandleTcCmt.getCmtList(activity).get(
          position).getTcOwnCID());
      
      // insert bundle into the intent
      intent.putExtras(extras);
      
      // The activity starts while the lock is still held; this only queues the launch, so the lock
      // is released right after.
      activity.startActivity(intent);
    }
  }
}
