/*
 * Scrolls the invite member list to the first member whose second field starts with the letter
 * chosen on the SideBar.
 */
package unnamed;

import com.ralnevio.ui.team.InviteMemberActivity;
import com.ralnevio.ui.views.SideBar;

/**
 * 将列表定位到以指定字母开头的联系人。
 */
public final class LetterSideBarListener implements SideBar.LetterChangeListener {

	private InviteMemberActivity activity;
	
	public LetterSideBarListener(InviteMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		InviteMemberActivity.MemberAdapter adapter = InviteMemberActivity.getAdapter(activity);
		// Only the first character is used, so letter must not be empty. The member's text is
		// upper-cased but the letter is not: "C" matches "chen", while "c" would not.
		char firstChar = letter.charAt(0);
		// 查找首字母与所选字母相同的第一个联系人
		int position = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((UserProfileBean) adapter.items.get(i)).second.toUpperCase().charAt(0) == firstChar) {
				position = i;
				break;
			}
		}
		// With no match, position stays -1 and the list does not move.
		if (position != -1) {
			InviteMemberActivity.getMemberListView(activity).setSelection(position);
		}
	}
}
