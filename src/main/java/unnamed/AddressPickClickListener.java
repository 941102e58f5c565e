/*
 * Click handler for one row of TeamMeetNoticeAdapter that opens the map for that row's
 * MeetNoticeItem address, using the adapter's activity.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.GetAddrActivity;

final class AddressPickClickListener
    implements android.view.View.OnClickListener
{
    private TeamMeetNoticeAdapter adapter;
    private int position;

    AddressPickClickListener(TeamMeetNoticeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        // The position is captured at construction, so it must still be a valid index into items
        // when the click arrives.
        GetAddrActivity.ViewHolder.openMap(adapter.activity, ((MeetNoticeItem)adapter.items.get(position)).address);
    }
}
