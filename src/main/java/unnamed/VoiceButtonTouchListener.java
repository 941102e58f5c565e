package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * Pressing the record button of the single chat hides the keyboard; the press itself goes on to
 * the screen's onTouchEvent, which records.
 */
public final class VoiceButtonTouchListener implements View.OnTouchListener {
    private SingleChatActivity activity;

    public VoiceButtonTouchListener(SingleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && SingleChatActivity.getInputMethodManager(activity) != null) {
            SingleChatActivity.getInputMethodManager(activity).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
