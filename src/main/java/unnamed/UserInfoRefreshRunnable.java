package unnamed;

import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * Wraps refreshDiaries so the activity can post or schedule it.
 */
public final class UserInfoRefreshRunnable
  implements Runnable
{
  private UserInfoActivity activity;

  public UserInfoRefreshRunnable(UserInfoActivity paramUserInfoActivity)
  {
    this.activity = paramUserInfoActivity;
  }

  @Override
  public final void run()
  {
    this.activity.refreshDiaries();
  }
}
