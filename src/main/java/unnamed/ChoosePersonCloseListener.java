/*
 * Click handler that closes the person-choosing screen by finishing its activity; it sets no
 * result itself.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.shop.activity.ChoosePersonActivity;

public final class ChoosePersonCloseListener implements View.OnClickListener {
    private ChoosePersonActivity activity;

    public ChoosePersonCloseListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
