/*
 * Cancel-button handler for a ConfirmDialog on DiaryCommentNoticeActivity. It only dismisses the
 * dialog and, unlike DiaryCommentConfirmListener, deletes no stored comments.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class DiaryCommentCancelListener implements View.OnClickListener {
    private DiaryCommentNoticeActivity activity;
    private ConfirmDialog dialog;
    public DiaryCommentCancelListener(DiaryCommentNoticeActivity activity,ConfirmDialog dialog) {
        super();
        this.activity = activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
    	dialog.dismiss();
    }
}
