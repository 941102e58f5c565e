/*
 * Rejects one auth request by running HandleAuthTask with false on the entry at this listener's
 * position; ApproveAuthClickListener does the same with true.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.HandleAuthActivity;

/**
 * 处理拒绝群组入群请求。
 */
public final class RejectAuthClickListener implements View.OnClickListener {
	private HandleAuthActivity.AuthAdapter holder;
	private int position;

	public RejectAuthClickListener(HandleAuthActivity.AuthAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.executeTask(holder.activity.new HandleAuthTask(
				HandleAuthActivity.AuthAdapter.getActivity(holder),
				(NoticeItem) HandleAuthActivity.AuthAdapter.getData(holder).get(position), false));
	}

}
