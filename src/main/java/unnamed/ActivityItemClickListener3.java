/*
 * Handles a tap on an activity list item by choosing an action from the item's type and status
 * codes. Type 10 with status 1 opens a password dialog whose confirm and cancel buttons go to
 * InputConfirmListener and DismissAndOpenListener. Type 12 with status 2 starts a draw task. Any
 * other type with status 1 starts a receive task with no password, and type 1 with status 2 shows
 * the share confirmation. Every other combination does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.CashFragment;

final class ActivityItemClickListener3 implements View.OnClickListener {

	/**
	 * The dialog listeners read holder and mode through this instance, so both fields stay
	 * package-visible.
	 */
	final ActivityItemAdapter holder;
	final ActivityItemMode mode;

	ActivityItemClickListener3(ActivityItemAdapter holder, ActivityItemMode mode) {
		this.holder = holder;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		if (mode.getItType() == 10) {
			if (mode.getStCode() == 1) {
				View inputPwdView = LayoutInflater.from(holder.activity)
						.inflate(R.layout.layout_game_pwd_dialog, null);
				TextView sureBtn = (TextView) inputPwdView
						.findViewById(R.id.tv_sure);
				TextView cancelBtn = (TextView) inputPwdView
						.findViewById(R.id.tv_cancel);
				EditText pwdText = (EditText) inputPwdView
						.findViewById(R.id.inputPwd);

				final Dialog pwdDialog = new Dialog(holder.activity,
						R.style.customDialogTheme);
				pwdDialog.setContentView(inputPwdView);
				pwdDialog.setCancelable(true);
				pwdDialog.setCanceledOnTouchOutside(true);
				// ColorDrawable(0) is fully transparent, so only the inflated layout's own
				// background shows.
				pwdDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(0));
				pwdDialog.show();
				sureBtn.setOnClickListener(new InputConfirmListener(this,
						pwdText, pwdDialog));
				cancelBtn.setOnClickListener(new DismissAndOpenListener(this,
						pwdDialog));
				return;
			}
		} else if (mode.getItType() == 12) {
			if (mode.getStCode() == 2) {
				CashFragment cashFragment = holder.cashFragment;
				// The draw task is stored on the fragment before it runs, replacing any earlier
				// draw task reference held there.
				cashFragment.drawTask = cashFragment.new DrawPrizeTask(
						cashFragment.activity, mode);
				CommonUtils.executeTask(cashFragment.drawTask);
				return;
			}
		} else {
			if (mode.getStCode() == 1) {
				CashFragment cashFragment = holder.cashFragment;
				cashFragment.receiveTask = cashFragment.new ReceivePrizeTask(
						cashFragment.activity, mode, null);
				CommonUtils.executeTask(cashFragment.receiveTask);
				return;
			} else if (mode.getStCode() == 2) {
				// Among the types reaching this branch, only type 1 has a status-2 action.
				if (mode.getItType() == 1) {
					ActivityItemAdapter.showShareConfirmDialog(holder, mode);
					return;
				}
			}
		}
	}
}
