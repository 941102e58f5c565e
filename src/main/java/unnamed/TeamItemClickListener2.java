/*
 * Handles the choices of a topic's dialog on the notice screen, for the group and tc ids fixed at
 * construction. Choice 0 deletes the topic's stored messages and its notice, removes its item from
 * the in-memory map, and refreshes the adapter. Choice 1 builds a TmCnlMode from the matching
 * notice and a TmMemMode from the user. It then runs a member task if the user is logged in, and
 * otherwise shows a not-logged-in toast.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TeamNoticeActivity;

import java.util.List;

public final class TeamItemClickListener2 implements AdapterView.OnItemClickListener {
	private TeamNoticeActivity activity;
	private int groupId;
	private int tcId;
	private ListChoiceDialog dialog;

	public TeamItemClickListener2(TeamNoticeActivity activity, int groupId,
			int tcId, ListChoiceDialog dialog) {
		this.activity = activity;
		this.groupId = groupId;
		this.tcId = tcId;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			TeamMessageDao.deleteMessages(
					TeamNoticeActivity.getActivity(activity),
					TeamNoticeActivity.getUserId(activity), groupId, tcId);
			NoticeStore.removeNotice(
					TeamNoticeActivity.getActivity(activity), TeamNoticeActivity.getUserId(activity),
					groupId, tcId);
			// The map may have no list for this group, so the null check guards the loop. Only the
			// first item with the tc id is removed.
			if (TeamNoticeActivity.getNoticesByTeam(activity).get(groupId) != null) {
				for (int i = 0; i < TeamNoticeActivity.getNoticesByTeam(activity).get(groupId)
						.size(); i++) {
					if (TeamNoticeActivity.getNoticesByTeam(activity).get(groupId).get(i).tcId == tcId) {
						TeamNoticeActivity.getNoticesByTeam(activity).get(groupId).remove(i);
						break;
					}
				}
			}
			activity.mAdapter.mGroups = TeamNoticeActivity.getGroups(activity);
			activity.mAdapter.mChildMap = TeamNoticeActivity.getNoticesByTeam(activity);
			activity.mAdapter.notifyDataSetChanged();
		} else if (position == 1) {
			TmCnlMode tmCnlMode = new TmCnlMode();
			List<NoticeItem2> list = TeamNoticeActivity.getNoticesByTeam(activity).get(
					groupId);
			// If no item has the tc id, tmCnlMode keeps its defaults, and the task below still
			// runs with it.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).tcId == tcId) {
					tmCnlMode.setTmID(list.get(i).tmId);
					tmCnlMode.setTcID(list.get(i).tcId);
					tmCnlMode.setTcName(list.get(i).tcName);
					break;
				}
			}
			TmMemMode tmMemMode = new TmMemMode();
			tmMemMode.setmCId(TeamNoticeActivity.getUserId(activity));
			// The member name is taken from the activity's team key value, not from a user name.
			tmMemMode.setmName(TeamNoticeActivity.getTeamKey(activity));
			if (ChanceApplication.isLoggedIn()) {
				CommonUtils.executeTask(activity
						.new TopicMemberTask(TeamNoticeActivity.getActivity(activity), tmCnlMode, tmMemMode));
			} else {
				CustomToast.makeToast(TeamNoticeActivity.getActivity(activity),
						TeamNoticeActivity.getActivity(activity).getResources().getString(
								R.string.no_login), 0)
						.show();
			}
		}
		// Any position other than 0 or 1 does nothing except reach this dismiss, which runs for
		// every choice.
		dialog.dismiss();
	}

}
