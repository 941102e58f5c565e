/*
 * Click handler that brings the notice list back to its first row.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

public final class TeamMeetScrollTopClickListener implements View.OnClickListener
{
    private TeamMeetNoticeActivity activity;

    public TeamMeetScrollTopClickListener(TeamMeetNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // smoothScrollBy(0, 0) halts any running fling so that the following setSelection(0) is
        // not overridden.
        TeamMeetNoticeActivity.getListView(activity).smoothScrollBy(0, 0);
        TeamMeetNoticeActivity.getListView(activity).setSelection(0);
    }
}
