/*
 * Opens TeamInfoActivity for one team on click, passing the team ID and true for the join-button
 * key. TeamListAdapter creates one for each bound avatar, and it launches from the adapter's
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.team.TeamInfoActivity;

final class TeamClickListener implements View.OnClickListener {
    private TeamListAdapter adapter;
    private int teamId;

    TeamClickListener(TeamListAdapter teamListAdapter, int i) {
        this.adapter = teamListAdapter;
        this.teamId = i;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(TeamInfoActivity.teamIdKey, this.teamId);
        bundle.putBoolean(TeamInfoActivity.showJoinButtonKey, true);
        Intent intent = new Intent(this.adapter.activity, TeamInfoActivity.class);
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
    }
}
