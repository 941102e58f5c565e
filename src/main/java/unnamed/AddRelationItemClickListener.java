/*
 * Handles a pick in the choice dialog opened by a long press on an add-relation notice: choosing
 * the first entry deletes the notice from the content provider, drops it from the adapter's list,
 * closes the dialog and redraws the list.
 */
package unnamed;

import com.ralnevio.platform.common.database.ChanceProvider;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.NoticeAddRelationActivity;

/** item click listener */
public final class AddRelationItemClickListener implements AdapterView.OnItemClickListener
{
  private NoticeAddRelationActivity activity;
  private int position;
  private ListChoiceDialog dialog;
  /** constructor
   * @param activity reference to activity instance
   * @param pos position
   * @param dialog dialog instance
   */
  AddRelationItemClickListener(NoticeAddRelationActivity activity, int pos, ListChoiceDialog dialog) {
    this.activity = activity;
    position = pos;
    this.dialog = dialog;
  }
  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int pos,
      long id) {
    // Only choice 0 acts; any other choice leaves the dialog open.
    if (pos == 0) {
      // The where clause matches on field0 alone, so every stored notice whose field0 equals this
      // item's type is deleted; type 3 gives field0=3.
      NoticeAddRelationActivity.getSelf(activity).getContentResolver()
          .delete(ChanceProvider.NOTICE_URI,
          "field0=" + NoticeAddRelationActivity.getAdapter(activity).items.get(position).type, null);
      NoticeAddRelationActivity.getAdapter(activity).items.remove(position);
      dialog.dismiss();
      NoticeAddRelationActivity.getAdapter(activity).notifyDataSetChanged();
    }
  }
}
