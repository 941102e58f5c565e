/*
 * Opens the screen for a tapped message-list row. A level-1 row opens GroupChatActivity. Otherwise
 * the row's count picks a notice screen for 1000, 1003–1008, 1010 or 1011, and any other count is
 * taken as a chat partner's id for SingleChatActivity. Each branch first updates the row's index
 * and refreshes the adapter, then one startActivity at the end launches the chosen intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.bangbang.BngNoticeActivity;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.msg.AddFriendActivity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.msg.NoticeAddRelationActivity;
import com.ralnevio.ui.msg.NoticeMarkMeetActivity;
import com.ralnevio.ui.msg.NoticeShakeActivity;
import com.ralnevio.ui.msg.TeamMeetNoticeActivity;
import com.ralnevio.ui.team.TeamNoticeActivity;
import com.ralnevio.ui.team.TmTcNoticeActivity;

public final class MsgItemClickListener implements AdapterView.OnItemClickListener {

	private MsgFragment fragment;

	public MsgItemClickListener(MsgFragment msgFragment) {
		this.fragment = msgFragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item id, not the position, indexes fragment.messages, so the adapter's item ids must
		// match list indexes.
		int i = (int) id;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Level is checked before any count, so a group row opens group chat whatever its count
		// is.
		if (fragment.messages.get(i).level == 1) {// 点击了我的群聊的某一条消息
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			fragment.messages.get(i);
			bundle.putInt("GroupID", fragment.messages.get(i).count);
			bundle.putString("group_name", fragment.messages.get(i).title);
			intent.putExtra("notification", bundle);
			// CLEAR_TOP with SINGLE_TOP reuses a running chat activity: the screens above it are
			// closed and it receives the new intent instead of being recreated.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					GroupChatActivity.class);
		} else if (fragment.messages.get(i).count == 1003) {// 点击了我的添加好友申请
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					AddFriendActivity.class);
			// Inside this branch count is always 1003, so RecvID is 1003.
			intent.putExtra("RecvID", fragment.messages.get(i).count);
		} else if (fragment.messages.get(i).count == 1004) {// 点击了我的日记的评论
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					DiaryCommentNoticeActivity.class);
			// SINGLE_TOP alone avoids a second copy only when the notice screen is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (fragment.messages.get(i).count == 1005) {// 点击了我的帮帮
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					BngNoticeActivity.class);
		} else if (fragment.messages.get(i).count == 1000) {// 点击了我的添加好友请求
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					NoticeAddRelationActivity.class);
		} else if (fragment.messages.get(i).count == 1006) {// 点击了我的碰面
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					NoticeMarkMeetActivity.class);
		} else if (fragment.messages.get(i).count == 1007) {// 点击了我的摇一摇
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					NoticeShakeActivity.class);
		} else if (fragment.messages.get(i).count == 1008) {// 点击了我的团队
			// This branch sets index to 1 rather than 0 and refreshes after choosing the class.
			fragment.messages.get(i).index = 1;
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					TeamNoticeActivity.class);
			fragment.adapter.notifyDataSetChanged();
		} else if (fragment.messages.get(i).count == 1010) {// 队伍动态
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					TmTcNoticeActivity.class);
		} else if (fragment.messages.get(i).count == 1011) {// 队伍碰面
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					TeamMeetNoticeActivity.class);
		} else {
			fragment.messages.get(i).index = 0;
			fragment.adapter.notifyDataSetChanged();
			bundle.putInt("RecvID", fragment.messages.get(i).count);
			bundle.putString("NickName", fragment.messages.get(i).title);
			intent.putExtra("notification", bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(MsgFragment.getFragmentActivity(fragment),
					SingleChatActivity.class);
		}
		// Every branch sets a class, so this launch always has a target.
		MsgFragment.getFragmentActivity(fragment).startActivity(intent);
	}
}
