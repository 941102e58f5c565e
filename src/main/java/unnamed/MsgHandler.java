/*
 * Applies MsgFragment's message-list updates, chosen by msg.what. 161 installs a fresh list and
 * sorts it, 2 starts UnreadCountThread, 162 shows or hides the unread counter, 163 queues a reload
 * through MessageListTask, and 164 builds the long-press menu for the row at arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.ui.msg.MsgFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class MsgHandler extends Handler {

	private MsgFragment fragment;

	public MsgHandler(MsgFragment msgFragment) {
		this.fragment = msgFragment;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 161:
			// fragment.messages and adapter.items become the same list, so the sort reorders
			// fragment.messages too, and the arg1 positions used by case 164 refer to this sorted
			// order.
			fragment.messages = ((ArrayList<SelectableItem>) msg.obj);
			MsgListAdapter listAdapter = fragment.adapter;
			listAdapter.items = fragment.messages;
			Collections.sort(listAdapter.items, MsgListAdapter.comparator);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 2:
			MsgFragment msgFragment = fragment;
			msgFragment.new UnreadCountThread().start();
			break;
		case 162:
			// msg.obj carries the count as text; a non-numeric value makes Integer.valueOf throw.
			String str = msg.obj.toString();
			step1: // 未读数为 0 时隐藏计数
			if (Integer.valueOf(str).intValue() != 0) {
				MsgFragment.getCountText(fragment).setVisibility(View.VISIBLE);
				// The labelled break only leaves the if, so either branch ends at the case's
				// break.
				break step1;
			} else {
				MsgFragment.getCountText(fragment).setVisibility(View.GONE);
			}
			break;
		case 163:
			MsgFragment msgFragment1 = fragment;
			CommonUtils.executeTask(msgFragment1.new MessageListTask(msgFragment1.activity,
					msgFragment1.userId));
			break;
		case 164:
			int i = msg.arg1;
			// j is the row's count (a group id, a user id or a fixed notice type) and k is its
			// level, where 1 marks a group-chat row.
			int j = fragment.messages.get(i).count;
			int k = fragment.messages.get(i).level;
			if (k == 1) {
				MsgFragment msgFragment13 = fragment;
				ListChoiceDialog listChoiceDialog = new ListChoiceDialog(
						msgFragment13.activity, msgFragment13.menuTitles);
				listChoiceDialog.listView
						.setOnItemClickListener(new ClearChatDialogListener(
								msgFragment13, j, listChoiceDialog));
			} else {
				if (j == 1003) {
					MsgFragment msgFragment11 = fragment;
					ListChoiceDialog listChoiceDialog1 = new ListChoiceDialog(
							msgFragment11.activity, msgFragment11.menuTitlesAll);
					ListView listView1 = listChoiceDialog1.listView;
					ListChoiceDialog listChoiceDialog2 = listChoiceDialog1;
					FriendRequestDialogListener friendRequestDialogListener1 = new FriendRequestDialogListener(
							msgFragment11, j, k, listChoiceDialog2);
					listView1
							.setOnItemClickListener(friendRequestDialogListener1);
					// This break leaves the switch, so the friend-request row does not also get
					// the generic menu below.
					break;
				}
				MsgFragment msgFragment2 = fragment;
				ListChoiceDialog listChoiceDialog = new ListChoiceDialog(
						msgFragment2.activity, msgFragment2.menuTitles);
				listChoiceDialog.listView
						.setOnItemClickListener(new NoticeDeleteDialogListener(
								msgFragment2, j, k, listChoiceDialog));
			}
		}
	}

}
