/*
 * Builds and shows a "met" notification for one user, storing the Intent, PendingIntent and
 * notification on the AttLoveMarkMeetRecv through its static accessors. The text is a prefix
 * string, the user's title from MessageStore and a suffix string, plus a further string when
 * hasFlag with 2 returns true for the user. Tapping the notice opens NotificationActivity, which
 * carries the MeetActivity intent as its "intent" extra. Any exception along the way ends the
 * thread without a notice.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.MeetActivity;
import com.ralnevio.ui.notification.NotificationActivity;
import com.ralnevio.ui.receive.AttLoveMarkMeetRecv;

public final class MeetNotifyThread extends Thread {
    private AttLoveMarkMeetRecv recv;
    private int userId;

    public MeetNotifyThread(AttLoveMarkMeetRecv attLoveMarkMeetRecv, int i) {
        this.recv = attLoveMarkMeetRecv;
        this.userId = i;
    }

    @Override
    public final void run() {
        try {
            // z only decides whether the extra string is appended after the suffix.
            boolean z = ChanceApplication.getAccountInfo().hasFlag(this.userId, 2);
            Context context = AttLoveMarkMeetRecv.getContext(this.recv);
            ChanceApplication.getLoginId();
            String title = MessageStore.getTitle(context, this.userId);
            String str = AttLoveMarkMeetRecv.getContext(this.recv).getResources().getString(R.string.meet_notice_met_prefix) + title
                    + AttLoveMarkMeetRecv.getContext(this.recv).getResources().getString(R.string.meet_notice_suffix);
            if (z) {
                str = str + AttLoveMarkMeetRecv.getContext(this.recv).getResources().getString(R.string.meet_notice_mutual);
            }
            // CLEAR_TOP with SINGLE_TOP reuses a MeetActivity already at the top instead of
            // stacking a new copy.
            AttLoveMarkMeetRecv.setIntent(this.recv, new Intent(AttLoveMarkMeetRecv.getContext(this.recv), MeetActivity.class));
            AttLoveMarkMeetRecv.getIntent(this.recv).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent intent = new Intent(AttLoveMarkMeetRecv.getContext(this.recv), NotificationActivity.class);
            intent.putExtra("intent", AttLoveMarkMeetRecv.getIntent(this.recv));
            // FLAG_CANCEL_CURRENT drops an earlier pending intent with the same request code, so
            // the new one carries these new extras.
            AttLoveMarkMeetRecv.setPendingIntent(this.recv, PendingIntent.getActivity(AttLoveMarkMeetRecv.getContext(this.recv), AttLoveMarkMeetRecv.getRequestCode(this.recv), intent, PendingIntent.FLAG_CANCEL_CURRENT));
            long currentTimeMillis = System.currentTimeMillis();
            // The notice uses the app icon and the current time. Its builder receives the content
            // intent before showNotice runs, so the tap target is in place when it is shown.
            AttLoveMarkMeetRecv.setNotification(this.recv, new ThrottledNotification(AttLoveMarkMeetRecv.getContext(this.recv), CommonUtils.getAppIconRes(), str, currentTimeMillis));
            ThrottledNotification notification = AttLoveMarkMeetRecv.getNotification(this.recv);
            PendingIntent pendingIntent = AttLoveMarkMeetRecv.getPendingIntent(this.recv);
            notification.builder.setContentIntent(pendingIntent);
            // The app name is used as the title, and 1 is passed through to showNotice.
            AttLoveMarkMeetRecv.getNotification(this.recv).showNotice(AttLoveMarkMeetRecv.getContext(this.recv).getResources().getString(R.string.app_name), 1);
        } catch (Exception e) {
        }
    }
}
