/*
 * Deletes one team group from the notice screen when any choice in its dialog is picked; the
 * clicked position is not used. It deletes the group's rows for the current user from a content
 * provider and from the notice store. It then removes the group from the in-memory notice map and
 * group list, hands both to the adapter, and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.TeamNoticeActivity;

import java.util.Iterator;

public final class TeamGroupDeleteListener implements AdapterView.OnItemClickListener {
	private TeamNoticeActivity activity;
	private int groupId;
	private ListChoiceDialog dialog;

	public TeamGroupDeleteListener(TeamNoticeActivity activity, int groupId,
			ListChoiceDialog dialog) {
		this.activity = activity;
		this.groupId = groupId;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		TeamNoticeActivity.getActivity(activity).getContentResolver().delete(
				DiaryCommentUris.uri24,
				"field1="
						+ TeamNoticeActivity.getUserId(activity) + " and field2="
						+ groupId, null);
		NoticeStore.deleteTeamNotices(TeamNoticeActivity.getActivity(activity),
				TeamNoticeActivity.getUserId(activity), groupId);
		// An iterator is used so keys can be removed during the walk without a
		// ConcurrentModificationException. Each key is unboxed to compare with the int id.
		Iterator<Integer> it = TeamNoticeActivity.getNoticesByTeam(activity).keySet().iterator();
		while (it.hasNext()) {
			if (it.next() == groupId)
				it.remove();
		}
		// Only the first group with a matching id is removed. The break stops the loop before the
		// index shift caused by the removal can skip an element.
		for (int i = 0; i < TeamNoticeActivity.getGroups(activity).size(); i++) {
			if (TeamNoticeActivity.getGroups(activity).get(i).getTmID() == groupId) {
				TeamNoticeActivity.getGroups(activity).remove(i);
				break;
			}
		}
		activity.mAdapter.mGroups = TeamNoticeActivity.getGroups(activity);
		activity.mAdapter.mChildMap = TeamNoticeActivity.getNoticesByTeam(activity);
		activity.mAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
