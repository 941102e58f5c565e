package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.ui.diary.MoreCommentActivity;
import com.ralnevio.ui.views.CommentRelativeLayout;

public final class CommentTouchListener implements View.OnTouchListener {
    private MoreCommentActivity activity;

    public CommentTouchListener(MoreCommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MoreCommentActivity.getInputMethodManager(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        CommentRelativeLayout noticeCommentLayout = MoreCommentActivity.getCommentLayout(activity);
        if (noticeCommentLayout.emojiPanel.getVisibility() == View.VISIBLE)
            noticeCommentLayout.emojiPanel.setVisibility(View.GONE);
        return false;
    }
}
