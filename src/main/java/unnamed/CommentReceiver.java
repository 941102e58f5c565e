package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.bangbang.BngCmtActivity;

/**
 * Message 168 (a commenter's name tapped, obj a NeighborInfo): starts a reply at that person,
 * who joins the at-list, with the cursor in the input field.
 */
public final class CommentReceiver extends Handler {
	private BngCmtActivity activity;

	public CommentReceiver(BngCmtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 168) {
			return;
		}
		NeighborInfo neighbor = (NeighborInfo) msg.obj;
		BngCmtActivity.enableAtType(activity);
		AtMode at = new AtMode();
		at.setAtCID(neighbor.getC_Brief_CID());
		at.setAtName(neighbor.getC_Brief_NickName());
		BngCmtActivity.getAtList(activity).add(at);
		EditText input = BngCmtActivity.getInputField(activity);
		input.append("@" + neighbor.getC_Brief_NickName() + " ");
		input.requestFocus();
		BngCmtActivity.getInputManager(activity).showSoftInput(input, InputMethodManager.SHOW_FORCED);
	}
}
