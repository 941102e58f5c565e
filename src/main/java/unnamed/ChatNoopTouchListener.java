/*
 * Touch listener that never consumes events. It does nothing and returns false, so the touched
 * view keeps its own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatNoopTouchListener implements View.OnTouchListener {
    private PublicChatActivity activity;

    public ChatNoopTouchListener(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
