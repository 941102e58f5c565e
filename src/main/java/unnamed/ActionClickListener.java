/*
 * Opens user info when a notice's image is tapped, building a UserInfoLauncher from the adapter's
 * activity and the position fixed when this listener was created.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 点击通知栏的图像键后跳入个人资料
 */
public final class ActionClickListener implements View.OnClickListener {
	private TcCrtNoticeFragment.NoticeAdapter holder;
	private int position;

	public ActionClickListener(TcCrtNoticeFragment.NoticeAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		ChanceApplication.getLoginId();
		// The position comes from construction, not from the clicked view, so each row needs its
		// own listener.
		UserInfoLauncher l = new UserInfoLauncher(holder.activity, position);
		l.openUserInfo();
	}
}
