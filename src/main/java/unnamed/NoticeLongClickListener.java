/*
 * Long-click listener bound to one row position that posts a message carrying that position to the
 * notice screen's static handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralnevio.ui.bangbang.BngNoticeActivity;

final class NoticeLongClickListener implements View.OnLongClickListener {

    private int position;
    private BngCommentAdapter2 owner;

    NoticeLongClickListener(BngCommentAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public final boolean onLongClick(View view) {
        Message message = new Message();
        message.what = 2577;
        message.arg1 = this.position;
        // The message is dropped when no handler is set. Returning false leaves the long click
        // unconsumed.
        if (BngNoticeActivity.handler != null) {
            BngNoticeActivity.handler.sendMessage(message);
        }
        return false;
    }
}
