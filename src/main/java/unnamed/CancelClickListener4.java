/*
 * Cancel button handler for the member delete confirmation dialog. It only dismisses the dialog
 * and sends no message, so the member stays in the group.
 */
package unnamed;

import android.view.View;

final class CancelClickListener4 implements View.OnClickListener {
    
    private MemberMenuListener outer;
    private ConfirmDialog dialog;
    
    CancelClickListener4(MemberMenuListener outer, ConfirmDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
