/*
 * Click handler whose only effect is dismissing the confirm dialog it was built with; the activity
 * reference is stored alongside.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class DismissDialogListener2 implements View.OnClickListener {
  private UserInfoActivity activity;

  private ConfirmDialog dialog;

  public DismissDialogListener2(UserInfoActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
