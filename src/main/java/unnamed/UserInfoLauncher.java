/*
 * Opens UserInfoActivity for one user, passing the id as an int extra under the key "CID" through
 * the context given at construction.
 */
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

  public UserInfoLauncher(Context launchContext, int uid)
  {
    this.context = launchContext;
    this.userId = uid;
  }

  public final void openUserInfo()
  {
    Bundle bundle = new Bundle();
    Intent intent = new Intent(this.context, UserInfoActivity.class);
    bundle.putInt("CID", this.userId);
    intent.putExtras(bundle);
    // Needs a non-null context, and only the two-argument constructor sets one.
    this.context.startActivity(intent);
  }
}
