/*
 * Debounced click handler that forwards a click to the activity's selectPerson. Only the activity
 * is used when a click fires; the injector is just held.
 */
package unnamed;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;
import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity$$ViewInjector;

public final class SelectPersonAction extends DebouncedClickListener {

	private SingleDiaryPrivacyActivity$$ViewInjector injector;
	private SingleDiaryPrivacyActivity ac;
	
	public SelectPersonAction(
			SingleDiaryPrivacyActivity$$ViewInjector singleDiaryPrivacyActivity$$ViewInjector,
			SingleDiaryPrivacyActivity ac) {
		this.injector = singleDiaryPrivacyActivity$$ViewInjector;
		this.ac = ac;
	}

	/**
	 * Runs only on clicks that pass the debouncing in DebouncedClickListener.
	 */
	@Override
	public final void onDebouncedClick() {
		ac.selectPerson();
	}

}
