/*
 * Given a LoadMoreTopicsTask, posts a message with what code 2 to the handler held by that task's
 * activity.
 */
package unnamed;

import android.os.Message;

import com.ralnevio.ui.team.TeamChatActivity;

public final class ChatNoMoreRunnable implements Runnable {

   private TeamChatActivity.LoadMoreTopicsTask parentTask;

   public ChatNoMoreRunnable (TeamChatActivity.LoadMoreTopicsTask parent) {

      parentTask = parent;
   }

   @Override
   public final void run () {

      // Nothing is sent when the activity has no handler.
      if (parentTask.activity.handler != null) {
         Message msg = new Message ();
         msg.what = 2;
         parentTask.activity.handler.sendMessage (msg);
      }
   }

}
