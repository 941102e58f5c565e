/*
 * Item click handler with an empty body, so taps on notice rows are accepted but change nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

public final class TeamMeetNoopItemClickListener implements AdapterView.OnItemClickListener
{
    private TeamMeetNoticeActivity activity;

    public TeamMeetNoopItemClickListener(TeamMeetNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    }
}
