package unnamed;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.groupchat.GroupInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

/**
 * Handler for GroupInfoActivity. what 10 removes the member whose NeighborInfo obj carries
 * (QuitGroupTask), and what 11 loads the members from the server (LoadMembersTask); other codes
 * are ignored.
 */
public final class MessageHandler extends Handler
{
    private GroupInfoActivity activity;
    
    public MessageHandler(final GroupInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 10) {
            // obj is cast to NeighborInfo before the account check, so it must be one whenever
            // what is 10.
            final NeighborInfo neighborInfo = (NeighborInfo)message.obj;
            // Without account info only a toast is shown and no task runs.
            if (ChanceApplication.getAccountInfo() == null) {
                CustomToast.makeToast(GroupInfoActivity.getSelf(this.activity), R.string.network_request_fail, Toast.LENGTH_SHORT).show();
            }
            else {
                // The removal list holds just this one neighbour. It goes both inside GroupMode and
                // as a separate task argument.
                final ArrayList<GroupMemberMode> list = new ArrayList<GroupMemberMode>();
                final GroupMemberMode e = new GroupMemberMode();
                e.setGroupID(GroupInfoActivity.getGroupId(this.activity));
                e.setMemberCID(neighborInfo.getC_Brief_CID());
                e.setOwnerCID(GroupInfoActivity.getOwnerId(this.activity));
                e.setMemberName(neighborInfo.getC_Brief_NickName());
                list.add(e);
                final GroupMode groupMode = new GroupMode();
                groupMode.setC_Group_GroupID(GroupInfoActivity.getGroupId(this.activity));
                groupMode.setC_Group_OwnerCID(GroupInfoActivity.getOwnerId(this.activity));
                groupMode.setC_Group_Members(list);
                // Entry for the logged-in user, sent with the removal as the requester.
                final GroupMemberMode groupMemberMode = new GroupMemberMode();
                groupMemberMode.setGroupID(GroupInfoActivity.getGroupId(this.activity));
                groupMemberMode.setMemberCID(ChanceApplication.getLoginId());
                groupMemberMode.setMemberName(GroupInfoActivity.getGroupIcon(this.activity));
                groupMemberMode.setOwnerCID(GroupInfoActivity.getOwnerId(this.activity));
                CommonUtils.executeTask(this.activity.new QuitGroupTask(GroupInfoActivity.getSelf(this.activity), groupMode, list, groupMemberMode));
            }
        }
        else if (message.what == 11) {
            CommonUtils.executeTask(this.activity.new LoadMembersTask(GroupInfoActivity.getSelf(this.activity), GroupInfoActivity.getGroupId(this.activity), GroupInfoActivity.getOwnerId(this.activity)));
        }
    }
}
