/*
 * Click listener bound to one row of a TopicAdapter: it reads that row's item and opens user info
 * for the item's owner CID through UserInfoLauncher.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TeamChatActivity;

public final class CnlOpenClickListener implements View.OnClickListener {
   
   private TeamChatActivity.TopicAdapter adapter;

   private int position;
   
   public CnlOpenClickListener (TeamChatActivity.TopicAdapter topicAdapter, int pos) {
      
      adapter = topicAdapter;
      
      position = pos;
   }

   @Override
   public final void onClick (View view) {

      TeamChatActivity context = adapter.getActivity();
      // position is fixed when the listener is built, so it indexes whatever adapter.items holds
      // when the click arrives.
      int cID =  adapter.items.get(position).getOwnCID();
      ChanceApplication.getLoginId ();
      new UserInfoLauncher (context, cID).openUserInfo();
   }

}
