/*
 * Debounced click handler for the back button that hands each accepted click to the activity's
 * onBackPressed. It keeps the injector, but only the activity is used.
 */
package unnamed;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;
import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity$$ViewInjector;

/**
 * 返回按钮点击事件
 *
 */
public final class SingleDiaryBackAction extends DebouncedClickListener {

	private SingleDiaryPrivacyActivity$$ViewInjector injector;
	private SingleDiaryPrivacyActivity ac;
	
	public SingleDiaryBackAction(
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
		this.ac.onBackPressed();
	}

}
