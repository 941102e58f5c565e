/*
 * Supplies one page for each entry in mode.getDetlUrls(), or no pages when that list is null; each
 * page is a new TaskDesItemFragment built from the same mode and its position.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.TaskDesItemFragment;

public final class TaskDetailPagerAdapter extends FragmentPagerAdapter {

	public TaskDetailPagerAdapter(final FragmentManager fm,
								   final ActivityItemMode mode) {
		super(fm);
		this.mode = mode;
	}

	@Override
	public final Fragment getItem(final int position) {
		// Only the most recently created page is kept in this field; FragmentPagerAdapter calls
		// getItem only for positions that do not yet have a fragment.
		fragment = TaskDesItemFragment.newInstance(mode, position);
		return fragment;
	}

	@Override
	public final int getCount() {
		return mode.getDetlUrls() == null ? 0 : mode.getDetlUrls().size();
	}

	private TaskDesItemFragment fragment;
	private ActivityItemMode mode;
}
