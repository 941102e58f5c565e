/*
 * Opens the user-info page of the activity's target user when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.TargetMemoryActivity;

/** operate click listener */
public final class TargetMemoryOpAltListener implements View.OnClickListener
{
  private TargetMemoryActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public TargetMemoryOpAltListener(TargetMemoryActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View arg0) {
    TargetMemoryActivity.getLoginUserId(activity);
    // getSelf supplies the context the launcher starts from; the page shown is the target user's,
    // not the logged-in user's.
    new UserInfoLauncher(TargetMemoryActivity.getSelf(activity),
        TargetMemoryActivity.getTargetUserId(activity)).openUserInfo();
  }
}
