/*
 * Removes the image at the pager's current position and records its path in the handled list. It
 * then refreshes the pager, or, when no images remain, returns the handled list and closes the
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.team.CrtTopicViewImgActivity;

// 删除图片
public final class DeleteImageListener implements View.OnClickListener {
	private CrtTopicViewImgActivity activity;
	
	public DeleteImageListener(CrtTopicViewImgActivity activity) {
		this.activity = activity;
	}

	/**
	 * The path is recorded before the removal, because remove shifts the later images down into
	 * the current position.
	 */
	@Override
	public void onClick(View v) {
		// 将删除的照片记录下来
		CrtTopicViewImgActivity.getHandledImages(activity).add(
				CrtTopicViewImgActivity.getImages(activity).get(activity.position));
		// 删除图片
		CrtTopicViewImgActivity.getImages(activity).remove(activity.position);

		// 若剩余要查看的照片不为空,刷新适配器
		if (CrtTopicViewImgActivity.getImages(activity) != null
				&& CrtTopicViewImgActivity.getImages(activity).size() > 0) {
			// Example: with three images and position 1, the middle path moves to the handled list
			// and the pager is rebound to the remaining two.
			CrtTopicViewImgActivity.getPagerAdapter(activity).paths = CrtTopicViewImgActivity.getImages(activity);
			CrtTopicViewImgActivity.getPagerAdapter(activity).notifyDataSetChanged();
		} else {// 否则,返回已处理的图片列表
			// Deleting the last image returns the result under the same key that
			// ConfirmImageSelectionListener uses.
			Intent data = new Intent();
			data.putStringArrayListExtra("_view_img_handle",
					CrtTopicViewImgActivity.getHandledImages(activity));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
	
}
