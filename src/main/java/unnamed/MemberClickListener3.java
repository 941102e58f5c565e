/*
 * Click handler for a group member cell. It opens the user info screen for the user id captured
 * when the cell was bound, using the adapter's activity as the context for UserInfoLauncher.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupInfoActivity;

final class MemberClickListener3 implements View.OnClickListener {

    private GroupMemberAdapter adapter;
    private int userId;
    
    MemberClickListener3(GroupMemberAdapter adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }
    @Override
    public void onClick(View v) {
        GroupInfoActivity activity = adapter.activity;
        
        int id = userId;
        int currentUserId = adapter.currentUserId;
        
        UserInfoLauncher launcher = new UserInfoLauncher(activity, id);
        launcher.openUserInfo();
    }
}
