/*
 * Focus listener for the topic creation screen. It paints the activity's name row blue (87, 141,
 * 239) on gaining focus and grey (166, 166, 166) on losing it, like the team screens' listeners.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.CreateTopicActivity;

public final class CreateTopicFocusListener implements View.OnFocusChangeListener {

    private CreateTopicActivity activity;

    public CreateTopicFocusListener(CreateTopicActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CreateTopicActivity.getNameRow(activity).setBackgroundColor(Color.rgb(87, 141,
                    239));
        } else {
            CreateTopicActivity.getNameRow(activity).setBackgroundColor(Color.rgb(166, 166,
                    166));
        }
    }
}
