package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;

/**
 * A {@link android.view.View.OnTouchListener} that is used to scroll the chat
 * history to the bottom when it's touched.
 *
 */
public final class ChatListTouchListener implements View.OnTouchListener {

    private PublicChatActivity activity;

    public ChatListTouchListener(PublicChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Jumps the list to the bottom on touch only when there are messages.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (PublicChatActivity.getMessages(activity) != null && PublicChatActivity
                .getMessages(activity).size() > 0) {
            activity.listView.setSelection(activity.listView.getCount() - 1);
        }
        // Returns false so the touch is not consumed and the list still handles scrolling.
        return false;
    }
}
