/*
 * Opens the profile of the shown topic's owner.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.CommentTopicActivity;

public final class OwnerPageClickListener implements View.OnClickListener
{
  private CommentTopicActivity activity;
  
  public OwnerPageClickListener(final CommentTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    CommentTopicActivity context = CommentTopicActivity.getActivity(activity);
    // getTopicMode is used without a null check, so the topic has to be loaded before this view
    // can be tapped.
    int ownCID = activity.getTopicMode().getOwnCID();
    ChanceApplication.getLoginId();
    new UserInfoLauncher(context, ownCID).openUserInfo();
  }
}
