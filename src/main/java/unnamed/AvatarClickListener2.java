/*
 * Handles a tap on a row's avatar in the message list. Rows whose id is a fixed notice type do
 * nothing. For a group row, the id opens GroupInfoActivity as "groupID"; for any other row, it
 * opens that user's info through UserInfoLauncher.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.groupchat.GroupInfoActivity;

final class AvatarClickListener2 implements View.OnClickListener {

        private MsgListAdapter adapter;
        
		private int itemType;
		private int groupType;

		AvatarClickListener2(MsgListAdapter listAdapter, int rowType, int rowGroupType) {
			this.adapter = listAdapter;
			this.itemType = rowType;
			this.groupType = rowGroupType;
		}

		public final void onClick(View view) {
			// The excluded ids are 1000–1008, 1010 and 1011. Any other value, 1009 included, is
			// treated as a real user or group id.
			if (itemType != 1000 && itemType != 1001 && itemType != 1002 && itemType != 1003 && itemType != 1004
					&& itemType != 1005 && itemType != 1006 && itemType != 1007 && itemType != 1008 && itemType != 1011
					&& itemType != 1010) {// 固定的几种消息
				if (groupType == 1) {// 群聊
					ComponentName componentName = new ComponentName(adapter.activity, GroupInfoActivity.class);
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					intent.setComponent(componentName);
					bundle.putInt("groupID", Integer.valueOf(itemType));
					intent.putExtras(bundle);
					adapter.activity.startActivity(intent);
				} else {
					new UserInfoLauncher(adapter.activity, itemType).openUserInfo();
				}
			}
		}
	}
