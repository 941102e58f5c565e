/*
 * Opens the single-chat screen for a row's user when clicked, passing the recipient id and
 * nickname in a Bundle under the "notification" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.chat.SingleChatActivity;

final class StartChatClickListener implements View.OnClickListener {
	private AddFriendAdapter adapter;

	private int userId;
	private String nickName;

	StartChatClickListener(AddFriendAdapter adapter, int userId,
			String nickName) {
		this.adapter = adapter;

		this.userId = userId;
		this.nickName = nickName;
	}

	@Override
	public final void onClick(View view) {
		Intent it = new Intent();
		Bundle bun = new Bundle();
		bun.putInt("RecvID", userId);
		bun.putString("NickName", nickName);
		it.putExtra("notification", bun);
		// SINGLE_TOP with CLEAR_TOP reuses an existing chat activity in the task and removes the
		// activities above it instead of stacking a new one.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.setClass(adapter.activity, SingleChatActivity.class);
		adapter.activity.startActivity(it);
	}
}
