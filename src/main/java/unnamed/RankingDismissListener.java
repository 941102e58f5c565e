/*
 * Click handler that closes the held ranking dialog via closeDialog(false), the same call
 * RankingItemListener makes after opening a profile.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.GradesItemRankingDialog;

public final class RankingDismissListener implements View.OnClickListener {
    private GradesItemRankingDialog dialog;

    public RankingDismissListener(GradesItemRankingDialog gradesItemRankingDialog) {
        this.dialog = gradesItemRankingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.closeDialog(false);
    }
}
