/*
 * Runnable, run for a PublicChatHandler, that marks the current conversation read. It marks the
 * TeamMessageDao messages for the activity's fcid, team and topic first, then MessageStore for the
 * logged-in user id. An exception from the first call skips the second.
 */
package unnamed;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.PublicChatActivity;

final class ChatStartRunnable implements Runnable {

    private PublicChatHandler host;

    ChatStartRunnable(final PublicChatHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        TeamMessageDao.markMessagesRead(PublicChatActivity.getActivity(host.activity),
                PublicChatActivity.getFcid(host.activity),
                PublicChatActivity.getTeamId(host.activity),
                PublicChatActivity.getTopicId(host.activity));
        MessageStore.markRead(PublicChatActivity.getActivity(host.activity), ChanceApplication
                .getLoginId());
    }
}
