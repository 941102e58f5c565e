/*
 * Message handler for DiaryCommentNoticeActivity that runs list work by message code. Code 161
 * starts a RefreshCommentsTask for the current user, code 162 opens the delete dialog for a row,
 * and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

public final class DiaryCommentHandler extends Handler {
    private DiaryCommentNoticeActivity activity;

    public DiaryCommentHandler(DiaryCommentNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 161:
               CommonUtils.executeTask(activity.new RefreshCommentsTask(
            		   DiaryCommentNoticeActivity.getContext(activity), DiaryCommentNoticeActivity.getUserId(activity)));
               break;
            case 162:
            	// msg.obj is read through toString(), so "3" or an Integer 3 both give row 3;
            	// non-numeric text throws NumberFormatException.
            	int position=Integer.valueOf(msg.obj.toString());
            	activity.showDeleteDialog(position);
               break;
        }
    }
}
