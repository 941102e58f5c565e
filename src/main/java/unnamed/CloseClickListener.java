/*
 * Click handler that closes DiaryCommentNoticeActivity by calling finish() on the activity given
 * to the constructor, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class CloseClickListener implements View.OnClickListener {
    private DiaryCommentNoticeActivity activity;

    public CloseClickListener(DiaryCommentNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	 activity.finish();
    }
}
