/*
 * Opens the personal theme screen from the theme page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.more.SetPersonalThemeActivity;
import com.ralnevio.ui.more.SetThemeActivity;

//个性化页面事件处理
public final class ThemeOpenPersonalListener implements View.OnClickListener {
    private SetThemeActivity activity;

    public ThemeOpenPersonalListener(SetThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getSelf supplies the Context for the intent, and SetPersonalThemeActivity is its
        // explicit target.
        Intent intent = new Intent(SetThemeActivity.getSelf(activity), SetPersonalThemeActivity.class);
        activity.startActivity(intent);
    }
}
