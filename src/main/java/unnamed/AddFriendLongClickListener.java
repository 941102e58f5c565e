/*
 * Answers a long press on a friend-list row with a one-entry choice dialog, whose item click is
 * handled by AddFriendItemClickListener for the pressed position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.AddFriendActivity;

/** long click listener */
public final class AddFriendLongClickListener implements
    AdapterView.OnItemLongClickListener {
  /** activity instance */
  private AddFriendActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public AddFriendLongClickListener(AddFriendActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The dialog offers a single entry, the delete string resource.
    String[] titles = {activity.getResources().getString(R.string.video_long_click_delete)};
    ListChoiceDialog choiceDialog = new ListChoiceDialog(activity.self, titles);
    choiceDialog.listView.setOnItemClickListener(new AddFriendItemClickListener(this.activity, position, choiceDialog));
    // Returning true reports the long press as consumed, unlike the notice-list listeners, which
    // return false.
    return true;
  }
}
