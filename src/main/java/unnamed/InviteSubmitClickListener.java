/*
 * Turns the members ticked in InviteMemberActivity's adapter into TmMemMode records for the
 * current team and sends them with an async AddMembersTask. Checks run in this order: an add
 * already in progress makes the click do nothing, an empty selection shows a toast, and missing
 * account info, no login or no team shows a failure toast. Only when all checks pass are the
 * records built and sent.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.InviteMemberActivity;

import java.util.ArrayList;

/**
 * 发起邀请（生成邀请群成员请求）。
 */
public final class InviteSubmitClickListener implements View.OnClickListener {
	private InviteMemberActivity activity;

	public InviteSubmitClickListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 若正在添加群组成员，则直接略过方法执行；若用户未选中任何成员，给出默认提示
		if (InviteMemberActivity.isAdding(activity))
			return;
		// This selection list belongs to the adapter, and MemberCheckClickListener adds and
		// removes entries in it.
		ArrayList<UserProfileBean> members = (ArrayList<UserProfileBean>) InviteMemberActivity
				.getAdapter(activity).selectedMembers;
		// A null list is treated the same as an empty one.
		if (members == null || members.size() == 0) {
			Toast.makeText(InviteMemberActivity.getSelf(activity), R.string.at_person_none_selected, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Missing account info, no login or no team stops with a prompt. A RemoteException also
		// stops, and no invite goes out.
		try {
			// 若账户信息不可用、未登录或群组信息为空，给出默认提示
			if (!(ChanceApplication.getAccountInfo() != null
					&& ChanceApplication.getAccountInfo().isLoggedIn()
					&& InviteMemberActivity.getTeam(activity) != null)) {
				CustomToast.makeToast(InviteMemberActivity.getSelf(activity), R.string.network_request_fail,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (RemoteException e) {
			InviteMemberActivity.getLogTag();
			e.getMessage();
			return;
		}
		// 发起入群邀请
		ArrayList<TmMemMode> newMembers = new ArrayList<TmMemMode>();
		// Builds one record per selected member, in selection order; for example, two ticked
		// members give two records with the same team id.
		for (int i = 0; i < members.size(); i++) {
			TmMemMode newMember = new TmMemMode();
			// Each record takes mCId from genderCode and mName from cityName, and its team id from
			// the activity.
			newMember.setmCId(members.get(i).genderCode);
			newMember.setmName(members.get(i).cityName);
			newMember.setTmID(InviteMemberActivity.getTeamId(activity));
			// 成员角色为普通成员
			newMember.setmRole(3);
			newMembers.add(newMember);
			members.get(i);
		}
		// The invite is sent by an async AddMembersTask.
		InviteMemberActivity.getLogTag();
		// 生成入群请求
		CommonUtils.executeTask(activity.new AddMembersTask(InviteMemberActivity.getSelf(activity),
				newMembers));
	}
}
