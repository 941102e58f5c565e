/*
 * Cancel-button handler for the contact list's delete confirmation; it only dismisses the dialog,
 * so no row or stored record is removed.
 */
package unnamed;

import android.view.View;

final class CancelDeleteListener implements View.OnClickListener
{
    private DeleteMenuItemListener owner;
    private ConfirmDialog dialog;
    
    CancelDeleteListener(final DeleteMenuItemListener owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
