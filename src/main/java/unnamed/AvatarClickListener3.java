/*
 * Handles a tap on a chat row's avatar by opening the user info screen for that message's sender
 * id, using the chat activity held by the adapter that built this listener.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

final class AvatarClickListener3 implements View.OnClickListener {

    private PublicChatAdapter adapter;
    private TeamMsgEntity entity;

    AvatarClickListener3(PublicChatAdapter adapter, TeamMsgEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
    }

    @Override
    public final void onClick(final View v) {
            final PublicChatActivity activity = adapter.activity;
            int elseid = entity.getfCID();
            new UserInfoLauncher(activity, elseid).openUserInfo();
    }

}
