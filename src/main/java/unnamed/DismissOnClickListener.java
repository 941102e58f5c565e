/*
 * Cancel handler for an InputDialog opened from MenuItemClickListener; it only dismisses the
 * dialog and ignores the typed text.
 */
package unnamed;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener
{
    private MenuItemClickListener owner;
    private InputDialog dialog;
    
    DismissOnClickListener(final MenuItemClickListener owner, final InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
