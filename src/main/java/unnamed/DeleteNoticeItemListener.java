/*
 * Handles a choice in the dialog opened for one notice. Index 0 deletes that notice from storage
 * and from the in-memory list, then redraws. Every choice, including index 0, closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.team.TcCmtNoticeFragment;

public final class DeleteNoticeItemListener
		implements AdapterView.OnItemClickListener{

	private TcCmtNoticeFragment fragment;
	private int position;
	private ListChoiceDialog dialog;
	
	DeleteNoticeItemListener(TcCmtNoticeFragment fragment, int position, ListChoiceDialog dialog) {
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int index,
			final long id) {
		if(index == 0)
		{
			// The position was captured when the dialog opened. Holding the lock keeps the storage
			// delete, the list removal and the refresh together with respect to other code that
			// takes the same lock.
			synchronized (TcCmtNoticeFragment.getLock(fragment)) {
				DiaryRefreshListener.deleteComment(TcCmtNoticeFragment.getDataList(fragment).get(position), 
            			TcCmtNoticeFragment.getLoginId(fragment), TcCmtNoticeFragment.getHostActivity(fragment));
				TcCmtNoticeFragment.getDataList(fragment).remove(position);
				fragment.adapter.comments = TcCmtNoticeFragment.getDataList(fragment);
				fragment.adapter.notifyDataSetChanged();
			}
			
		}
		
		dialog.dismiss();
	}

}
