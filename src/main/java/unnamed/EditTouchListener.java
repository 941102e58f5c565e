package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Touching the input box scrolls the group chat to its last message.
 */
public final class EditTouchListener implements View.OnTouchListener {
    private GroupChatActivity activity;

    public EditTouchListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (GroupChatActivity.getMessages(activity).size() > 0) {
            activity.listView.setSelection(activity.listView.getCount() - 1);
        }
        return false;
    }
}
