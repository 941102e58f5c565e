/*
 * On a long press, shows a choice dialog built from the fragment's titles. Its items go to
 * TmNoticeDeleteItemClickListener, which reads this listener's holder and position.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 长按后弹出删除选项对话框
 */
public final class TmNoticeLongClickListener implements View.OnLongClickListener {
	/**
	 * These are package-visible so that TmNoticeDeleteItemClickListener can read them.
	 */
	final TcTmNoticeFragment.NoticeAdapter holder;
	final int position;

	public TmNoticeLongClickListener(TcTmNoticeFragment.NoticeAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view) {
		final ListChoiceDialog listChoiceDialog = new ListChoiceDialog(TcTmNoticeFragment.getActivityFrom(holder.outer),
				this.holder.outer.titles);
		listChoiceDialog.listView
				.setOnItemClickListener(new TmNoticeDeleteItemClickListener(this, listChoiceDialog));
		listChoiceDialog.show();
		// Returning false leaves the long click unconsumed, so the view's click handling can still
		// run when the finger lifts.
		return false;
	}

}
