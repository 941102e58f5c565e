/*
 * Opens the user-info page of the logged-in user when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.TargetMemoryActivity;

/** operate click listener */
public final class TargetMemoryOpListener implements View.OnClickListener
{
  private TargetMemoryActivity activity;
  /** constructor
   * @param activity reference to activity instance
   */
  public TargetMemoryOpListener(TargetMemoryActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View arg0) {
    TargetMemoryActivity.getLoginUserId(activity);
    // getSelf supplies the context the launcher starts from; the page shown is the logged-in
    // user's own.
    new UserInfoLauncher(TargetMemoryActivity.getSelf(activity), 
        TargetMemoryActivity.getLoginUserId(activity)).openUserInfo();
  }
}
