/*
 * Closes the given ConfirmDialog when its view is clicked, with no other effect on the
 * UserInfoActivity it was built with.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class DismissClickListener8 implements android.view.View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public DismissClickListener8(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
