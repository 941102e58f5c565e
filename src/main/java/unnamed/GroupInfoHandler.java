package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.groupchat.GroupInfoActivity;

/**
 * Handler of GroupInfoActivity: what 11, sent when the member list has first been refreshed,
 * loads the group's members again.
 */
public final class GroupInfoHandler extends Handler {
    private GroupInfoActivity activity;

    public GroupInfoHandler(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 11) {
            GroupInfoActivity self = GroupInfoActivity.getSelf(activity);
            CommonUtils.executeTask(self.new LoadMembersTask(self, GroupInfoActivity.getGroupId(self),
                    GroupInfoActivity.getOwnerId(self)));
        }
    }
}
