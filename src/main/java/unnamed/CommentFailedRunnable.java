package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.diary.MoreCommentActivity;

/**
 * Tells that the comment just shown did not reach the server.
 */
public final class CommentFailedRunnable implements Runnable {
    private MoreCommentActivity activity;

    public CommentFailedRunnable(MoreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CustomToast.makeToast(MoreCommentActivity.getSelf(activity), R.string.comment_send_fail, Toast.LENGTH_SHORT).show();
    }
}
