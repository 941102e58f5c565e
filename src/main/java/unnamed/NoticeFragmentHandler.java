/*
 * Runs fragment actions on the handler's looper by message code: 0 reloads the notices with
 * LoadNoticeTask and 1 scrolls the list to the top. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 自定义Handler类
 */
public final class NoticeFragmentHandler extends Handler {
	
	private TcCrtNoticeFragment fragment;
	
	public NoticeFragmentHandler(TcCrtNoticeFragment fragment) {
		// The no-argument Handler constructor binds to the creating thread's Looper, so this must
		// be built on a thread that has one.
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		/*
		 * 刷新列表数据
		 */
		case 0:
			CommonUtils.executeTask(fragment.new LoadNoticeTask(TcCrtNoticeFragment.getHostActivity(fragment)));
			break;
		/*
		 * ListView定位到顶部
		 */
		case 1:
			TcCrtNoticeFragment.getListView(fragment).setSelection(0);
			break;
		}
	}

}
