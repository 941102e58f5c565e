/*
 * Reloads team notices on this handler's looper: code 1 runs a new LoadTask for the fragment's
 * activity. Other codes, 0 included, are ignored, unlike in NoticeFragmentHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 自定义Handler类
 */
public final class TmNoticeHandler extends Handler {
	private TcTmNoticeFragment fragment;
	
	public TmNoticeHandler(TcTmNoticeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		/*
		 * 刷新列表数据
		 */
		case 1:
			CommonUtils.executeTask(fragment.new LoadTask(TcTmNoticeFragment.getActivityFrom(fragment)));
			break;
		}
	}

}
