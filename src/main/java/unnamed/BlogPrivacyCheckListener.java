/*
 * Couples a check box to the diary privacy screen: checking it clears the blog privacy radio
 * group, and unchecking it hides the custom privacy layout.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;

public final class BlogPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener{

	private SingleDiaryPrivacyActivity activity;

	public BlogPrivacyCheckListener(SingleDiaryPrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// RadioGroup.clearCheck leaves no button checked, so the group reports an id of -1 to
			// its change listener.
			activity.mRgBlogPrivacy.clearCheck();
		}else{
			activity.mLlCustomBlogPrivacy.setVisibility(View.GONE);
		}
	}
}
