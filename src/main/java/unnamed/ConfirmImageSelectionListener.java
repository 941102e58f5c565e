/*
 * Ends the image viewer with RESULT_OK and passes back the handled image paths under
 * "_view_img_handle", the same key DeleteImageListener uses when the last image is removed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.team.CrtTopicViewImgActivity;

/**
 * 将已处理的图片列表以结果返回。
 */
public final class ConfirmImageSelectionListener implements View.OnClickListener {
	private CrtTopicViewImgActivity.ImagePagerAdapter holder;

	public ConfirmImageSelectionListener(CrtTopicViewImgActivity.ImagePagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putStringArrayListExtra("_view_img_handle",
				CrtTopicViewImgActivity.getHandledImages(holder.activity));
		// setResult comes before finish so the caller receives this data.
		holder.activity.setResult(Activity.RESULT_OK, data);
		holder.activity.finish();
	}

}
