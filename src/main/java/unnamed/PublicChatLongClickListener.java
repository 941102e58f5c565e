/*
 * On long click, shows the topic menu for one child row. The child is found by using the group's
 * tm id as the key into the child map, then the child position. The menu receives that child's tm
 * and tc ids.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TeamNoticeActivity;

public final class PublicChatLongClickListener implements View.OnLongClickListener {
	private TeamNoticeActivity.NoticeAdapter adapter;
	private int groupPos;
	private int childPos;

	public PublicChatLongClickListener(TeamNoticeActivity.NoticeAdapter adapter, int groupPos,
			int childPos) {
		this.adapter = adapter;
		this.groupPos = groupPos;
		this.childPos = childPos;
	}

	@Override
	public final boolean onLongClick(View v) {
		TeamNoticeActivity.showTopicMenu(
				adapter.owner,
				TeamNoticeActivity.NoticeAdapter.getChildMapOf(adapter)
						.get(Integer.valueOf(TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter)
								.get(groupPos).getTmID()))
						.get(childPos).tmId,
				TeamNoticeActivity.NoticeAdapter.getChildMapOf(adapter)
						.get(Integer.valueOf(TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter)
								.get(groupPos).getTmID()))
						.get(childPos).tcId);
		// Returning false means the long click is not consumed, so the view may still run its
		// normal click on release.
		return false;
	}
}
