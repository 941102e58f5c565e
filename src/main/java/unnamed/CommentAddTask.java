/*
 * Runs a posted step that appends a new comment to the comment screen, refreshes the list, scrolls
 * to the end, then clears the pending @-mentions and the input box.
 */
package unnamed;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.diary.MoreCommentActivity;

import java.util.ArrayList;

public final class CommentAddTask implements Runnable {
    private DiaryCommentMode mode;
    private MoreCommentActivity activity;

    public CommentAddTask(MoreCommentActivity diaryCommentActivity, DiaryCommentMode diaryCommentMode) {
        this.activity = diaryCommentActivity;
        this.mode = diaryCommentMode;
    }

    @Override
    public final void run() {
        // With no adapter the comment is not added at all, but the focus, mention and input resets
        // below still run.
        if (activity.adapter != null) {
            synchronized (activity.commentsLock) {
                activity.comments.add(mode);
            }
            // The adapter is pointed at the shared comments list itself, cast to ArrayList, rather
            // than at a copy.
            activity.adapter.items = (ArrayList) activity.comments;
            activity.adapter.notifyDataSetChanged();
            // getCount() - 1 is the last row, where the new comment was appended.
            activity.commentList.setSelection(activity.commentList.getCount() - 1);
        }
        activity.commentList.setFocusable(true);
        MoreCommentActivity.getAtManager(activity).atModes.clear();
        activity.commentInput.setText("");
    }
}
