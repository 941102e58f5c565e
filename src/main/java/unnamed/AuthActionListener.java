/*
 * Opens the profile of the user behind one entry in the auth request list when that entry's
 * control is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.HandleAuthActivity;

// 与入群请求操作相关的控件操作类
public final class AuthActionListener implements View.OnClickListener {
	private HandleAuthActivity.AuthAdapter holder;
	private int position;

	public AuthActionListener(HandleAuthActivity.AuthAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HandleAuthActivity activity = HandleAuthActivity.AuthAdapter.getActivity(holder);
		// The position captured at construction goes to UserInfoLauncher unchanged, together with
		// the activity.
		int position = this.position;
		ChanceApplication.getLoginId();
		// 打开发送入群请求用户的基本资料
		new UserInfoLauncher(activity, position).openUserInfo();
	}

}
