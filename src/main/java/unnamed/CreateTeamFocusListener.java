/*
 * Paints the name container blue, rgb(87, 141, 239), when the watched view gains focus and grey,
 * rgb(166, 166, 166), when it loses focus. The other focus listeners here use the same pair of
 * colors.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.CreateTeamActivity;

/**
 * {@link android.view.View.OnFocusChangeListener OnFocusChangeListener} that changes the name
 * container's background color when focus changes.
 *
 */
public final class CreateTeamFocusListener implements View.OnFocusChangeListener {

    private CreateTeamActivity activity;

    public CreateTeamFocusListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Nothing is painted until the first focus change. After that, each change repaints, so
        // the color follows the latest state.
        if (hasFocus) {
            CreateTeamActivity.getNameContainer(activity).setBackgroundColor(Color.rgb(87, 141,
                    239));
        } else {
            CreateTeamActivity.getNameContainer(activity).setBackgroundColor(Color.rgb(166, 166,
                    166));
        }
    }
}
