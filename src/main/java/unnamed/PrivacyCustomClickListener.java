/*
 * Click handler on the diary privacy screen that calls customClick on the activity when
 * onDebouncedClick fires from DebouncedClickListener.
 */
package unnamed;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;
import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity$$ViewInjector;

public final class PrivacyCustomClickListener extends DebouncedClickListener {

	private SingleDiaryPrivacyActivity$$ViewInjector injector;

	private SingleDiaryPrivacyActivity activity;

	public PrivacyCustomClickListener(SingleDiaryPrivacyActivity$$ViewInjector injector, SingleDiaryPrivacyActivity activity) {
		super();
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void onDebouncedClick() {
		activity.customClick();
	}
}
