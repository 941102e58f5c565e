/*
 * Click handler for a BngCommentAdapter2 row. It passes the adapter's activity and the row
 * position stored at construction to UserInfoLauncher, which opens the user info.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngNoticeActivity;
import com.ralnevio.ui.home.ChanceApplication;

final class NoticeClickListener
    implements android.view.View.OnClickListener
{

    private BngCommentAdapter2 owner;
    private int position;

    public final void onClick(View view)
    {
        BngNoticeActivity activity = owner.activity;
        int i = position;
        ChanceApplication.getLoginId();
        new UserInfoLauncher(activity, i).openUserInfo();
    }

    NoticeClickListener(BngCommentAdapter2 bngcommentadapter2, int i)
    {
        owner = bngcommentadapter2;
        position = i;
    }
}
