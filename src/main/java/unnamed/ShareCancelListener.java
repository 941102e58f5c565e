/*
 * Click handler that dismisses the confirm dialog and then finishes the share activity, so the
 * dialog's window is gone before its activity is torn down.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.chat.CshareActivity;

public final class ShareCancelListener implements View.OnClickListener {
    private CshareActivity activity;
    private ConfirmDialog dialog;

    public ShareCancelListener(CshareActivity cshareActivity, ConfirmDialog confirmDialog) {
        this.activity = cshareActivity;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
