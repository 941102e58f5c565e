/*
 * Opens ManageTeamOptionDialog for a long-pressed member in MemberListActivity, with the menu
 * chosen by that member's role. Null entries and the current user's own entry are ignored.
 */
package unnamed;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.team.ManageTeamOptionDialog;
import com.ralnevio.ui.team.MemberListActivity;

/**
 * 申明列表项长按事件的监听器对象。
 */
public final class MemberItemClickListener implements MemberGridAdapter.ItemLongPressListener {
	public final MemberListActivity activity;

	public MemberItemClickListener(MemberListActivity activity) {
		this.activity = activity;
	}
	

	/**
	 * 长按某个成员时，弹出成员管理菜单。
	 */
	@Override
	public void onItemLongPress(final int position) {
		// 若成员不存在，不处理
		if (MemberListActivity.getMembers(activity).get(
				position) == null) {
			return;
		}
		// 长按的是当前用户自己时不处理
		if (((TmMemMode) MemberListActivity.getMembers(activity)
				.get(position)).getmCId() == MemberListActivity.getUserId(activity)) {
			return;
		}
		// 根据被长按成员的角色确定菜单类型
		int cltRole = ManageTeamOptionDialog.MemberRole.MEMBER;
		if (((TmMemMode) MemberListActivity.getMembers(activity).get(
				position)).getmRole() == 1) {
			cltRole = ManageTeamOptionDialog.MemberRole.LEADER;
		} else if (((TmMemMode) MemberListActivity.getMembers(activity).get(
				position)).getmRole() == 2) {
			cltRole = ManageTeamOptionDialog.MemberRole.ADMIN;
		}
		// 弹出自定义对话框（群组或群组成员操作菜单）
		ManageTeamOptionDialog dialog = new ManageTeamOptionDialog(
				MemberListActivity.getActivity(activity), cltRole,
				MemberListActivity.getSelectedOption(activity));
		// 绑定菜单项选择事件处理器
		dialog.optionHandler = new ManageTeamOptionDialog.OptionHandler(this, position, cltRole, dialog);
		// The OptionHandler set just before receives this listener, the position, the role and the
		// dialog, so the chosen option acts on the same member.
		dialog.show(MemberListActivity.getManager(activity),
				"ManageTeamOptionDialog");
	}

}
