/*
 * Opens the user info screen through UserInfoLauncher when a chat avatar is tapped.
 */
package unnamed;

import android.view.View;

final class ChatAvatarClickListener  implements  android.view.View.OnClickListener{
	private ChatMessageAdapter adapter;
	/**
	 * Holds the sender id that ChatMessageAdapter passes in, not a row index.
	 */
	private int position;

	ChatAvatarClickListener(ChatMessageAdapter messageAdapter, int fromId) {
			adapter = messageAdapter;
			position = fromId;
	}
	
	@Override
    public void onClick(View view) {
	    //启动好友详情
		(new UserInfoLauncher(adapter.activity,
				position)).openUserInfo();
	}
}
