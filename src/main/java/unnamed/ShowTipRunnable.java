/*
 * Makes the same read-marking call as ShowMessageRunnable, but takes the activity from a
 * TcTmNoticeFragment.LoadTask and the login id from ChanceApplication.
 */
package unnamed;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 将消息标记为已读
 */
public final class ShowTipRunnable implements Runnable {
	
	private TcTmNoticeFragment.LoadTask tip;

	public ShowTipRunnable(TcTmNoticeFragment.LoadTask loadTask) {
		this.tip = loadTask;
	}

	@Override
	public final void run() {
		MessageDao.markMessagesRead(TcTmNoticeFragment.LoadTask.getTaskActivity(this.tip),ChanceApplication.getLoginId(), 1010, 0);
	}

}
