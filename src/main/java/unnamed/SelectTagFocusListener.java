/*
 * Paints the tag screen's underline on focus changes: blue, rgb(87, 141, 239), on gaining focus
 * and grey, rgb(166, 166, 166), on losing it.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.SelectTagActivity;

/**
 * {@link android.view.View.OnFocusChangeListener OnFocusChangeListener} that changes the
 * underline color when focus changes.
 *
 */
public final class SelectTagFocusListener implements View.OnFocusChangeListener {
    private SelectTagActivity activity;

    public SelectTagFocusListener(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Each change repaints in full, so repeated events in the same direction just reapply the
        // same color.
        if (hasFocus) {
            SelectTagActivity.getUnderline(activity).setBackgroundColor(Color.rgb(87, 141, 239));
        } else {
            SelectTagActivity.getUnderline(activity).setBackgroundColor(Color.rgb(166, 166, 166));
        }
    }
}
