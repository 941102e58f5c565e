/*
 * Click listener that only closes the ConfirmDialog it was built with and changes nothing else.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class DismissClickListener9 implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public DismissClickListener9(UserInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
    }

}
