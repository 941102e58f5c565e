package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngCmtActivity;
import com.ralnevio.ui.home.ChanceApplication;

final class ReplyClickListener
  implements View.OnClickListener
{
  private BngCommentAdapter adapter;
  private int commentId;
  
  ReplyClickListener(BngCommentAdapter paramBngCommentAdapter, int paramInt)
  {
    this.adapter = paramBngCommentAdapter;
    this.commentId = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    BngCmtActivity localActivity = this.adapter.activity;
    int i = this.commentId;
    ChanceApplication.getInstance();
    new UserInfoLauncher(localActivity, i).openUserInfo();
  }
}
