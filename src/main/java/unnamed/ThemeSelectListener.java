/*
 * Handles a tap on a theme in the personal-theme grid. It moves the selected marker, saves the
 * theme id in preferences named after the login id, and updates the application's current theme.
 * It then sends the tapped position to the main layouts' static handlers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.layout.MainLinearLayout;
import com.ralnevio.ui.layout.MainRelativeLayout;
import com.ralnevio.ui.more.SetPersonalThemeActivity;

public final class ThemeSelectListener implements AdapterView.OnItemClickListener {
    private SetPersonalThemeActivity activity;
    private int selectedPosition;

    public ThemeSelectListener(SetPersonalThemeActivity activity) {
        this.activity = activity;
        // Starts from the application's current theme id, so the first tap is compared with the
        // theme already in use.
        this.selectedPosition = ChanceApplication.getThemeId();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Skips the marker update only when the tapped position equals selectedPosition and that
        // value is 1000; tapping position 3 when 3 is selected still updates.
        if ((position != selectedPosition) || (selectedPosition != 1000)) {
            // getChildAt returns null for an index outside the grid's children, and the null check
            // below skips hiding in that case.
            View previousView = SetPersonalThemeActivity.getThemeGrid(activity).getChildAt(ChanceApplication.getThemeId());
            if (previousView != null) {
                previousView.findViewById(R.id.chance_theme_selected).setVisibility(View.GONE);
            }
            SetPersonalThemeActivity.getThemeGrid(activity).getChildAt(position).findViewById(R.id.chance_theme_selected).setVisibility(View.VISIBLE);
            selectedPosition = position;
        }
        int themeId = selectedPosition;
        // commit() writes synchronously, so the theme id is saved before the layouts are told to
        // change.
        SetPersonalThemeActivity.getSelf(activity).getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE)
                .edit().putInt("chance_theme", themeId).commit();
        ChanceApplication.setThemeId(selectedPosition);
        // The layout handlers are static and may be null when that layout does not exist, so each
        // one is checked before it is sent a message.
        if (MainLinearLayout.helper != null) {
            MainLinearLayout.helper.sendEmptyMessage(position);
        }
        if (MainRelativeLayout.helper != null) {
            MainRelativeLayout.helper.sendEmptyMessage(position);
        }
    }
}
