/*
 * On a long press over a mark-meet notice row, shows a choice dialog built from the activity's
 * titles and lets MarkMeetItemClickListener act on the pressed position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.NoticeMarkMeetActivity;

/** long click listener */
public final class MarkMeetLongClickListener implements AdapterView.OnItemLongClickListener
{
  private NoticeMarkMeetActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public MarkMeetLongClickListener(NoticeMarkMeetActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> adapter, View view, int itemPosition,
      long id) {
    final int position = itemPosition;
    ListChoiceDialog choiceDialog = new ListChoiceDialog(activity.self, activity.titles);
    choiceDialog.listView.setOnItemClickListener(new MarkMeetItemClickListener(this.activity, position, choiceDialog));
    // The long press is reported as not consumed by returning false.
    return false;
  }
}
