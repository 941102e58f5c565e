/*
 * Applies updates to the comment notice list on the thread whose Looper was current when the
 * handler was built. Message 0 puts the notice carried in obj at the top of the list and redraws.
 * Message 1 scrolls to the first row.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.team.TcCmtNoticeFragment;

public final class CmtNoticeHandler extends Handler {
	
	private TcCmtNoticeFragment fragment;

	public CmtNoticeHandler(TcCmtNoticeFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0:
        	TmCnlCmtMode mode = (TmCnlCmtMode) msg.obj;
        	if(mode != null){
        		// Takes the same fragment lock as the delete path, so an insert and a removal
        		// never interleave while both use that lock.
        		synchronized (TcCmtNoticeFragment.getLock(fragment)) {
					TcCmtNoticeFragment.getDataList(fragment).add(0, mode);
					fragment.adapter.comments = TcCmtNoticeFragment.getDataList(fragment);
					fragment.adapter.notifyDataSetChanged();
				}
        	}
        	break;
        case 1:
    		TcCmtNoticeFragment.getListView(fragment).setSelection(0);
        	break;
        }
    }
}
