package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.bangbang.BngNoticeActivity;

/**
 * The help-request notice screen's handler: 2576 (a notice came in) reloads the list, 2577 (a
 * row long-pressed, arg1 its position) offers the row's menu.
 */
public final class NoticeManager extends Handler {
	private BngNoticeActivity activity;

	public NoticeManager(BngNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2576:
			CommonUtils.executeTask(activity.new RefreshCommentsTask(BngNoticeActivity.getSelf(activity),
					BngNoticeActivity.getUserCid(activity)));
			break;
		case 2577:
			BngNoticeActivity.showPopup(activity, msg.arg1);
			break;
		}
	}
}
