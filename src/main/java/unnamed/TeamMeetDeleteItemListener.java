/*
 * Item handler for a ListChoiceDialog tied to one notice position. Only entry 0 acts: it deletes
 * the matching stored rows, removes the item from the adapter list, closes the dialog and
 * refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.TeamMeetNoticeActivity;

/**
 * Deletes the selected notice from the database and the list when the first dialog entry is chosen.
 */
public final class TeamMeetDeleteItemListener implements AdapterView.OnItemClickListener
{
    private TeamMeetNoticeActivity activity;
    private int position;
    private ListChoiceDialog dialog;

    public TeamMeetDeleteItemListener(TeamMeetNoticeActivity activity, int position, ListChoiceDialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Other entries leave the dialog open and change nothing.
        if (i == 0)
        {
            Context context = TeamMeetNoticeActivity.getActivity(activity);
            // The selection matches both the meet id and the item's state. For example, meet id 7
            // and state 2 give "field1=7 and field4=2", which deletes every stored row with that
            // pair.
            String selection = "field1=" + TeamMeetNoticeActivity.getMeetId(activity) + " and field4="
                    + ((MeetNoticeItem)TeamMeetNoticeActivity.getAdapter(activity).items.get(position)).state;
            context.getContentResolver().delete(DiaryCommentUris.uri31, selection, null);
            // The state is read above, before removal, because remove shifts every later item down
            // by one.
            TeamMeetNoticeActivity.getAdapter(activity).items.remove(position);
            dialog.dismiss();
            // Notifying after the removal lets the list redraw without the deleted row.
            TeamMeetNoticeActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
