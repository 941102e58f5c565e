/*
 * Click handler for one row of the group list adapter. On a click it reads the group at the stored
 * position from the adapter's groups list and opens GroupInfoActivity with that group's ID in the
 * "groupID" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.groupchat.GroupInfoActivity;
import com.ralnevio.ui.groupchat.MyGroupChatActivity;

/**
 * 打开群信息的 onClick 监听器
 *
 */
public final class GroupInfoOpenListener implements View.OnClickListener {

    private MyGroupChatActivity.GroupListAdapter owner;

    /**
     * 当前项在列表中的索引位置
     */
    private int position;

    /**
     * @param owner
     *            适配器实例
     * @param position
     *            索引位置
     */
    public GroupInfoOpenListener(MyGroupChatActivity.GroupListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final Intent i = new Intent();
        final Bundle b = new Bundle();
        // The list is read at click time, not at construction, so the stored position must still
        // be valid in the adapter's current groups list.
        b.putInt("groupID", owner.groups.get(position).getC_Group_GroupID());
        i.putExtras(b);
        i.setClass(owner.activity, GroupInfoActivity.class);
        owner.activity.startActivity(i);
    }

}
