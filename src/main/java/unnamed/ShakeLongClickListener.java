/*
 * Shows a choice dialog of the activity's titles when a shake notice row is long-pressed, passing
 * the pressed position to ShakeItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.NoticeShakeActivity;

/** long click listener */
public final class ShakeLongClickListener implements AdapterView.OnItemLongClickListener
{
  private NoticeShakeActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public ShakeLongClickListener(NoticeShakeActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> adapter, View view, int itemPosition,
      long id) {
    final int position = itemPosition;
    ListChoiceDialog choiceDialog = new ListChoiceDialog(activity.self, activity.titles);
    choiceDialog.listView.setOnItemClickListener(new ShakeItemClickListener(this.activity, position, choiceDialog));
    // Returning false means the long press is not reported as consumed.
    return false;
  }
}
