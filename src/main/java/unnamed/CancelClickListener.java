/*
 * Cancel-button handler for the confirmation opened from the remark list menu; it only dismisses
 * the dialog and changes nothing.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    private MenuItemClickListener2 owner;
    private ConfirmDialog dialog;
    
    CancelClickListener(final MenuItemClickListener2 owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
