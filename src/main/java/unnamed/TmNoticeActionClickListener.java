/*
 * Does the same as ActionClickListener for TcTmNoticeFragment: a tap opens user info through
 * UserInfoLauncher, using the activity from the adapter's outer fragment and the position stored
 * at construction.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 点击通知栏的图像键后跳入个人资料
 */
public final class TmNoticeActionClickListener implements View.OnClickListener {
	private TcTmNoticeFragment.NoticeAdapter holder;
	private int position;

	public TmNoticeActionClickListener(TcTmNoticeFragment.NoticeAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		ChanceApplication.getLoginId();
		UserInfoLauncher l = new UserInfoLauncher(TcTmNoticeFragment.getActivityFrom(holder.outer), position);
		l.openUserInfo();
	}
}
