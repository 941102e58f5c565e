package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.AddFriendActivity;

/** close click listener */
public final class AddFriendCloseListener implements View.OnClickListener
{
  private AddFriendActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public AddFriendCloseListener(AddFriendActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    // Closing just finishes the activity, with no confirmation step.
    activity.finish();
  }
}
