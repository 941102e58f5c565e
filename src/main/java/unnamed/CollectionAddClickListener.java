package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.CollectionDiaryActivity;

/**
 * 添加收藏点击事件
 */
public final class CollectionAddClickListener implements View.OnClickListener {
	private CollectionDiaryActivity activity;

	public CollectionAddClickListener(CollectionDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Every click starts a new LoadDiariesTask, so repeated clicks start repeated tasks.
		CommonUtils.executeTask(activity.new LoadDiariesTask(activity.activity));
	}
}
