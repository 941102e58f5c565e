/*
 * Dismisses the given confirm dialog when clicked; the chat activity it is built with is stored,
 * but the click does nothing else with it.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class ChatDialogDismissListener implements View.OnClickListener
{
    private SingleChatActivity activity;
    private ConfirmDialog dialog;
    
    public ChatDialogDismissListener(SingleChatActivity chatActivity, ConfirmDialog confirmDialog)
    {
        this.activity = chatActivity;
        this.dialog = confirmDialog;
    }
    
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
