/*
 * Long-press handler on the notice list that opens the delete dialog for the pressed position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

public final class TeamMeetItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private TeamMeetNoticeActivity activity;

    public TeamMeetItemLongClickListener(TeamMeetNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long l)
    {
        activity.showDeleteDialog(Integer.valueOf(position).intValue());
        // Returning true consumes the long press, so no item click fires after it.
        return true;
    }
}
