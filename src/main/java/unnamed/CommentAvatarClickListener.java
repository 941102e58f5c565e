package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Opens the user info screen for the commenter id captured when the row was bound.
 */
final class CommentAvatarClickListener
  implements View.OnClickListener
{
  private CommentListAdapter2 adapter;
  private int commentCid;
  
  CommentAvatarClickListener(CommentListAdapter2 paramCommentListAdapter2, int paramInt)
  {
    this.adapter = paramCommentListAdapter2;
    this.commentCid = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    Activity localActivity = this.adapter.activity;
    int i = this.commentCid;
    ChanceApplication.getLoginId();
    new UserInfoLauncher(localActivity, i).openUserInfo();
  }
}
