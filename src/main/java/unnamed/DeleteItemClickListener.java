/*
 * Handles the choice list from a notice long press. Choice 0 deletes the notice at the stored
 * position from the content provider and from the fragment's list, then refreshes the adapter.
 * Every choice dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.ui.team.TcCrtNoticeFragment;

final class DeleteItemClickListener implements AdapterView.OnItemClickListener {
	private TcCrtNoticeFragment fragment;
	private int position;
	private ListChoiceDialog dialog;

	DeleteItemClickListener(TcCrtNoticeFragment fragment, int position, ListChoiceDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int type,
			long id) {
		if (type == 0) {
			// Holding the fragment's lock keeps the read, the delete and the removal together, so
			// the position still names the same item.
			synchronized (TcCrtNoticeFragment.getLock(fragment)) {
				TmCnlMode mode = TcCrtNoticeFragment.getDataList(fragment).get(position);

				// Rows are matched on login id, team id and channel id taken from the selected
				// item.
				String where = "field1=" + TcCrtNoticeFragment.getLoginId(fragment)
						+ " and field2=" + mode.getTmID() + " and field3="
						+ mode.getTcID();
				TcCrtNoticeFragment.getHostActivity(fragment).getContentResolver().delete(
						DiaryCommentUris.uri32, where, null);

				// Removing from the list after the provider delete keeps both in step. The
				// adapter's items are set to the same list before notifying.
				TcCrtNoticeFragment.getDataList(fragment).remove(position);
				TcCrtNoticeFragment.getAdapter(fragment).items = TcCrtNoticeFragment
						.getDataList(fragment);
				TcCrtNoticeFragment.getAdapter(fragment).notifyDataSetChanged();
			}
		}
		this.dialog.dismiss();
	}
}
