/*
 * Keeps the adapter's checkedStates map, keyed by genderCode, and its selectedMembers list in step
 * with a member's CheckBox. It also stops the selection from growing past the activity's member
 * limit. The limit is checked against the size before the change, so with 4 selected and a limit
 * of 5, a fifth tick is still accepted.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ralnevio.ui.team.InviteMemberActivity;

/**
 * 处理选中/取消选中成员的事件。
 */
public final class MemberCheckClickListener implements View.OnClickListener {
	private InviteMemberActivity.MemberAdapter adapter;
	private int position;

	public MemberCheckClickListener(InviteMemberActivity.MemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Clicks from views that are not a CheckBox are ignored.
		if (v instanceof CheckBox) {
			CheckBox checkBox = (CheckBox) v;
			// 若已选成员数量小于可加入成员数量上限，记录选中状态；否则报错
			if (adapter.selectedMembers.size() < InviteMemberActivity
					.getMemberLimit(adapter.activity)) {
				// 若用户已选中当前群成员，将群成员添加到选中项
				if (checkBox.isChecked()) {
					// 按群成员的id记录选中状态
					adapter.checkedStates.put(((UserProfileBean) InviteMemberActivity
							.getMembers(adapter.activity).get(position)).genderCode, true);
					// 保存选中的群成员
					adapter.selectedMembers.add(InviteMemberActivity.getMembers(adapter.activity).get(
							position));
				} else {// 若用户未选中当前群成员，删除该群成员

					// 按群成员的id记录选中状态
					adapter.checkedStates.put(((UserProfileBean) InviteMemberActivity
							.getMembers(adapter.activity).get(position)).genderCode, false);
					// 删除选中的群成员
					adapter.selectedMembers.remove(InviteMemberActivity.getMembers(adapter.activity).get(
							position));
				}
			} else {
				// 若已超出可加入成员数量上限，选中提示
				if (checkBox.isChecked()) {
					// At the limit only new ticks are blocked: the box is reverted and a toast is
					// shown. Example with a limit of 5 and 5 selected: ticking a sixth reverts it,
					// while unticking one of the five falls through below and removes that member.
					checkBox.setChecked(false);
					CustomToast.makeToast(
							InviteMemberActivity.getSelf(adapter.activity),
									R.string.at_person_limit, Toast.LENGTH_SHORT).show();
					return;
				}

				// 记录群成员选中状态
				adapter.checkedStates.put(((UserProfileBean) InviteMemberActivity
						.getMembers(adapter.activity).get(position)).genderCode,
						false);

				// 删除选中的群成员
				adapter.selectedMembers.remove(InviteMemberActivity.getMembers(adapter.activity).get(
						position));
			}
		}
	}
}
