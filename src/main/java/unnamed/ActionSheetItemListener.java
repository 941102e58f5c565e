package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.groupchat.GroupHisActivity;
import com.ralnevio.ui.groupchat.GroupInfoActivity;
import com.ralnevio.ui.groupchat.GroupManagerActivity;

/**
 * The group chat's "more" sheet: members, settings, history.
 */
public final class ActionSheetItemListener implements AdapterView.OnItemClickListener {
    private GroupChatActivity activity;

    public ActionSheetItemListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> target;
        if (position == 0) {
            target = GroupInfoActivity.class;
        } else if (position == 1) {
            target = GroupManagerActivity.class;
        } else {
            target = GroupHisActivity.class;
        }
        Intent intent = new Intent(GroupChatActivity.getSelf(activity), target);
        intent.putExtra("groupID", GroupChatActivity.getGroupId(activity));
        activity.startActivity(intent);
        GroupChatActivity.getActionSheet(activity).dismiss();
    }
}
