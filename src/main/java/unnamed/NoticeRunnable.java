package unnamed;

import android.content.Context;

import com.ralnevio.ui.team.TcCmtNoticeFragment;

/**
 * Marks this fragment's notice messages as read, on whatever thread runs it.
 */
public final class NoticeRunnable implements Runnable {

	private TcCmtNoticeFragment.NoticeLoadTask wrapper;
	public NoticeRunnable(TcCmtNoticeFragment.NoticeLoadTask noticeLoadTask) {
		this.wrapper = noticeLoadTask;
	}

	@Override
	public final void run() {
		MessageDao.markMessagesRead((Context) TcCmtNoticeFragment.getContext(wrapper.fragment),
				TcCmtNoticeFragment.getNoticeId(wrapper.fragment), 1010, 0);
        
	}

}
