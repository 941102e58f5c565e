/*
 * Pull-to-refresh handler for the chat page that starts at most one history load at a time.
 * Otherwise it resets the list's pull header.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

/**
 * A {@link android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener OnRefreshListener}
 * used to load older messages in the chat page.
 * @see com.ralnevio.ui.team.PublicChatActivity.LoadHistoryTask
 *
 */
public final class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private PublicChatActivity activity;

    public ChatRefreshListener(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Bails out while a load is running or canLoadMore is false. Because canLoadMore is
        // cleared below before the task starts, repeated pulls during a load also end here.
        if (activity.loadingHistory || !activity.canLoadMore) {
            PullLoadListView listView = activity.listView;
            // Writes header state 3 and redraws the header, the same reset used when there is no
            // message to load from.
            listView.state = 3;
            listView.updateHeader();
            return;
        }

        // Needs a non-null first message. Its date is handed to LoadHistoryTask as the point to
        // load history from.
        if (PublicChatActivity.getMessages(activity).size() > 0 &&
                PublicChatActivity.getMessages(activity).get(0) != null) {
            final String oldestTime =
                    ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(0)).getDate();
            // Cleared before the task is queued, so a second refresh cannot start a parallel load.
            activity.canLoadMore = false;
            CommonUtils.executeTask(activity.new LoadHistoryTask(PublicChatActivity
                    .getActivity(activity), PublicChatActivity.getFcid(activity), PublicChatActivity
                    .getTeamId(activity), PublicChatActivity.getTopicId(activity), oldestTime));
        } else {
            PullLoadListView listView = activity.listView;
            listView.state = 3;
            listView.updateHeader();
        }
    }
}
