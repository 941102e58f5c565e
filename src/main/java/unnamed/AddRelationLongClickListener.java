/*
 * Opens a choice dialog listing the activity's titles on a long press over an add-relation notice
 * row, handing the pressed position to AddRelationItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.NoticeAddRelationActivity;

/** long click listener */
public final class AddRelationLongClickListener implements AdapterView.OnItemLongClickListener
{
  private NoticeAddRelationActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public AddRelationLongClickListener(NoticeAddRelationActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> adapter, View view, int position,
      long id) {
    ListChoiceDialog choiceDialog = new ListChoiceDialog(activity.self, activity.titles);
    choiceDialog.listView.setOnItemClickListener(new AddRelationItemClickListener(this.activity, position, choiceDialog));
    // Returning false reports the long press as not consumed.
    return false;
  }
}
