/*
 * Shows a short CustomToast with the bng_comment_send_failed string, using the activity that
 * BngCmtActivity.getActivity returns.
 */
package unnamed;

import android.widget.Toast;
import com.ralnevio.ui.bangbang.BngCmtActivity;

public final class ToastRunnable3 implements Runnable
{
	private BngCmtActivity activity;

	public ToastRunnable3(BngCmtActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		CustomToast
				.makeToast(BngCmtActivity.getActivity(activity), R.string.bng_comment_send_failed, Toast.LENGTH_SHORT).show();
	}
}
