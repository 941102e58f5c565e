package unnamed;

import android.view.View;

import com.ralnevio.ui.event.CashFragment;
import com.ralnevio.ui.event.MainEventActivity;

/**
 * The footer under the prizes: loads the draw records of this event and shows them.
 */
public final class RecordsClickListener implements View.OnClickListener {
	private CashFragment fragment;

	public RecordsClickListener(CashFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		MainEventActivity host = (MainEventActivity) CashFragment.getHostActivity(fragment);
		fragment.recordsTask = fragment.new RecordsLoadTask(host, host.activityId);
		CommonUtils.executeTask(fragment.recordsTask);
	}
}
