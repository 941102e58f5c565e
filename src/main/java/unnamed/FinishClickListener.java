/*
 * Closes the GroupSelectPeople screen by calling finish on it whenever the view this listener is
 * set on is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupSelectPeople;

public final class FinishClickListener implements View.OnClickListener {
    private GroupSelectPeople activity;

    public FinishClickListener(GroupSelectPeople groupSelectPeople) {
        this.activity = groupSelectPeople;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
