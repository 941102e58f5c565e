/*
 * Handles the choice dialog opened by TmNoticeLongClickListener, reading that listener's adapter
 * and position. Choice 0 deletes the stored message by op cid and team id, removes the item and
 * refreshes the adapter. Every choice then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 删除选项对话框的点击监听
 */
final class TmNoticeDeleteItemClickListener implements AdapterView.OnItemClickListener {
	private TmNoticeLongClickListener listener;
	private ListChoiceDialog listChoiceDialog;

	TmNoticeDeleteItemClickListener(
			TmNoticeLongClickListener listener, ListChoiceDialog listChoiceDialog) {
		this.listener = listener;
		this.listChoiceDialog = listChoiceDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int type, long id) {
		if (type == 0) {
			// The tmId is read before the removal below, while the position still names the same
			// item.
			MessageStore2.deleteMessage(
					TcTmNoticeFragment.getActivityFrom(this.listener.holder.outer), TcTmNoticeFragment.getOpCid(this.listener.holder.outer),
					TcTmNoticeFragment.NoticeAdapter.getItems(this.listener.holder).get(this.listener.position).tmId);
			TcTmNoticeFragment.NoticeAdapter.getItems(this.listener.holder).remove(this.listener.position);
			// The fragment's adapter is pointed at the same item list before notifyDataSetChanged
			// redraws it.
			TcTmNoticeFragment.getAdapter(this.listener.holder.outer).items = TcTmNoticeFragment.NoticeAdapter
					.getItems(this.listener.holder);
			TcTmNoticeFragment.getAdapter(this.listener.holder.outer).notifyDataSetChanged();
		}
		this.listChoiceDialog.dismiss();
	}
}
