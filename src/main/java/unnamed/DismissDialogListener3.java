/*
 * Click listener that dismisses the ConfirmDialog it was created with, whichever view the click
 * comes from, and does nothing else.
 */
package unnamed;

import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
    private ActivityItemAdapter host;
    private ConfirmDialog dialog;

    DismissDialogListener3(ActivityItemAdapter adapter, ConfirmDialog dialog) {
        this.host = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
