/*
 * Back button handler that closes the notice activity with finish.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

public final class TeamMeetBackClickListener implements View.OnClickListener
{
    private TeamMeetNoticeActivity activity;

    public TeamMeetBackClickListener(TeamMeetNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
