/*
 * Runs UI updates for the collection diary screen on the handler's thread, choosing the action by
 * msg.what: list refresh, collect start and finish, removing an entry, or refreshing the footer.
 * Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.ui.diary.CollectionDiaryActivity;

/**
 * 日记处理器
 */
public final class CollectionDiaryHandler extends Handler {
	private CollectionDiaryActivity activity;

	public CollectionDiaryHandler(CollectionDiaryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		boolean success = false;
		switch (msg.what) {
		case 211:
			// 刷新完毕
			CollectionDiaryActivity.getDiaryAdapter(activity).notifyDataSetChanged();
			// false means nothing new was loaded, so the user gets a no-more-data toast.
			success = msg.getData().getBoolean("result");
			if (!success) {
				// 提示
				CustomToast.makeToast(activity.activity, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			}
			break;
		
		case 216:
			// 开始收藏
			activity.loadingDialog.setCanceledOnTouchOutside(true);
			activity.loadingDialog.show();
			break;
		// msg.obj must be non-null; only a string form equal to "true", ignoring case, counts as
		// success.
		case 217:
			// 收藏完成
			boolean isSuccess = Boolean.valueOf(msg.obj.toString());
			if (isSuccess) {
				CustomToast.makeToast(activity.activity,  activity.getResources().getString(R.string.collect_add_success), Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeToast(activity.activity, activity.getResources().getString(R.string.collect_add_fail), Toast.LENGTH_SHORT).show();
			}
			activity.loadingDialog.dismiss();
			break;
		case 233:
			// 移除对应项并刷新列表
			String c_Id = msg.obj.toString();
			CollectionDiaryActivity.getSelectedKeys(activity).remove(c_Id);
			// The adapter gets a fresh snapshot of the remaining keys after c_Id is removed.
			CollectionDiaryActivity.getDiaryAdapter(activity).setDiaries(ListSnapshot.Builder.of(CollectionDiaryActivity.getSelectedKeys(activity)));
			
			break;
			
		case 231:
			CollectionDiaryActivity.refreshFooter(activity);
			
			break;
		default:
			break;
		}
	}
}
