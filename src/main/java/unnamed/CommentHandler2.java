package unnamed;

import android.os.Handler;

import com.ralnevio.ui.diary.MoreCommentActivity;

/**
 * The comment screen's handler, held in MoreCommentActivity.commentHandler while the screen is
 * in front.
 */
public final class CommentHandler2 extends Handler {
    private MoreCommentActivity activity;

    public CommentHandler2(MoreCommentActivity activity) {
        this.activity = activity;
    }
}
