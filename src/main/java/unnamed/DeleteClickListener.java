/*
 * Confirm-button handler for deleting a contact row. It deletes matching rows through the content
 * resolver, removes the entry from the adapter's list, then refreshes the list and closes the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;

final class DeleteClickListener implements View.OnClickListener
{
    private DeleteMenuItemListener owner;
    private ConfirmDialog dialog;
    
    DeleteClickListener(final DeleteMenuItemListener owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        try {
            final Context context = this.owner.adapter.activity;
            // Matches rows whose field1 is the logged-in id and whose field2 is the selected
            // record's index, e.g. field1=7 and field2=42.
            final String where = "field1=" + ChanceApplication.getLoginId() + " and field2=" + ((ShopRecord)this.owner.adapter.items.get(this.owner.position)).index;
            context.getContentResolver().delete(DiaryCommentUris.uri05, where, (String[])null);
            this.owner.adapter.items.remove(this.owner.position);
        }
        catch (Exception ex) {}
        this.owner.adapter.handler.sendEmptyMessage(0);
        this.dialog.dismiss();
    }
}
