/*
 * Click listener that only dismisses the given confirm dialog; the adapter it also holds is never
 * read here.
 */
package unnamed;

import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener
{
    private BngListAdapter owner = null;
    private ConfirmDialog dialog = null;

    DialogDismissListener2(BngListAdapter adapter, ConfirmDialog confirmDialog) {
        owner = adapter;
        dialog = confirmDialog; }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
