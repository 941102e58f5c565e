package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class UserInfoLauncher
{
  private Context context;
  private String eventName = "UserClickEvent";
  private int userId;

  public UserInfoLauncher()
  {
  }

  public UserInfoLauncher(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.userId = paramInt;
  }

  /**
   * Starts UserInfoActivity with the user id under "CID". Needs the two-argument constructor,
   * since context is dereferenced here.
   */
  public final void openUserInfo()
  {
    Bundle localBundle = new Bundle();
    Intent localIntent = new Intent(this.context, UserInfoActivity.class);
    localBundle.putInt("CID", this.userId);
    localIntent.putExtras(localBundle);
    this.context.startActivity(localIntent);
  }
}
