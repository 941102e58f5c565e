/*
 * Sends taps on the choose-person back control to the activity's own back handling.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.ChoosePersonActivity;

//后退处理
public final class ChoosePersonBackListener implements View.OnClickListener {
    private ChoosePersonActivity activity;

    public ChoosePersonBackListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to onBackPressed so this button behaves exactly like the system back key.
        activity.onBackPressed();
    }
}
