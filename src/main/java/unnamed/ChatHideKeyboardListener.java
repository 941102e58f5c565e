/*
 * Touch listener for the chat screen that clears input state on any touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Hides the soft keyboard and the chat panels when touched.
 */
public final class ChatHideKeyboardListener implements View.OnTouchListener {
    private PublicChatActivity activity;

    public ChatHideKeyboardListener(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The decor view's token covers the whole window, so no particular input field has to be
        // looked up.
        PublicChatActivity.getInputMethodManager(activity).hideSoftInputFromWindow(activity
                .getWindow().getDecorView().getWindowToken(), 0);
        PublicChatActivity.getChatLayout(activity).hidePanels();
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // scrolling and clicks.
        return false;
    }
}
