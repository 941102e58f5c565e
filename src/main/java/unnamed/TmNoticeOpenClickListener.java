package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 点击同意按钮的监听
 */
public final class TmNoticeOpenClickListener implements View.OnClickListener {
	private TcTmNoticeFragment.NoticeAdapter holder;
	private int position;

	public TmNoticeOpenClickListener(TcTmNoticeFragment.NoticeAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	/**
	 * Runs ApplyTask with true for the agree button; the close listener sends the same item with
	 * false.
	 */
	@Override
	public final void onClick(View view) {
		TcTmNoticeFragment.getActivityFrom(holder.outer);
        TcTmNoticeFragment.ApplyTask executor = holder.outer.new ApplyTask(TcTmNoticeFragment.NoticeAdapter.getItems(holder).get(position), true);
		CommonUtils.executeTask(executor);
	}
}
