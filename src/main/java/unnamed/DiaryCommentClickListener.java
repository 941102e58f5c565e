/*
 * Click handler that opens a user info screen for the ID stored on one diary comment, found at a
 * fixed position in the holder's list.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

final class DiaryCommentClickListener implements View.OnClickListener
{
  DiaryCommentClickListener(DiaryCommentHolder holder, int position)
  {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final void onClick(View v)
  {
    DiaryCommentNoticeActivity act = this.holder.activity;
    // The position is fixed at creation, so the list must still hold that index when clicked.
    int user_uid = ((DiaryCommentMode)this.holder.comments.get(this.position)).getC_DiaryComment_CID();

    ChanceApplication.getLoginId();
    new UserInfoLauncher(act, user_uid).openUserInfo();
  }

  private DiaryCommentHolder holder;
  private int position;
}
