/*
 * Confirms clearing every comment notice. It dismisses the dialog, deletes all rows of the notice
 * content URI whose field1 equals the logged-in id, and then runs the fragment's refresh task so
 * the list reloads from storage.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.team.TcCmtNoticeFragment;
import com.ralnevio.ui.team.TmTcNoticeActivity;

public final class ClearNoticeClickListener implements View.OnClickListener {

	private ConfirmDialog dialog;
	private TcCmtNoticeFragment fragment;
    public ClearNoticeClickListener(TcCmtNoticeFragment fragment, ConfirmDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
            dialog.dismiss();
            
            Context context = TcCmtNoticeFragment.getHostActivity(fragment);
            String deleteWhere = "field1="+TcCmtNoticeFragment.getLoginId(fragment);
            context.getContentResolver().delete(
                    DiaryCommentUris.uri30, deleteWhere, null);
            CommonUtils.executeTask(fragment.new RefreshTask(TcCmtNoticeFragment.getHostActivity(fragment)));
            
            // Only tab 1 is moved back to tab 0 after the clear; any other current tab is left as
            // it is.
            if(TmTcNoticeActivity.currentTab == 1)
    			TmTcNoticeActivity.currentTab = 0;
    }
}
