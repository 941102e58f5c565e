/*
 * Handles the choice dialog for a long-pressed shake notice: picking the first entry deletes that
 * notice from the content provider, removes it from the adapter's list, dismisses the dialog and
 * redraws the list.
 */
package unnamed;

import com.ralnevio.platform.common.database.ChanceProvider;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.NoticeShakeActivity;

/** item click listener */
public final class ShakeItemClickListener implements AdapterView.OnItemClickListener
{
  private NoticeShakeActivity activity;
  private int position;
  private ListChoiceDialog dialog;
  /** constructor
   * @param activity reference to activity instance
   * @param pos position
   * @param dialog dialog instance
   */
  ShakeItemClickListener(NoticeShakeActivity activity, int pos, ListChoiceDialog dialog) {
    this.activity = activity;
    position = pos;
    this.dialog = dialog;
  }
  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int pos,
      long id) {
    // Only the first choice is handled; other picks leave everything, including the dialog,
    // unchanged.
    if (pos == 0) {
      // Rows are matched by field0 against the item's type, so every stored notice with that type
      // is deleted; type 2 gives field0=2.
      NoticeShakeActivity.getSelf(activity).getContentResolver()
          .delete(ChanceProvider.NOTICE_URI,
          "field0=" + NoticeShakeActivity.getAdapter(activity).items.get(position).type, null);
      NoticeShakeActivity.getAdapter(activity).items.remove(position);
      dialog.dismiss();
      NoticeShakeActivity.getAdapter(activity).notifyDataSetChanged();
    }
  }
}
