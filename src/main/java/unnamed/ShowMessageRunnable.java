package unnamed;

import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 将消息标记为已读
 */
public final class ShowMessageRunnable implements Runnable {
	
	private TcCrtNoticeFragment.RefreshTask refreshTask;
	public ShowMessageRunnable(TcCrtNoticeFragment.RefreshTask task) {
		this.refreshTask = task;
	}
	
	/**
	 * Passes the fixed pair 1010 and 0; ShowTipRunnable passes the same pair with the login id.
	 */
	@Override
	public final void run() {
		MessageDao.markMessagesRead(TcCrtNoticeFragment.getContext(this.refreshTask.outer), TcCrtNoticeFragment.getOwnerId(this.refreshTask.outer), 1010, 0);
	}

}
