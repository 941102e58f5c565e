package unnamed;

import android.view.View;

import com.ralnevio.ui.more.HelpActivity;

public final class HelpDialogDismissListener implements View.OnClickListener {
    private HelpActivity activity;
    private ConfirmDialog dialog;

    public HelpDialogDismissListener(HelpActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The cancel button only closes the dialog; HelpCleanupListener runs the cleanup.
        this.dialog.dismiss();
    }
}
