/*
 * Dismisses the InputDialog it was constructed with each time the view it is set on is clicked.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private CreateGroupClickListener owner;
    private InputDialog dialog;

    DismissClickListener(CreateGroupClickListener owner, InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
