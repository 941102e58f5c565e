/*
 * Handles a choice in a remark list row's long-press menu. Choice 0 opens a confirmation wired to
 * AtClickListener2 and CancelClickListener. Choice 1 opens an input dialog prefilled with the
 * row's stored title and wired to SaveRemarkClickListener and CancelRemarkClickListener. The menu
 * closes after any choice. The adapter, context and position fields are what those button
 * listeners read to find the row.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener2 implements AdapterView.OnItemClickListener
{
    final RemarkListAdapter adapter;
    final Context context;
    final int position;
    private ListChoiceDialog dialog;
    
    MenuItemClickListener2(final RemarkListAdapter adapter, final Context context, final int position, final ListChoiceDialog dialog) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
        this.dialog = dialog;
    }
    
    public final void onItemClick(final AdapterView<?> listView, final View view, final int n, final long n2) {
        // The choice numbers follow the order of the adapter's menuItems array; any other value
        // only dismisses the menu.
        if (n == 0) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
            confirmDialog.titleText.setText(R.string.confirm_delete_title);
            confirmDialog.confirmButton.setOnClickListener((View.OnClickListener)new AtClickListener2(this, confirmDialog));
            confirmDialog.cancelButton.setOnClickListener((View.OnClickListener)new CancelClickListener(this, confirmDialog));
        }
        else if (n == 1) {
            final InputDialog inputDialog = new InputDialog(this.context);
            inputDialog.titleText.setText((CharSequence)"\u4fee\u6539\u5907\u6ce8");
            final Context context = this.context;
            final int selfId = this.adapter.selfId;
            // The prefill comes from MessageStore by the record's index, not from the code shown
            // in the row.
            final String title = MessageStore.getTitle(context, ((ShopRecord)this.adapter.items.get(this.position)).index);
            // An empty or null title leaves the field blank.
            if (!TextUtils.isEmpty((CharSequence)title)) {
                inputDialog.inputView.setText((CharSequence)title);
                // Puts the cursor after the last character, so typing adds to the existing text.
                inputDialog.inputView.setSelection(title.length());
            }
            inputDialog.confirmButton.setOnClickListener((View.OnClickListener)new SaveRemarkClickListener(this, inputDialog));
            inputDialog.cancelButton.setOnClickListener((View.OnClickListener)new CancelRemarkClickListener(this, inputDialog));
        }
        this.dialog.dismiss();
    }
}
