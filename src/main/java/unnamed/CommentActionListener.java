package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.CommentTopicActivity;

/**
 * Opens the commenter's user info when the avatar is clicked.
 * Triggered from {@link unnamed.CommentListAdapter}
 */
final class CommentActionListener implements View.OnClickListener {

    /**
     * The adapter gives access to its activity at click time.
     */
    private CommentListAdapter adapter;
    private int cmtId;

    CommentActionListener(final CommentListAdapter adapter, final int cmtId) {
        this.adapter = adapter;
        this.cmtId = cmtId;
    }

    @Override
    public void onClick(View v) {
        CommentTopicActivity activity = adapter.activity;
        ChanceApplication.getLoginId();
        // Opens the profile of the commenter whose id was captured when the row was bound.
        new UserInfoLauncher(activity, cmtId).openUserInfo();
    }
}
