/*
 * Merges an incoming team message, delivered through this handler, into the notice screen's data
 * and redraws it. It builds a notice item whose content text depends on the message type. The
 * message's group is moved to the top of the group list, or added there if it is new. Then either
 * the matching tc item in that group's list is updated and its unread count goes up by one, or a
 * new item with a count of 1 is added. The adapter receives the updated list and map, and the
 * message's group is expanded if any of its items has unread messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.TeamNoticeActivity;

import java.util.ArrayList;
import java.util.List;

public final class TeamNoticeHandler extends Handler {

	private TeamNoticeActivity activity;

	public TeamNoticeHandler(TeamNoticeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be a TeamMsgEntity; any other object makes this cast fail.
		TeamMsgEntity msgE = (TeamMsgEntity) msg.obj;
		NoticeItem2 item = new NoticeItem2();
		item.userId = ChanceApplication.getLoginId();
		item.tcId = msgE.getTcID();
		// A tc id of 0 gets a fixed name instead of the name carried by the message.
		if (msgE.getTcID() == 0) {
			activity.getResources();
			item.tcName = "\u5e7f\u573a";
		} else
			item.tcName = msgE.getTcName();
		// getDate must return a decimal number, or parseLong throws NumberFormatException.
		item.time = Long.parseLong(msgE.getDate());
		item.tmId = msgE.getTmID();
		item.tmName = msgE.getTName();
		String content;
		// Types 2, 1 and 3 give the sender name, then the public type string, then a fixed media
		// label. Type 0 uses the message text in place of the label. Any other type uses the
		// content alone. For example, type 0 from user A with text hi gives A, the type string,
		// then hi.
		if (msgE.getType() == 2) {
			content = msgE.getuName()
					+ activity.getResources().getString(
							R.string.public_message_type)
					+ activity.getResources()
							.getString(R.string.audio_message);
		} else if (msgE.getType() == 1) {
			content = msgE.getuName()
					+ activity.getResources().getString(
							R.string.public_message_type)
					+ activity.getResources()
							.getString(R.string.picture_message);
		} else if (msgE.getType() == 3) {
			content = msgE.getuName()
					+ activity.getResources().getString(
							R.string.public_message_type)
					+ activity.getResources()
							.getString(R.string.video_message);
		} else if (msgE.getType() == 0) {
			content = msgE.getuName()
					+ activity.getResources().getString(
							R.string.public_message_type)
					+ msgE.getContent();
		} else {
			content = msgE.getContent();
		}
		item.content = content;
		boolean have = false;
		// The existing group is removed and re-added at index 0, so the most recently active group
		// comes first and its TmMode object is kept.
		for (int i = 0; i < TeamNoticeActivity.getGroups(activity).size(); i++) {
			if (TeamNoticeActivity.getGroups(activity).get(i).getTmID() == item.tmId) {
				have = true;
				TmMode mode = TeamNoticeActivity.getGroups(activity).get(i);
				TeamNoticeActivity.getGroups(activity).remove(i);
				TeamNoticeActivity.getGroups(activity).add(0, mode);
				break;
			}
		}
		// A group seen for the first time gets a new TmMode with only its id and name set.
		if (!have) {
			TmMode mode = new TmMode();
			mode.setTmID(item.tmId);
			mode.setTmName(item.tmName);
			TeamNoticeActivity.getGroups(activity).add(0, mode);
		}
		// An existing tc item is updated in place and keeps its position. A new item is put at the
		// front of its group's list, and a group without a list gets a fresh one.
		if (TeamNoticeActivity.getNoticesByTeam(activity).get(msgE.getTmID()) != null) {
			boolean have2 = false;
			for (int i = 0; i < TeamNoticeActivity.getNoticesByTeam(activity).get(msgE.getTmID())
					.size(); i++) {
				if (msgE.getTcID() == TeamNoticeActivity.getNoticesByTeam(activity).get(
						msgE.getTmID()).get(i).tcId) {
					have2 = true;
					TeamNoticeActivity.getNoticesByTeam(activity).get(msgE.getTmID()).get(i).content = content;
					TeamNoticeActivity.getNoticesByTeam(activity).get(msgE.getTmID()).get(i).time = Long
							.parseLong(msgE.getDate());
					TeamNoticeActivity.getNoticesByTeam(activity).get(msgE.getTmID()).get(i).unreadCount++;
					break;
				}
			}
			if (!have2) {
				item.unreadCount = 1;
				TeamNoticeActivity.getNoticesByTeam(activity).get(msgE.getTmID()).add(0, item);
			}
		} else {
			item.unreadCount = 1;
			List<NoticeItem2> teamNoticeList = new ArrayList<NoticeItem2>();
			teamNoticeList.add(item);
			TeamNoticeActivity.getNoticesByTeam(activity).put(item.tmId, teamNoticeList);
		}
		activity.mAdapter.mGroups = TeamNoticeActivity.getGroups(activity);
		activity.mAdapter.mChildMap = TeamNoticeActivity.getNoticesByTeam(activity);
		activity.mAdapter.notifyDataSetChanged();
		// This runs after notifyDataSetChanged, so the indices match the reordered groups, where
		// the message's group now sits at index 0. For example, an item that had 2 unread now has
		// 3, and group 0 is expanded.
		for (int i = 0; i < activity.mAdapter.getGroupCount()
				&& i < TeamNoticeActivity.getGroups(activity).size(); i++)
			if (TeamNoticeActivity.getNoticesByTeam(activity).get(
					TeamNoticeActivity.getGroups(activity).get(i).getTmID()) != null) {
				if (TeamNoticeActivity.getGroups(activity).get(i).getTmID() == item.tmId)
					for (int j = 0; j < TeamNoticeActivity.getNoticesByTeam(activity).get(
							TeamNoticeActivity.getGroups(activity).get(i).getTmID()).size(); j++) {
						if (TeamNoticeActivity.getNoticesByTeam(activity).get(
								TeamNoticeActivity.getGroups(activity).get(i).getTmID()).get(j).unreadCount > 0) {
							TeamNoticeActivity.getNoticeList(activity).expandGroup(i);
							break;
						}
					}
			}
	}
}
