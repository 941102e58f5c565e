/*
 * Opens the user info screen for the sender of the message whose avatar was tapped, using the
 * adapter's activity as context.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

final class ProfileClickListener implements  android.view.View.OnClickListener {
    private GroupChatAdapter owner;
    private MessageEntity message;

    ProfileClickListener(GroupChatAdapter owner, MessageEntity message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        GroupChatActivity activity = GroupChatAdapter.getActivity(owner);
        int userId = message.getFromID();
        int loginId = owner.appFlag;
        // Built per click from the message captured when the listener was created for this row.
        UserInfoLauncher userInfoLauncher = new UserInfoLauncher(activity, userId);
        userInfoLauncher.openUserInfo();
    }

}
