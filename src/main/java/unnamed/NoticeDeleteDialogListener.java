/*
 * Handles the long-press menu for notice rows and single-chat rows. Choice 0 first clears the
 * notice tables that match noticeType for the current user. It then always calls
 * MessageDao.deleteChatMessages with the type and target and queues MessageListTask to reload.
 * Every choice closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.msg.MsgFragment;

public final class NoticeDeleteDialogListener implements AdapterView.OnItemClickListener {

	private MsgFragment fragment;

	private int noticeType;

	private int targetId;

	private ListChoiceDialog dialog;

	/**
	 * When built by MsgHandler, i is the row's count and j its level, so noticeType may also be a
	 * chat partner's id.
	 */
	NoticeDeleteDialogListener(MsgFragment msgFragment, int i, int j,
			ListChoiceDialog listChoiceDialog2) {
		this.fragment = msgFragment;
		this.noticeType = i;
		this.targetId = j;
		this.dialog = listChoiceDialog2;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		switch (i) {
		case 0:
			String str;
			Context context;
			// Each delete here selects rows whose field1 equals the fragment's user id.
			if (noticeType == 1004) {
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(
						DiaryCommentUris.diaryCommentUri, str, null); // 日记评论
			} else if (noticeType == 1005) {
				// Type 1005 is cleared through NoticeDbUtils with the same user id instead of a
				// URI delete.
				NoticeDbUtils.deleteNotices(MsgFragment.getFragmentActivity(fragment),
						MsgFragment.getUserId(fragment)); // 帮帮
			} else if (noticeType == 1008) {
				// Team notices clear two URIs, and team updates below clear three.
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri27, str,
						null); // 队伍通知
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri24, str,
						null);
			} else if (noticeType == 1011) {
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri31, str,
						null); // 队伍碰面
			} else if (noticeType == 1010) { // 队伍动态
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri30, str,
						null);
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri32, str,
						null);
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri26, str,
						null);
			} else if (noticeType == 1000) {
				context = MsgFragment.getFragmentActivity(fragment);
				str = "field1=" + MsgFragment.getUserId(fragment);
				context.getContentResolver().delete(DiaryCommentUris.uri21, str,
						null); // 添加好友请求
			}
			// This runs for every noticeType, including chat partner ids and types without a
			// branch above.
			MessageDao.deleteChatMessages(MsgFragment.getFragmentActivity(fragment),
					MsgFragment.getUserId(fragment), noticeType, targetId);
			MsgFragment msgFragment = fragment;
			// The reload makes the deleted row disappear from the list.
			CommonUtils.executeTask(msgFragment.new MessageListTask(msgFragment.activity,
					msgFragment.userId));
			break;
		}
		// Dismiss runs for every choice, including those the switch ignores.
		dialog.dismiss();
	}
}
