/*
 * Message dispatcher for the notice activity, keyed on msg.what; unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

/**
 * Reloads the notice list (161) or opens the delete dialog for the position in {@code msg.obj} (162).
 */
public final class TeamMeetHandler extends Handler
{
    private TeamMeetNoticeActivity activity;

    public TeamMeetHandler(TeamMeetNoticeActivity activity)
    {
        // super() binds the handler to the constructing thread's Looper, so it must be created on
        // a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 161:
            CommonUtils.executeTask(activity.new LoadNoticesTask(TeamMeetNoticeActivity.getActivity(activity), TeamMeetNoticeActivity.getMeetId(activity)));
            break;

        case 162:
            // msg.obj must be non-null, and its toString must parse as an int, such as Integer 3
            // or "3"; otherwise a NullPointerException or NumberFormatException is thrown.
            activity.showDeleteDialog(Integer.valueOf(msg.obj.toString()).intValue());
            break;

        default:
            break;
        }
    }
}
