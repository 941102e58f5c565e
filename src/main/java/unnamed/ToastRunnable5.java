/*
 * Shows the collect_diary_success toast on the activity reached through the
 * DiaryMenuClickListener's adapter.
 */
package unnamed;

import android.widget.Toast;

final class ToastRunnable5 implements Runnable {
	ToastRunnable5(DiaryMenuClickListener q) {
		host = q;
	}
	@Override
	public void run() {
		CustomToast.makeToast(host.adapter.activity,
				R.string.collect_diary_success, Toast.LENGTH_SHORT).show();
	}
	private DiaryMenuClickListener host;
}
