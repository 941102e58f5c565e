/*
 * Negative-button handler for the comment dialog built in CommentInputClickListener; it closes the
 * dialog and submits nothing.
 */
package unnamed;

import android.content.DialogInterface;

final class CommentDialogCancelListener implements DialogInterface.OnClickListener {
    private CommentInputClickListener inputListener;

    CommentDialogCancelListener(CommentInputClickListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
