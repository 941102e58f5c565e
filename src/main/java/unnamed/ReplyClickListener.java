/*
 * Opens the user info screen for a stored ID when its view is tapped, using the comment adapter's
 * activity.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngCmtActivity;
import com.ralnevio.ui.home.ChanceApplication;

final class ReplyClickListener
  implements View.OnClickListener
{
  private BngCommentAdapter adapter;
  /**
   * BngCommentAdapter passes the commenter's CID here, so the screen opened is that user's.
   */
  private int commentId;
  
  ReplyClickListener(BngCommentAdapter bngCommentAdapter, int id)
  {
    this.adapter = bngCommentAdapter;
    this.commentId = id;
  }
  
  @Override
  public final void onClick(View view)
  {
    BngCmtActivity cmtActivity = this.adapter.activity;
    int i = this.commentId;
    ChanceApplication.getInstance();
    new UserInfoLauncher(cmtActivity, i).openUserInfo();
  }
}
