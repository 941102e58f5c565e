/*
 * Praises the shown topic once. On the first tap it switches the praise view to its active image
 * and marks the topic as praised. It then starts a PraiseTopicTask with the topic's id, name and
 * team id.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.ui.team.CommentTopicActivity;

public final class PraiseClickListener implements View.OnClickListener
{
  private CommentTopicActivity activity;
  
  public PraiseClickListener(final CommentTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    // Once the topic is marked as praised, later taps do nothing, so only one task is queued per
    // topic.
    if(!activity.getTopicMode().isHasPraise()) {
      // show the praised state
      CommentTopicActivity.getPraiseView(activity).setBackground(
          CommentTopicActivity.getActivity(activity)
          .getResources().getDrawable(
              R.drawable.praise_active));         
      // The flag is set before the task runs, so a fast second tap is already blocked.
      activity.getTopicMode().setHasPraise(true);

      TmCnlMode mode = new TmCnlMode();
      mode.setTcID(activity.getTopicMode().getTcID());
      mode.setTcName(activity.getTopicMode().getTcName());
      mode.setTmID(activity.getTopicMode().getTmID());
     
      CommonUtils.executeTask(activity.new PraiseTopicTask(
          CommentTopicActivity.getActivity(activity), mode));
    }
  }
}
