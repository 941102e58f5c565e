/*
 * Handles pull-to-refresh on the group history list by loading older messages. It asks
 * GroupHisActivity whether the first load is still running and whether more can be loaded. If not,
 * or if there is no first message, it only resets the list header.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.groupchat.GroupHisActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;

public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private GroupHisActivity activity;

    public HistoryRefreshListener(GroupHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Sets the header to state 3 and redraws it, with no load started.
        if (GroupHisActivity.isInitialLoad(this.activity) || !GroupHisActivity.canLoadMore(this.activity)) {
            PullLoadListView listView = GroupHisActivity.getListView(this.activity);
            listView.state = 3;
            listView.updateHeader();
        } else {
            // An empty list or a null first entry gives no id to page from, so the header is reset
            // instead.
            if (GroupHisActivity.getMessages(this.activity).size() > 0 && GroupHisActivity.getMessages(this.activity).get(0) != null) {
                int minMsgId = (int) ((MessageEntity) GroupHisActivity.getMessages(this.activity).get(0)).getMsgID();

                // Cleared before the task starts, so further pulls take the header-reset path
                // until canLoadMore is set true again.
                GroupHisActivity.setCanLoadMore(this.activity, false);
                GroupHisActivity owner = this.activity;
                GroupHisActivity self = GroupHisActivity.getSelf(this.activity);
                GroupHisActivity.getMyCid(this.activity);
                int groupId = GroupHisActivity.getGroupId(this.activity);
                // Loads the messages older than the first one shown
                CommonUtils.executeTask(owner.new LoadMoreTask(self, groupId, minMsgId));
            } else {
                PullLoadListView listView = GroupHisActivity.getListView(this.activity);
                listView.state = 3;
                listView.updateHeader();
            }
        }
    }

    public HistoryRefreshListener() {}
}
