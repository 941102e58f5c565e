/*
 * Handles reply requests for the comment screen. On message 168, which carries a TmCnlCmtMode such
 * as the one AtReplyClickListener builds, it focuses the comment box and forces the soft keyboard
 * open. It then stores the mode as the activity's reply target and sets the box's hint. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.CommentTopicActivity;

public final class CommentReplyHandler extends Handler {
    private CommentTopicActivity activity;

    public CommentReplyHandler(CommentTopicActivity act) {
        this.activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 168:
                CommentTopicActivity.getCommentEdit(activity).requestFocus();
                // SHOW_FORCED keeps the keyboard up until it is closed explicitly.
                CommentTopicActivity.getInputMethodManager(activity).showSoftInput(
                        CommentTopicActivity.getCommentEdit(activity),
                        InputMethodManager.SHOW_FORCED);
                CommentTopicActivity.setAtReply(activity, true);
                if (CommentTopicActivity.getReplyMode(activity) != null) {
                    CommentTopicActivity.setReplyMode(activity, new TmCnlCmtMode());
                }
                CommentTopicActivity.setReplyMode(activity, (TmCnlCmtMode) msg.obj);
                // msg.obj must carry a non-null AtMode, or this check throws. Replying to your own
                // comment clears the at-reply flag and leaves the name out of the hint. Any other
                // target gives 回复, the name, then the team_topic_comment string.
                if (CommentTopicActivity.getReplyMode(activity).getAtPsn().getAtCID()
                        != ChanceApplication.getLoginId()) {
                    EditText edit = CommentTopicActivity.getCommentEdit(activity);
                    edit.setHint("回复" +
                    CommentTopicActivity.getReplyMode(activity).getAtPsn().getAtName()
                            + activity.getResources().getString(R.string.team_topic_comment));
                } else {
                    CommentTopicActivity.setAtReply(activity, false);
                    EditText edit = CommentTopicActivity.getCommentEdit(activity);
                    edit.setHint("回复"
                            + activity.getResources().getString(R.string.team_topic_comment));
                }
                break;
            default:
                break;
        }
    }
}
