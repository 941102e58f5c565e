/*
 * Keeps the custom option opposite to the radio group: any checked radio button unchecks
 * mRbCustom, and a group with nothing checked checks it.
 */
package unnamed;

import android.widget.RadioGroup;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;

public final class PrivacyRadioGroupListener implements RadioGroup.OnCheckedChangeListener{

	private SingleDiaryPrivacyActivity activity;

	public PrivacyRadioGroupListener(SingleDiaryPrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// -1 is RadioGroup's id for no selection, as reported after clearCheck.
		if(checkedId != -1){
			activity.mRbCustom.setChecked(false);
		}else{
			activity.mRbCustom.setChecked(true);
		}
	}
}
