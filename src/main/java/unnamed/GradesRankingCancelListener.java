/*
 * Dismisses the GradesRankingDialog it was built with when the attached view is clicked, whatever
 * that view is.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.GradesRankingDialog;

public final class GradesRankingCancelListener implements View.OnClickListener {
    private GradesRankingDialog dialog;

    public GradesRankingCancelListener(GradesRankingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
