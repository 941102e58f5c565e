/*
 * Closes the invite-member screen by finishing InviteMemberActivity when cancel is clicked; it
 * does no other work.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.InviteMemberActivity;

/**
 * 处理取消，关闭当前界面。
 */
public final class CancelClickListener2 implements View.OnClickListener {
	private InviteMemberActivity activity;

	public CancelClickListener2(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
