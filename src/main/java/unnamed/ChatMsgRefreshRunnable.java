/*
 * Given a LoadMoreTopicsTask, posts a message with what code 3 to the handler held by that task's
 * activity.
 */
package unnamed;

import android.os.Message;

import com.ralnevio.ui.team.TeamChatActivity;

public final class ChatMsgRefreshRunnable implements Runnable {

   private TeamChatActivity.LoadMoreTopicsTask parentTask;

   public ChatMsgRefreshRunnable (TeamChatActivity.LoadMoreTopicsTask parent) {

      parentTask = parent;
   }

   @Override
   public final void run () {

      // With no handler the message is simply dropped.
      if (parentTask.activity.handler != null) {
         Message msg = new Message ();
         msg.what = 3;
         parentTask.activity.handler.sendMessage (msg);
      }
   }
}
