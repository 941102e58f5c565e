/*
 * Handler that drives two message codes on its FragmentActivity. Code 1 finishes a pending stop,
 * but only while the activity is still marked stopped. Code 2 resumes fragments and then runs
 * queued fragment actions. Any other code goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public final class FragmentActivityHandler  extends Handler {

	private FragmentActivity activity;

	public FragmentActivityHandler(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// If the activity was restarted before this message arrived, mStopped is false and the
			// delayed stop is skipped.
			if (activity.mStopped) {
				activity.doReallyStop(false);
				return;
			}
			break;

		case 2:
			activity.onResumeFragments();
			// Pending actions run after onResumeFragments, so anything queued during the resume is
			// executed in the same message.
			activity.mFragments.execPendingActions();
			return;

		default:
			super.handleMessage(msg);
			break;
		}

	}

}
