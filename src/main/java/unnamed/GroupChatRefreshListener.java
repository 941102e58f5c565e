package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;

/**
 * The group chat's pull on its list: loads the messages older than the first one shown; while
 * a load runs or the first page has not settled, the header is only reset.
 */
public final class GroupChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final GroupChatActivity activity;

    public GroupChatRefreshListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ArrayList messages = GroupChatActivity.getMessages(activity);
        if (activity.loadMoreReady && activity.canLoadMore && messages.size() > 0 && messages.get(0) != null) {
            activity.loadMoreReady = false;
            String oldestDate = ((MessageEntity) messages.get(0)).getDate();
            CommonUtils.executeTask(activity.new LoadMoreHistoryTask(activity,
                    GroupChatActivity.getLoginId(activity), GroupChatActivity.getGroupId(activity), oldestDate));
            return;
        }
        PullLoadListView listView = activity.listView;
        listView.state = 3;
        listView.updateHeader();
    }
}
