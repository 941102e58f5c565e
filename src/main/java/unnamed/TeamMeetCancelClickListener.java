/*
 * Cancel handler for the notice screen's confirm dialog; clicking only dismisses the dialog, so no
 * notices are deleted or reloaded.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

public final class TeamMeetCancelClickListener implements View.OnClickListener
{
    private TeamMeetNoticeActivity activity;
    private ConfirmDialog dialog;

    public TeamMeetCancelClickListener(TeamMeetNoticeActivity activity, ConfirmDialog dialog1)
    {
        this.activity = activity;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
