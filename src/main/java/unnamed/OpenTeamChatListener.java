/*
 * Opens the team chat screen for one group. On click it looks up the group at the stored position,
 * puts its tm id under the screen's team id key, and starts the activity from the adapter's owner.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamNoticeActivity;

public final class OpenTeamChatListener implements View.OnClickListener {
	private TeamNoticeActivity.NoticeAdapter adapter;
	private int position;

	public OpenTeamChatListener(TeamNoticeActivity.NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt(TeamChatActivity.TEAM_ID_KEY, TeamNoticeActivity.NoticeAdapter
				.getGroupsOf(adapter).get(position).getTmID());
		Intent intent = new Intent(adapter.owner,
				TeamChatActivity.class);
		intent.putExtras(bundle);
		adapter.owner.startActivity(intent);
	}
}
