/*
 * Cancel handler for a confirm dialog on the user info screen: a click only dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class UserInfoDismissListener implements View.OnClickListener {

    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public UserInfoDismissListener(UserInfoActivity activity,
            ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
