/*
 * Opens a user's profile through UserInfoLauncher when an avatar is clicked, either for a
 * chat-history message's sender or for a user id given by the add-friend list.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.message.MessageEntity;

final class AvatarClickListener implements View.OnClickListener {
    private GroupHisMessageAdapter adapter;
    private MessageEntity entity;

    private AddFriendAdapter friendAdapter;
    private int userId;

    AvatarClickListener(GroupHisMessageAdapter adapter, MessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    AvatarClickListener(AddFriendAdapter friendAdapter, int userId) {
        this.friendAdapter = friendAdapter;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        // A non-null entity means the history-message constructor was used, so the launch is for
        // the message sender from that adapter's activity; otherwise the stored userId is used
        // with the friend adapter's activity.
        UserInfoLauncher userInfoLauncher = this.entity != null
                ? new UserInfoLauncher(this.adapter.activity, this.entity.getFromID())
                : new UserInfoLauncher(this.friendAdapter.activity, this.userId);
        userInfoLauncher.openUserInfo();
    }
}
