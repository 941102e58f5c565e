/*
 * Click handler that opens user info for the logged-in account through UserInfoLauncher.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

final class TeamMeetCurrentActionClickListener
    implements android.view.View.OnClickListener
{
    private TeamMeetNoticeAdapter adapter;

    TeamMeetCurrentActionClickListener(TeamMeetNoticeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        TeamMeetNoticeActivity activity = adapter.activity;
        // Here the login id, not a row index, fills the launcher's position argument.
        int position = ChanceApplication.getLoginId();
        ChanceApplication.getLoginId();
        (new UserInfoLauncher(activity, position)).openUserInfo();
    }
}
