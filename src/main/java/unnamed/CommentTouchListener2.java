/*
 * When the view is touched and the activity's comment list is non-empty, the list jumps to its
 * last item. onTouch returns false, so the event is not consumed and normal touch handling still
 * runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.diary.MoreCommentActivity;

public final class CommentTouchListener2 implements View.OnTouchListener {
    private MoreCommentActivity activity;

    public CommentTouchListener2(MoreCommentActivity moreCommentActivity) {
        this.activity = moreCommentActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.comments != null && this.activity.comments.size() > 0) {
            this.activity.commentList.setSelection(this.activity.commentList.getCount() - 1);
        }
        return false;
    }
}
