/*
 * Turns a long press into message 164 carrying the row position for MsgFragment's shared handler,
 * which builds the menu. The press is consumed even when no handler is set.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.MsgFragment;

public final class MsgItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private MsgFragment fragment;

	public MsgItemLongClickListener(MsgFragment msgFragment) {
		this.fragment = msgFragment;
	}

	public final boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int i, long id) {
		Message message = new Message();
		message.what = 164;
		message.arg1 = i;
		if (MsgFragment.sharedHandler != null) {
			MsgFragment.sharedHandler.sendMessage(message);
		}
		return true;
	}

}
