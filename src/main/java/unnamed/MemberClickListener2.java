/*
 * Opens the profile of the tapped member in a topic member list, unless that member is the
 * logged-in user.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TopicMemberActivity;

/**
 * 成员点击事件监听，点击本人时不处理
 *
 */
public final class MemberClickListener2 implements View.OnClickListener {

    private TopicMemberActivity.TopicMemberAdapter memberHost;
    private int position;

    public MemberClickListener2(TopicMemberActivity.TopicMemberAdapter memberHost,
                                int position) {
        this.memberHost = memberHost;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Items are cast to TmMemMode; a tap on one's own entry ends here without any action.
        if (((TmMemMode) memberHost.items.get(position)).getmCId() == ChanceApplication
                .getLoginId()) {
            return;
        }
        int cId = ((TmMemMode) memberHost.items.get(position)).getmCId();
        ChanceApplication.getLoginId();
        // Opens the member's info through UserInfoLauncher, using the adapter's activity.
        new UserInfoLauncher(memberHost.activity, cId).openUserInfo();
    }
}
