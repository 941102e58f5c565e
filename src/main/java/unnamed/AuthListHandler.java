/*
 * Rebuilds the auth request list on the handler's thread when a result message arrives. It clears
 * the current items, reloads them from MessageStore2 for the logged-in user, and rebinds the
 * adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.HandleAuthActivity;

/**
 * 处理加入的异步执行结果。
 */
public final class AuthListHandler extends Handler {
	private HandleAuthActivity activity;

	/**
	 * @param activity
	 *            当前{@link HandleAuthActivity}组件对象。
	 */
	public AuthListHandler(HandleAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 with a non-null NoticeItem reloads the list; other messages are ignored.
		if (msg.what == 1) {// 收到处理结果后刷新界面
			NoticeItem entry = (NoticeItem) msg.obj;
			if (null != entry) {
				// The clear, reload and rebind run under the activity's lock, so no other code
				// synchronized on that lock sees the list half rebuilt.
				synchronized (HandleAuthActivity.getLock(activity)) {
					// A null item list is not cleared; the reload below replaces it either way.
					if (HandleAuthActivity.getItems(activity) != null) {
						HandleAuthActivity.getItems(activity).clear();
					}

					// 重新加载入群请求列表
					HandleAuthActivity.setItems(activity, MessageStore2.loadMessages(
							HandleAuthActivity.getActivity(activity),
							ChanceApplication.getLoginId()));
					HandleAuthActivity.getAdapter(activity).data = HandleAuthActivity.getItems(activity);
					HandleAuthActivity.getAdapter(activity).notifyDataSetChanged();
				}
			}
		}
	}
}
