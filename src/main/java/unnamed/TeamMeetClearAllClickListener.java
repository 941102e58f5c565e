/*
 * Confirm handler that dismisses the dialog, deletes the stored notices for the current meet id
 * through the content resolver, and then reloads them.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

/**
 * Deletes all notices of the owner and reloads the list.
 */
public final class TeamMeetClearAllClickListener implements View.OnClickListener
{
    private TeamMeetNoticeActivity activity;
    private ConfirmDialog dialog;

    public TeamMeetClearAllClickListener(TeamMeetNoticeActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        Context context = TeamMeetNoticeActivity.getActivity(activity);
        // The selection is built by concatenation with no argument array; meet id 42 gives
        // "field1=42", which removes every row with that field1.
        String selection = "field1=" + TeamMeetNoticeActivity.getMeetId(activity);
        context.getContentResolver().delete(DiaryCommentUris.uri31, selection, null);
        // The reload runs after the delete so that the list shows the emptied table.
        CommonUtils.executeTask(activity.new LoadNoticesTask(TeamMeetNoticeActivity.getActivity(activity), TeamMeetNoticeActivity.getMeetId(activity)));
    }
}
