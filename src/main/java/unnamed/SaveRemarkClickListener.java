/*
 * Confirm handler for the edit-remark dialog. It starts a RemarkTask with the typed text, the
 * selected row's index as the target id and the row position, then closes the dialog.
 */
package unnamed;

import android.view.View;

final class SaveRemarkClickListener implements View.OnClickListener
{
    private MenuItemClickListener2 owner;
    private InputDialog dialog;
    
    SaveRemarkClickListener(final MenuItemClickListener2 owner, final InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        CommonUtils.executeTask(this.owner.adapter.new RemarkTask(this.owner.context, this.dialog.inputView.getText().toString(), ((ShopRecord)this.owner.adapter.items.get(this.owner.position)).index, this.owner.position));
        // The dialog closes right away; the task's own progress dialog and toasts report the
        // outcome.
        this.dialog.dismiss();
    }
}
