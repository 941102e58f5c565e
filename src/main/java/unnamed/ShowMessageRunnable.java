/*
 * Marks messages read by calling MessageDao.markMessagesRead with the fragment activity and login
 * id reached through the refresh task, plus the fixed values 1010 and 0.
 */
package unnamed;

import com.ralnevio.ui.team.TcCrtNoticeFragment;

/**
 * 将消息标记为已读
 */
public final class ShowMessageRunnable implements Runnable {
	
	private TcCrtNoticeFragment.LoadNoticeTask refreshTask;
	public ShowMessageRunnable(TcCrtNoticeFragment.LoadNoticeTask task) {
		this.refreshTask = task;
	}
	
	@Override
	public final void run() {
		MessageDao.markMessagesRead(TcCrtNoticeFragment.getHostActivity(this.refreshTask.outer), TcCrtNoticeFragment.getLoginId(this.refreshTask.outer), 1010, 0);
	}

}
