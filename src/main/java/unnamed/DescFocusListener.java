/*
 * Focus listener for the team description editor: while focus is held it gives the activity's
 * focus view a blue background, and when focus leaves it turns that view grey. It colors the view
 * from getFocusView, not the view v passed in.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.UpdateDescActivity;

/**
 * 编辑团队简介焦点监听
 *
 */
public final class DescFocusListener implements View.OnFocusChangeListener {

    private UpdateDescActivity activity;

    public DescFocusListener(UpdateDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UpdateDescActivity.getFocusView(activity)
                    .setBackgroundColor(Color.rgb(0x57, 0x8d, 0xef));
        } else {
            UpdateDescActivity.getFocusView(activity)
                    .setBackgroundColor(Color.rgb(0xa6, 0xa6, 0xa6));
        }

    }
}
