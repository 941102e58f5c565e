/*
 * Click handler from TeamMemberAdapter that opens TeamChatActivity with an int stored under
 * TEAM_ID_KEY.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.team.TeamChatActivity;

final class TeamChatOpenClickListener
    implements android.view.View.OnClickListener
{
    private TeamMeetNoticeAdapter.TeamMemberAdapter adapter;
    private int position;

    TeamChatOpenClickListener(TeamMeetNoticeAdapter.TeamMemberAdapter teammemberadapter, int position)
    {
        adapter = teammemberadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // The value stored as the team id is the captured position itself, not anything read from
        // the adapter's data; position 2 sends 2.
        bundle.putInt(TeamChatActivity.TEAM_ID_KEY, position);
        Intent intent = new Intent(adapter.activity, TeamChatActivity.class);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
