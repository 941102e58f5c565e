/*
 * Forwards a tap to the notice fragment that matches the pager's current page, by sending message
 * 1 to that fragment class's static handler.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TcCmtNoticeFragment;
import com.ralnevio.ui.team.TcCrtNoticeFragment;
import com.ralnevio.ui.team.TmTcNoticeActivity;

/**
 * 向当前标签页对应的 Fragment 发送消息
 */
public final class NoticeTabClickListener implements View.OnClickListener {

    private TmTcNoticeActivity activity;

    public NoticeTabClickListener(TmTcNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Page 0 goes to TcCrtNoticeFragment and page 1 to TcCmtNoticeFragment; any other page is
        // ignored. Each handler is null-checked, so a fragment without one is skipped.
        if (TmTcNoticeActivity.getViewPager(activity).getCurrentItem() == 0) {
            if (null != TcCrtNoticeFragment.sFetcher) {
                TcCrtNoticeFragment.sFetcher.sendEmptyMessage(1);
            }
        } else if (TmTcNoticeActivity.getViewPager(activity).getCurrentItem() == 1) {
            if (null != TcCmtNoticeFragment.sHandler) {
                TcCmtNoticeFragment.sHandler.sendEmptyMessage(1);
            }
        }
    }
}
