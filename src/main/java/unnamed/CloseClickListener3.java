/*
 * Click handler that only dismisses the ConfirmDialog it was built with.
 */
package unnamed;

import android.view.View;

public final class CloseClickListener3 implements View.OnClickListener {

    private ConfirmDialog dialog;
    
    public CloseClickListener3(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
