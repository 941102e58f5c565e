package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.MsgFragment;

/**
 * Menu for a group-chat row. Option 0 deletes the group's stored messages and reloads the list.
 * Every choice closes the dialog.
 */
public final class ClearChatDialogListener implements AdapterView.OnItemClickListener {

	private MsgFragment fragment;

	private int groupId;

	private ListChoiceDialog dialog;

	ClearChatDialogListener(MsgFragment fragment2, int i,
			ListChoiceDialog listChoiceDialog2) {
		this.fragment = fragment2;
		this.groupId = i;
		this.dialog = listChoiceDialog2;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		switch (i) {
		case 0:
			Context context = MsgFragment.getFragmentActivity(fragment);
			int i1 = ChanceApplication.getLoginId();
			int j = groupId;
			// Both ids are ints, so they go into the selection unquoted. The second table matches
			// the group on field2 and also requires field16=1.
			String str = "field0=" + i1 + " and field1=" + j;
			String str1 = "field0=" + i1 + " and field2=" + j
					+ " and field16=1";
			context.getContentResolver().delete(DiaryCommentUris.uri13, str,
					null);
			context.getContentResolver().delete(DiaryCommentUris.uri12, str1,
					null);
			MsgFragment msgFragment = fragment;
			// Reloads so the deleted conversation leaves the list.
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
