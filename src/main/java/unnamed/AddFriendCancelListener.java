package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.AddFriendActivity;

/** cancel click listener */
public final class AddFriendCancelListener implements View.OnClickListener
{
  private AddFriendActivity activity;
  private ConfirmDialog dialog;
  /** constructor
   * @param activity reference to activity instance
   * @param dialog dialog instance
   */
  public AddFriendCancelListener(AddFriendActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View v) {
    // Cancel only closes the dialog; neither the list nor the stored data changes.
    dialog.dismiss();
  }
}
