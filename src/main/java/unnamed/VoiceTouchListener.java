package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Pressing the record button hides the keyboard; the press itself goes on to the screen's
 * onTouchEvent, which records.
 */
public final class VoiceTouchListener implements View.OnTouchListener {
    private GroupChatActivity activity;

    public VoiceTouchListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GroupChatActivity.getInputMethodManager(activity).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
