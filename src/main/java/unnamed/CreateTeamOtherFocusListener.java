/*
 * Repaints the description container on focus changes: blue, rgb(87, 141, 239), on gaining focus
 * and grey, rgb(166, 166, 166), on losing it. This matches the name container's listener on the
 * same screen.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.CreateTeamActivity;

/**
 * {@link android.view.View.OnFocusChangeListener OnFocusChangeListener} that changes the
 * description container's background color when focus changes.
 *
 */
public final class CreateTeamOtherFocusListener implements View.OnFocusChangeListener {

    private CreateTeamActivity activity;

    public CreateTeamOtherFocusListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // This listener sets no color before the first focus change, so the initial look comes
        // from elsewhere.
        if (hasFocus) {
            CreateTeamActivity.getDescContainer(activity).setBackgroundColor(Color.rgb(87, 141,
                    239));
        } else {
            CreateTeamActivity.getDescContainer(activity).setBackgroundColor(Color.rgb(166, 166,
                    166));
        }
    }
}
