/*
 * Toggles one group of the notice screen's expandable list. The group position is fixed when the
 * listener is built. Each click collapses the group if it is expanded and expands it otherwise,
 * reaching the list through the adapter's owning activity.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TeamNoticeActivity;

public final class GroupToggleListener implements View.OnClickListener {
	private TeamNoticeActivity.NoticeAdapter adapter;
	private int groupPos;

	public GroupToggleListener(TeamNoticeActivity.NoticeAdapter adapter, int groupPos) {
		this.adapter = adapter;
		this.groupPos = groupPos;
	}

	@Override
	public final void onClick(View v) {
		if (TeamNoticeActivity.getNoticeList(adapter.owner).isGroupExpanded(groupPos))
			TeamNoticeActivity.getNoticeList(adapter.owner).collapseGroup(groupPos);
		else
			TeamNoticeActivity.getNoticeList(adapter.owner).expandGroup(groupPos);
	}
}
