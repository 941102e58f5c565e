/*
 * Click handler for one notice row that opens user info through UserInfoLauncher, using the
 * adapter's activity.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

final class TeamMeetActionClickListener
    implements android.view.View.OnClickListener
{
    private TeamMeetNoticeAdapter adapter;
    private int position;

    TeamMeetActionClickListener(TeamMeetNoticeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        TeamMeetNoticeActivity activity = adapter.activity;
        // UserInfoLauncher receives the captured row position as it is, not a value read from
        // items.
        int position = this.position;
        ChanceApplication.getLoginId();
        (new UserInfoLauncher(activity, position)).openUserInfo();
    }
}
