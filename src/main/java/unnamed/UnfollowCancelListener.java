package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * Only closes the dialog.
 */
public final class UnfollowCancelListener implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public UnfollowCancelListener(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
