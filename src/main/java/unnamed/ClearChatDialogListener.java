/*
 * Handles the long-press menu of a group-chat row. Choice 0 deletes that group's records for the
 * logged-in user from two content URIs, then queues MessageListTask to rebuild the list. Every
 * choice closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.MsgFragment;

public final class ClearChatDialogListener implements AdapterView.OnItemClickListener {

	private MsgFragment fragment;

	private int groupId;

	private ListChoiceDialog dialog;

	ClearChatDialogListener(MsgFragment ownerFragment, int chatGroupId,
			ListChoiceDialog choiceDialog) {
		this.fragment = ownerFragment;
		this.groupId = chatGroupId;
		this.dialog = choiceDialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Context context = MsgFragment.getFragmentActivity(fragment);
			int loginId = ChanceApplication.getLoginId();
			int chatGroupId = groupId;
			// Both selections embed the login id and group id as plain integers; the second also
			// requires field16=1.
			String str = "field0=" + loginId + " and field1=" + chatGroupId;
			String messageSelection = "field0=" + loginId + " and field2=" + chatGroupId
					+ " and field16=1";
			context.getContentResolver().delete(DiaryCommentUris.uri13, str,
					null);
			context.getContentResolver().delete(DiaryCommentUris.uri12, messageSelection,
					null);
			MsgFragment msgFragment = fragment;
			// The reload afterwards makes the cleared group row leave the list.
			CommonUtils.executeTask(msgFragment.new MessageListTask(msgFragment.activity,
					msgFragment.userId));
			break;
		case 1:
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
