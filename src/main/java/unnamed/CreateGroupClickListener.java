/*
 * Handles the create-group button. With no selected members it posts a toast. Otherwise it checks
 * login and opens a name dialog whose confirm button builds the group and whose cancel button
 * dismisses it.
 */
package unnamed;

import android.os.RemoteException;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.groupchat.GroupSelectPeople;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class CreateGroupClickListener implements View.OnClickListener {

    final GroupSelectPeople activity;

    public CreateGroupClickListener(GroupSelectPeople groupSelectPeople) {
        activity = groupSelectPeople;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's own selection list object is handed to the confirm listener, so the
        // listener reads the selection as it stands when confirm is pressed.
        final ArrayList members = activity.adapter.selectedList;
        if (members.size() == 0) {
            activity.runOnUiThread(new ShowToastRunnable(this));
        } else {
            try {
                // Leaving early here means the name dialog is never built. A RemoteException from
                // the account lookup is swallowed, and the flow goes on to the dialog.
                if (ChanceApplication.getAccountInfo() == null
                        || !ChanceApplication.getAccountInfo().isLoggedIn()) {
                    CustomToast.makeToast(activity.activity, R.string.info_not_login, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } catch (RemoteException e) {
                GroupSelectPeople.getTag();
                e.getMessage();
            }
            final InputDialog dialog = new InputDialog(activity.activity);
            dialog.titleView.setText(R.string.create_group);
            // Group names are limited to 20 characters by this filter. An empty name is not
            // rejected here.
            dialog.inputView.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(20) });
            dialog.confirmButton.setOnClickListener(new CreateGroupConfirmListener(this, dialog, members));
            dialog.cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
        }
    }
}
