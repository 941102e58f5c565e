/*
 * Click handler that only dismisses its confirm dialog; the stored UserInfoActivity plays no part
 * in the click.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class UserInfoDialogDismissListener
  implements View.OnClickListener
{
  private ConfirmDialog dialog;
  private UserInfoActivity userInfoActivity;

  public UserInfoDialogDismissListener(UserInfoActivity owner, ConfirmDialog confirmDialog)
  {
    this.userInfoActivity = owner;
    this.dialog = confirmDialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
