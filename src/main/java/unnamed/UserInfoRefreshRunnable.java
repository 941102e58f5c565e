/*
 * Calls refreshDiaries on the stored UserInfoActivity when run, so that refresh can be handed to
 * anything that runs a Runnable.
 */
package unnamed;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class UserInfoRefreshRunnable
  implements Runnable
{
  private UserInfoActivity activity;

  public UserInfoRefreshRunnable(UserInfoActivity userInfoActivity)
  {
    this.activity = userInfoActivity;
  }

  @Override
  public final void run()
  {
    this.activity.refreshDiaries();
  }
}
