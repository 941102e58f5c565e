/*
 * Acts on the choice dialog shown for a long-pressed mark-meet notice: the first choice removes
 * that notice from the content provider and from the adapter's list, then closes the dialog and
 * refreshes the list.
 */
package unnamed;

import com.ralnevio.platform.common.database.ChanceProvider;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.NoticeMarkMeetActivity;

/** item click listener */
public final class MarkMeetItemClickListener implements AdapterView.OnItemClickListener
{
  private NoticeMarkMeetActivity activity;
  private int position;
  private ListChoiceDialog dialog;
  /** constructor
   * @param activity reference to activity instance
   * @param pos position
   * @param dialog dialog instance
   */
  MarkMeetItemClickListener(NoticeMarkMeetActivity activity, int pos, ListChoiceDialog dialog) {
    this.activity = activity;
    position = pos;
    this.dialog = dialog;
  }
  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int pos,
      long id) {
    // Choices other than index 0 do nothing, and the dialog stays open.
    if (pos == 0) {
      // Deletion is keyed by field0 equal to the item's type, so all stored notices sharing that
      // type go, not just this row; type 5 gives field0=5.
      NoticeMarkMeetActivity.getSelf(activity).getContentResolver()
          .delete(ChanceProvider.NOTICE_URI,
          "field0=" + NoticeMarkMeetActivity.getAdapter(activity).items.get(position).type, null);
      NoticeMarkMeetActivity.getAdapter(activity).items.remove(position);
      dialog.dismiss();
      NoticeMarkMeetActivity.getAdapter(activity).notifyDataSetChanged();
    }
  }
}
