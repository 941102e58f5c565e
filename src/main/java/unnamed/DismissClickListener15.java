/*
 * Cancel handler for a ConfirmDialog opened from DiaryMenuClickListener: a click only dismisses
 * the dialog, and the stored menu listener is never read.
 */
package unnamed;

import android.view.View;

final class DismissClickListener15 implements View.OnClickListener
{
    DismissClickListener15(DiaryMenuClickListener menuListener, ConfirmDialog confirmDialog)
    {
        this.owner = menuListener;
        this.dialog = confirmDialog;
    }

    private ConfirmDialog dialog;
    private DiaryMenuClickListener owner;

    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
