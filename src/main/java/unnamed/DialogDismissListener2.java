package unnamed;

import android.view.View;

/**
 * Only dismisses the dialog; the click does nothing else.
 */
final class DialogDismissListener2 implements View.OnClickListener
{
    private BngListAdapter owner = null;
    private ConfirmDialog dialog = null;

    DialogDismissListener2(BngListAdapter paramChanceBngListAdapter, ConfirmDialog paramConfirmDialog) {
        owner = paramChanceBngListAdapter;
        dialog = paramConfirmDialog; }

    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
}
