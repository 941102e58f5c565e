/*
 * Opens the public chat screen for one child row of the notice list. On click it hides the row's
 * badge and sets that child's stored unread count to 0. It then reads the child's ids and names
 * plus the group's name and passes them to the new activity in a bundle. The child is found in two
 * steps: the group's tm id is the key into the child map, then the child position picks the item.
 * Both positions must therefore still match the adapter's data when the click happens.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;
import com.ralnevio.ui.team.TeamNoticeActivity;

public final class OpenPublicChatListener2 implements View.OnClickListener {
	private TeamNoticeActivity.NoticeAdapter adapter;
	private TeamNoticeActivity.NoticeAdapter.ChildViewHolder childHolder;
	private int groupPos;
	private int childPos;

	public OpenPublicChatListener2(TeamNoticeActivity.NoticeAdapter adapter,
			TeamNoticeActivity.NoticeAdapter.ChildViewHolder childHolder, int groupPos, int childPos) {
		this.adapter = adapter;
		this.childHolder = childHolder;
		this.groupPos = groupPos;
		this.childPos = childPos;
	}

	@Override
	public final void onClick(View v) {
		childHolder.badgeText.setVisibility(View.GONE);
		TeamNoticeActivity.NoticeAdapter.getChildMapOf(adapter).get(
						TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter).get(groupPos).getTmID())
				.get(childPos).unreadCount = 0;
		int tmId = TeamNoticeActivity.NoticeAdapter
				.getChildMapOf(adapter)
				.get(TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter).get(groupPos).getTmID())
				.get(childPos).tmId;
		int tcId = TeamNoticeActivity.NoticeAdapter
				.getChildMapOf(adapter)
				.get(TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter).get(groupPos).getTmID())
				.get(childPos).tcId;
		// The team name comes from the group object, while the tc name comes from the child item.
		String tmName = TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter).get(groupPos).getTmName();
		String tcName = TeamNoticeActivity.NoticeAdapter
				.getChildMapOf(adapter)
				.get(TeamNoticeActivity.NoticeAdapter.getGroupsOf(adapter).get(groupPos).getTmID())
				.get(childPos).tcName;
		Bundle bundle = new Bundle();
		// The receiving screen must read these exact keys: TeamID, plus the three underscore keys
		// below.
		bundle.putInt("TeamID", tmId);
		bundle.putString("_team_name_key", tmName);
		bundle.putInt("_tc_id_key", tcId);
		bundle.putString("_tc_name_key", tcName);
		Intent intent = new Intent(TeamNoticeActivity.getActivity(adapter.owner),
				PublicChatActivity.class);
		intent.putExtras(bundle);
		TeamNoticeActivity.getActivity(adapter.owner).startActivity(intent);
	}
}
