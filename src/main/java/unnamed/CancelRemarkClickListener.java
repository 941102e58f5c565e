/*
 * Cancel-button handler for the edit-remark input dialog; it only dismisses the dialog, dropping
 * the typed text without starting a RemarkTask.
 */
package unnamed;

import android.view.View;

final class CancelRemarkClickListener implements View.OnClickListener
{
    private MenuItemClickListener2 owner;
    private InputDialog dialog;
    
    CancelRemarkClickListener(final MenuItemClickListener2 owner, final InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
