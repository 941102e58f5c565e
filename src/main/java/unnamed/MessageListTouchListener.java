package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

/**
 * Touching the message list of the single chat hides the keyboard.
 */
public final class MessageListTouchListener implements View.OnTouchListener {
    private SingleChatActivity activity;

    public MessageListTouchListener(SingleChatActivity activity) {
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
