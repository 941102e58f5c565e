/*
 * Click listener that closes the confirm dialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Callback for delete cancelled click in comment, after long click.
 */
public final class DismissClickListener6 implements View.OnClickListener {

    private PublicChatActivity activity;
    private ConfirmDialog dialog;

    public DismissClickListener6(PublicChatActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing the dialog is the whole cancel action; no activity state is changed.
        dialog.dismiss();
    }

}
