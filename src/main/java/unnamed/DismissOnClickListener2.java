/*
 * Click listener that only dismisses the confirm dialog it was built with.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

public final class DismissOnClickListener2 implements View.OnClickListener {
    private UserInfoActivity activity;
    private ConfirmDialog dialog;

    public DismissOnClickListener2(UserInfoActivity activity2,ConfirmDialog dialog2) {
        activity = activity2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
