/*
 * Cancel handler for the user-info confirm dialog: closing the dialog is its only action, so the
 * activity's follow state stays unchanged.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

/**
 * 取消
 */
public final class UserInfoDismissClickListener implements View.OnClickListener {
	private UserInfoActivity activity;

	private ConfirmDialog dialog;
	
	
	public UserInfoDismissClickListener(UserInfoActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;

		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
