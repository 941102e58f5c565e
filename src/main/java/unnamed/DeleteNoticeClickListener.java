/*
 * Confirm button of the delete dialog: it dismisses the dialog, deletes every stored notice row
 * whose field1 equals the login id, then reloads with LoadNoticeTask.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 为删除dialog的确定按钮添加事件，点击后删除各种消息通知
 */
public final class DeleteNoticeClickListener implements View.OnClickListener {

	private TcCrtNoticeFragment fragment;
	private ConfirmDialog dialog;

	public DeleteNoticeClickListener(TcCrtNoticeFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		String where = "field1=" + TcCrtNoticeFragment.getLoginId(fragment);
		TcCrtNoticeFragment.getHostActivity(fragment).getContentResolver().delete(
				DiaryCommentUris.uri32, where, null);
		// The reload runs after the delete, so the list is rebuilt from the rows that remain.
		CommonUtils.executeTask(fragment.new LoadNoticeTask(TcCrtNoticeFragment.getHostActivity(fragment)));

	}

}
