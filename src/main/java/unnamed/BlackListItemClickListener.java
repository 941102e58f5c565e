/*
 * Handles the tap on one option of the blacklist long-press dialog and acts on the blacklist row
 * that was long-pressed. Option 0 opens that user's profile, option 1 starts a task that removes
 * the user from the blacklist, and the dialog closes either way.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.ui.more.BlackListActivity;

final class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    private BlackListLongClickListener parent;
    /**
     * Row index captured when the long press happened; it picks the BlacklistMode entry whichever
     * option is tapped.
     */
    private int position;
    private ListChoiceDialog dialog;

    BlackListItemClickListener(BlackListLongClickListener parent, int position, ListChoiceDialog dialog) {
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        // Option index 0 reads the row's target uid and opens that user's info page.
        if (which == 0) {
            int targetUid = ((BlacklistMode) BlackListActivity.getBlacklist(parent.activity).get(position)).getBlk_targetUid();
            ((BlacklistMode) BlackListActivity.getBlacklist(parent.activity).get(position)).getBlk_selfUid();
            new UserInfoLauncher(BlackListActivity.getSelf(parent.activity), targetUid).openUserInfo();
        } else if (which == 1) {
            // Option index 1 runs the removal task in the background with the same target uid.
            CommonUtils.executeTask(parent.activity.new RemoveBlacklistTask(BlackListActivity.getSelf(parent.activity), ((BlacklistMode) BlackListActivity.getBlacklist(parent.activity).get(position)).getBlk_targetUid()));
        }
        // Runs for every option index, including ones that match neither branch, so the dialog
        // never stays open after a choice.
        dialog.dismiss();
    }
}
