/*
 * Closes the ConfirmDialog it was built with whenever the clicked view is tapped; the
 * UserInfoActivity it also receives plays no part in the click.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class DismissClickListener11 implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public DismissClickListener11(UserInfoActivity layoutHolder, ConfirmDialog style) {
        this.activity = layoutHolder;
        this.dialog = style;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
