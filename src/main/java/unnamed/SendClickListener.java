/*
 * Confirm handler that dismisses the dialog, then runs a BngLoadTask built from the owner's
 * source, target, payload and listener, with its count cast to int.
 */
package unnamed;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    private SendAction owner;
    private ConfirmDialog dialog;

    SendClickListener(SendAction owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        CommonUtils.executeTask(owner.host.new BngLoadTask(owner.source, owner.target, owner.payload, (int) owner.count, owner.listener));
    }
}
