/*
 * Background step of the notice refresh task: marks messages as read for the logged-in user in the
 * host activity's context, passing the fixed arguments 1010 and 0.
 */
package unnamed;

import android.content.Context;

import com.ralnevio.ui.team.TcCmtNoticeFragment;

public final class NoticeRunnable implements Runnable {

	private TcCmtNoticeFragment.RefreshTask wrapper;
	public NoticeRunnable(TcCmtNoticeFragment.RefreshTask noticeLoadTask) {
		this.wrapper = noticeLoadTask;
	}

	@Override
	public final void run() {
		MessageDao.markMessagesRead((Context) TcCmtNoticeFragment.getHostActivity(wrapper.fragment),
				TcCmtNoticeFragment.getLoginId(wrapper.fragment), 1010, 0);
        
	}

}
