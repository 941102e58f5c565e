package unnamed;

import android.view.View;

import com.ralnevio.ui.loginregist.RegisterStartActivity;

/**
 * The confirm button of the dialog that tells that this phone can't register: closes it.
 */
public final class UnsupportDialogListener implements View.OnClickListener {

    private RegisterStartActivity.PhoneCheckTask task;
    private ConfirmDialog dialog;

    public UnsupportDialogListener(RegisterStartActivity.PhoneCheckTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
