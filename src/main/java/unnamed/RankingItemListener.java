/*
 * On a row click, looks up the i-th score entry through the dialog's static accessors and opens
 * the user info screen for its partCID with the dialog's host activity. It then closes the dialog
 * with false.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.mode.ActivityOrItemScoreMode;
import com.ralnevio.ui.event.GradesItemRankingDialog;

public final class RankingItemListener implements OnItemClickListener {
    private GradesItemRankingDialog dialog;

    public RankingItemListener(GradesItemRankingDialog gradesItemRankingDialog) {
        this.dialog = gradesItemRankingDialog;
    }

    @Override
    public final void onItemClick(int i) {
        FragmentActivity fragmentActivity = GradesItemRankingDialog.getHostActivity(this.dialog);
        // Entries in the score list must be ActivityOrItemScoreMode, or the cast throws.
        int partCID = ((ActivityOrItemScoreMode) GradesItemRankingDialog.getScoreList(this.dialog).get(i)).getPartCID();
        GradesItemRankingDialog.getLoginId(this.dialog);
        new UserInfoLauncher(fragmentActivity, partCID).openUserInfo();
        this.dialog.closeDialog(false);
    }

    public RankingItemListener() {
    }
}
