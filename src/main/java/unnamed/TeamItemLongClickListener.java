/*
 * Shows the group menu on long click, passing the tm id of the group at the stored position. It
 * returns false, so the long click is not consumed.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TeamNoticeActivity;

public final class TeamItemLongClickListener implements View.OnLongClickListener {
	private TeamNoticeActivity.NoticeAdapter adapter;
	private int position;

	public TeamItemLongClickListener(TeamNoticeActivity.NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		TeamNoticeActivity.showGroupMenu(adapter.owner,
				TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter).get(position).getTmID());
		return false;
	}
}
