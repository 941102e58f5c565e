/*
 * Calls startRefresh on a DiaryFragment when run, so a refresh can be posted or delayed through a
 * handler.
 */
package unnamed;

import com.ralnevio.ui.diary.DiaryFragment;

public final class DiaryRefreshRunnable implements Runnable {
	
	private DiaryFragment fragment;
	
	public DiaryRefreshRunnable(DiaryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		this.fragment.startRefresh();
	}

}
