/*
 * Handles the confirm button of a confirm dialog: it closes the dialog, deletes every stored
 * neighbor for the activity's user, then queues a task that reloads the friend list.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralnevio.ui.msg.AddFriendActivity;

/** confirm click listener */
public final class AddFriendConfirmListener implements View.OnClickListener
{
  private AddFriendActivity activity;
  private ConfirmDialog dialog;
  /** constructor
   * @param activity reference to activity instance
   * @param dialog dialog instance
   */
  public AddFriendConfirmListener(AddFriendActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // The value from getContext is cast to Activity, so it must return one or this throws
    // ClassCastException.
    NeighborDbHelper.deleteAllNeighbors((Activity)AddFriendActivity.getContext(activity), AddFriendActivity.getUserId(activity));
    CommonUtils.executeTask(activity.new RefreshFriendsTask());
  }
}
