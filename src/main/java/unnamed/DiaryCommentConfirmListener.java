/*
 * Confirm-button handler for a ConfirmDialog on DiaryCommentNoticeActivity that clears the current
 * user's comment notices. It dismisses the dialog, deletes the matching provider rows, then starts
 * a RefreshCommentsTask so the list reloads.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class DiaryCommentConfirmListener implements View.OnClickListener {
    private DiaryCommentNoticeActivity activity;
    private ConfirmDialog dialog;
    public DiaryCommentConfirmListener(DiaryCommentNoticeActivity activity,ConfirmDialog dialog) {
        super();
        this.activity = activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
    	dialog.dismiss();
	   
		Context context =DiaryCommentNoticeActivity.getContext(activity); 
		// The user id is joined into the selection text with no selection args, e.g. user 7 gives
		// "field1=7".
		String where = "field1=" +DiaryCommentNoticeActivity.getUserId(activity);
		context.getContentResolver().delete(DiaryCommentUris.diaryCommentUri, where, null);
		CommonUtils.executeTask(activity.new RefreshCommentsTask(
				DiaryCommentNoticeActivity.getContext(activity), DiaryCommentNoticeActivity.getUserId(activity)));
	}
}
