package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnevio.ui.bangbang.BngCmtActivity;
import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Touching the list of a comment or chat screen hides the keyboard; the touch goes on to the list.
 */
public final class ListTouchListener implements View.OnTouchListener {
    private final InputMethodManager inputManager;

    public ListTouchListener(BngCmtActivity activity) {
        this.inputManager = BngCmtActivity.getInputManager(activity);
    }

    public ListTouchListener(GroupChatActivity activity) {
        this.inputManager = GroupChatActivity.getInputMethodManager(activity);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
