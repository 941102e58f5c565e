/*
 * Focus listener for the public board editor: while focus is held it gives the activity's focus
 * view a blue background, and when focus leaves it turns that view grey again. It colors the view
 * returned by getFocusView, not the view v whose focus changed.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.ralnevio.ui.team.UpdatePublicBoardActivity;

/**
 * 编辑群看板焦点监听
 *
 */
public final class BoardFocusListener implements View.OnFocusChangeListener {

    private UpdatePublicBoardActivity activity;

    public BoardFocusListener(UpdatePublicBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UpdatePublicBoardActivity.getFocusView(activity)
                    .setBackgroundColor(Color.rgb(0x57, 0x8d, 0xef));
        } else {
            UpdatePublicBoardActivity.getFocusView(activity)
                    .setBackgroundColor(Color.rgb(0xa6, 0xa6, 0xa6));
        }

    }
}
