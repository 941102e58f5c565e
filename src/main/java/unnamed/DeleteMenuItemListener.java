/*
 * Handles a choice in a contact row's long-press menu. Choice 0 opens a delete confirmation whose
 * buttons are wired to DeleteClickListener and CancelDeleteListener. The menu dialog is dismissed
 * for every choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class DeleteMenuItemListener implements AdapterView.OnItemClickListener
{
    /**
     * The adapter and position are left package-visible so the confirmation's button listeners can
     * find the list and the row to delete.
     */
    final ContactListAdapter adapter;
    final int position;
    private ListChoiceDialog dialog;
    
    DeleteMenuItemListener(final ContactListAdapter adapter, final int position, final ListChoiceDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }
    
    public final void onItemClick(final AdapterView<?> listView, final View view, final int choice, final long id) {
        if (choice == 0) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this.adapter.activity);
            confirmDialog.titleText.setText(R.string.confirm_delete_title);
            confirmDialog.confirmButton.setOnClickListener(new DeleteClickListener(this, confirmDialog));
            confirmDialog.cancelButton.setOnClickListener(new CancelDeleteListener(this, confirmDialog));
        }
        // Every other choice only closes the menu.
        this.dialog.dismiss();
    }
}
