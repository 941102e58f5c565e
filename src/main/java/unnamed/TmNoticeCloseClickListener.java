package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 点击拒绝按钮的监听
 */
public final class TmNoticeCloseClickListener implements View.OnClickListener {
	private TcTmNoticeFragment.NoticeAdapter holder;
	private int position;

	public TmNoticeCloseClickListener(TcTmNoticeFragment.NoticeAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	/**
	 * Runs ApplyTask with false for the reject button; the item is looked up by the position
	 * given at construction.
	 */
	@Override
	public final void onClick(View view) {
		TcTmNoticeFragment.getActivityFrom(holder.outer);
        TcTmNoticeFragment.ApplyTask executor = holder.outer.new ApplyTask(TcTmNoticeFragment.NoticeAdapter.getItems(holder).get(position), false);
		CommonUtils.executeTask(executor);
	}
}
