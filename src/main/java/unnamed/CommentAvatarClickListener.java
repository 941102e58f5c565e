/*
 * Opens the profile screen of a comment's author when their avatar is tapped. It uses the activity
 * held by the comment adapter and the commenter id captured when the row was bound.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;

final class CommentAvatarClickListener
  implements View.OnClickListener
{
  private CommentListAdapter2 adapter;
  private int commentCid;
  
  CommentAvatarClickListener(CommentListAdapter2 commentAdapter, int commenterCid)
  {
    this.adapter = commentAdapter;
    this.commentCid = commenterCid;
  }
  
  public final void onClick(View view)
  {
    Activity activity = this.adapter.activity;
    int cid = this.commentCid;
    ChanceApplication.getLoginId();
    new UserInfoLauncher(activity, cid).openUserInfo();
  }
}
