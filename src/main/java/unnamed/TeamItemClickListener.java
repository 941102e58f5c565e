package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamInfoActivity;

/**
 * Callback to launch TeamChatActivity or TeamInfoActivity on item click.
 */
final class TeamItemClickListener implements View.OnClickListener {

    /** adapter that will launch the intent */
    private MyTeamAdapter adapter;

    /** team associated with the clicked item */
    private TmMode mode;

    /**
     * The team is captured when the row is bound, not looked up again on click.
     */
    TeamItemClickListener(MyTeamAdapter adapter, TmMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    /**
     * Role 4 opens TeamInfoActivity with the join button shown. Any other role opens
     * TeamChatActivity. Both pass the team id under that activity's own key.
     */
    @Override
    public final void onClick(View view) {
        // check if already a member
        if (mode.getmRole() != 4) {
            Bundle bundle= new Bundle();
            bundle.putInt(TeamChatActivity.TEAM_ID_KEY, mode.getTmID());
            Intent intent = new Intent(adapter.activity, TeamChatActivity.class);
            intent.putExtras(bundle);
            // launch TeamChatActivity for selected team
            adapter.activity.startActivity(intent);
        } else {
            Bundle bundle= new Bundle();
            bundle.putInt(TeamInfoActivity.teamIdKey, mode.getTmID());
            bundle.putBoolean(TeamInfoActivity.showJoinButtonKey, true);
            Intent intent = new Intent(adapter.activity, TeamInfoActivity.class);
            intent.putExtras(bundle);
            // launch TeamInfoActivity for selected team
            adapter.activity.startActivity(intent);
        }
    }
}
