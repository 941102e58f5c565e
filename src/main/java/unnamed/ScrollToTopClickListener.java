/*
 * Click handler that jumps DiaryCommentNoticeActivity's list back to its first row.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {
    private DiaryCommentNoticeActivity activity;

    public ScrollToTopClickListener(DiaryCommentNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	// A zero-distance smoothScrollBy moves nothing but stops a running fling, which could
    	// otherwise carry the list away from the selection set next.
    	DiaryCommentNoticeActivity.getListView(activity).smoothScrollBy(0, 0);
    	DiaryCommentNoticeActivity.getListView(activity).setSelection(0);
    }
}
