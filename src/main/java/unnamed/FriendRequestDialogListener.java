/*
 * MsgHandler builds this listener when the friend-request row is long-pressed, taking targetId
 * from the row's count and type from its level. Both options act for the logged-in user from
 * ChanceApplication. Any choice, including ones without a case, closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.AddFriendActivity;
import com.ralnevio.ui.msg.MsgFragment;

/**
 * Menu for the friend-request row (1003). Option 0 calls MessageDao.markMessagesRead and
 * NeighborDbHelper.deleteAllNeighbors, then reloads the list. Option 1 opens AddFriendActivity.
 */
public final class FriendRequestDialogListener implements AdapterView.OnItemClickListener {

	private MsgFragment fragment;

	private int targetId;

	private int type;

	private ListChoiceDialog dialog;

	/**
	 * i becomes targetId and j becomes type; the argument order matters because both are plain
	 * ints.
	 */
	FriendRequestDialogListener(MsgFragment msgFragment, int i, int j,
			ListChoiceDialog listChoiceDialog2) {
		this.fragment = msgFragment;
		this.targetId = i;
		this.type = j;
		this.dialog = listChoiceDialog2;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int choice,
			long id) {
		switch (choice) {
		case 0:
			Context context = MsgFragment.getFragmentActivity(fragment);
			int x = ChanceApplication.getLoginId();
			int y = targetId;
			int z = type;
			MessageDao.markMessagesRead(context, x, y, z);
			NeighborDbHelper.deleteAllNeighbors(MsgFragment.getFragmentActivity(fragment),
					ChanceApplication.getLoginId());
			MsgFragment msgFragment = fragment;
			CommonUtils.executeTask(msgFragment.new MessageListTask(msgFragment.activity,
					msgFragment.userId));
			break;
		case 1:
			Intent intent = new Intent();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					AddFriendActivity.class);
			// When built by MsgHandler, targetId is the row's count, so this extra carries 1003,
			// the same value a plain tap on the row sends.
			intent.putExtra("RecvID", targetId);
			MsgFragment.getFragmentActivity(fragment).startActivity(intent);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
