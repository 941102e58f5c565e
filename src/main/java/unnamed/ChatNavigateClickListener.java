/*
 * Opens the public chat for the topic shown in CommentTopicActivity. It passes the topic's team
 * id, topic id, team name and topic name as intent extras. When no topic is loaded yet, it shows a
 * hint instead of navigating.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.team.CommentTopicActivity;
import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatNavigateClickListener implements View.OnClickListener
{
  private CommentTopicActivity activity;
  
  public ChatNavigateClickListener(final CommentTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // open the public chat of this topic
    if(activity.getTopicMode() != null) {
      Intent intent = new Intent(CommentTopicActivity.getActivity(activity), 
          PublicChatActivity.class);
            
      // These four keys are what the launched screen receives; renaming one here breaks the lookup
      // on the other side.
      Bundle extras = new Bundle();
      extras.putInt("TeamID", activity.getTopicMode().getTmID());
      extras.putInt("_tc_id_key", activity.getTopicMode().getTcID());
      extras.putString("_team_name_key", 
          activity.getTopicMode().getTmName());
      extras.putString("_tc_name_key", 
          activity.getTopicMode().getTcName());

      // insert bundle into intent
      intent.putExtras(extras);
  
      CommentTopicActivity.getActivity(activity).startActivity(intent);
    } else {
      ToastUtil.makeToast(CommentTopicActivity.getActivity(activity), 
          R.string.empty_topic_msg, Toast.LENGTH_SHORT).show();
    }
  }

}
