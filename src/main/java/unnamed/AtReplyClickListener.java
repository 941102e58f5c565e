/*
 * Click handler for a comment row that asks the comment screen to start a reply to that comment's
 * author. It packs the author's id and name into an AtMode and wraps it in a TmCnlCmtMode flagged
 * as a reply. It then posts that mode as message 168, the code CommentReplyHandler acts on, to
 * CommentTopicActivity's static handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.team.CommentTopicActivity;

final class AtReplyClickListener implements View.OnClickListener {

    private CommentListAdapter adapter;
    private int cmtId;
    private String cmtName;
    private int position;

    AtReplyClickListener(final CommentListAdapter adapter, final int cmtId,
                         String cmtName, int pos) {
        this.adapter = adapter;
        this.cmtId = cmtId;
        this.cmtName = cmtName;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        AtMode info = new AtMode();
        info.setAtCID(cmtId);
        info.setAtName(cmtName);
        TmCnlCmtMode mode = new TmCnlCmtMode();
        // Rereads the item by the position captured at bind time, so the quoted text is the
        // clicked row's comment content.
        mode.setAtCnt(((TmCnlCmtMode) adapter.items.get(position)).getCmtCnt());
        mode.setAtPsn(info);
        mode.setAtType(true);
        Message msg = new Message();
        msg.what = 168;
        msg.obj = mode;
        // With no handler registered, the click does nothing.
        if (CommentTopicActivity.sActiveHandler != null) {
            CommentTopicActivity.sActiveHandler.sendMessage(msg);
        }
    }
}
