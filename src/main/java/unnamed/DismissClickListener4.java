/*
 * Closes its ConfirmDialog on any click; the clicked view itself is not used.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener4 implements View.OnClickListener {

    private ConfirmDialog dialog;
    
    public DismissClickListener4(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
