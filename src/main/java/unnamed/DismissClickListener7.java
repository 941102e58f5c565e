/*
 * Cancel button of the delete dialog: a click only dismisses the dialog, leaving stored notices
 * untouched, unlike DeleteNoticeClickListener.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 为删除dialog的取消按钮添加事件，点击后将dialog消失
 */
public final class DismissClickListener7 implements
		View.OnClickListener {
	private TcCrtNoticeFragment fragment;
	private ConfirmDialog dialog;

	public DismissClickListener7(TcCrtNoticeFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
