package unnamed;

import android.view.View;

import com.ralnevio.ui.team.HandleAuthActivity;

/**
 * 处理确认群组入群请求。
 */
public final class ApproveAuthClickListener implements View.OnClickListener {
	private HandleAuthActivity.AuthAdapter holder;
	private int position;

	public ApproveAuthClickListener(HandleAuthActivity.AuthAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Approval runs as an async HandleAuthTask with true; reject sends the same entry with
		// false.
		CommonUtils.executeTask(holder.activity.new HandleAuthTask(
				HandleAuthActivity.AuthAdapter.getActivity(holder),
				(NoticeItem) HandleAuthActivity.AuthAdapter.getData(holder).get(position), true));
	}

}
