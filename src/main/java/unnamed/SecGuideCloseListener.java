/*
 * Click listener that finishes the SecGuideActivity it was given, whatever view it is attached to.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.SecGuideActivity;

/**
 * 关闭引导页
 *
 */
public final class SecGuideCloseListener implements View.OnClickListener {

    private SecGuideActivity activity;

    public SecGuideCloseListener(SecGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
