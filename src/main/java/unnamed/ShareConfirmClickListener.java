package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.CashFragment;

/**
 * Confirms sharing a task to WeChat moments: shares its text, then reports the task done.
 */
final class ShareConfirmClickListener implements View.OnClickListener {
	private ActivityItemAdapter adapter;
	private ConfirmDialog dialog;
	private ActivityItemMode mode;

	ShareConfirmClickListener(ActivityItemAdapter adapter, ConfirmDialog dialog, ActivityItemMode mode) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		WechatShareHelper.shareText(adapter.activity, mode.getDesc());
		CashFragment.runItemTask(adapter.cashFragment, mode);
	}
}
