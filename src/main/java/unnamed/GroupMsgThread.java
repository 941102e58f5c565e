/*
 * Background thread that reads offline chat messages for the logged-in account, using the password
 * stored for that user, and reports through HandlerRegistry. Group messages, if any, go out as
 * message 163 with the list under key "off"; message 164 follows whenever no step failed.
 */
package unnamed;

import android.content.ContextWrapper;
import android.os.Bundle;

import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.platform.mode.OflChatMsgMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class GroupMsgThread extends Thread {
   public boolean running = true;
   private ContextWrapper wrapper;
   public GroupMsgThread(ContextWrapper wrapper) {
      this.wrapper = wrapper;
   }
   
   @Override
   public final void run() {
      // cleared when the offline messages could not be read
      boolean success = true;
      
      // running is checked only once, before any work; if it is false or the thread is already
      // interrupted, nothing is read, yet 164 is still sent.
      if (running) {
         if (!Thread.currentThread().isInterrupted()) {
            try {
               String psw = UserDao.queryUser(wrapper, ChanceApplication.getLoginId()).getC_User_Pwd();
               OflChatMsgMode oflChatMsgMode = ChanceApplication.getAccountInfo().getOflChatMsg(
                     psw);
               
               List<GroupMsgMode> list = null;
               if (oflChatMsgMode != null) {
                  list = oflChatMsgMode.getGpMsgModes();
                  if (list != null) {
                     // An empty list does not count as a failure: no 163 is sent, but 164 still
                     // is.
                     if (list.size() > 0) {
                        Bundle data = new Bundle();
                        data.putParcelableArrayList("off", (ArrayList) list);
                        HandlerRegistry.sendMessage(163, data);
                     }
                  } else {
                     success = false;
                  }
               } else {
                  success = false;
               }
            } catch (Exception e) {
               e.printStackTrace();
               success = false;
            }
         }
      }
      
      if (success) {
         HandlerRegistry.sendMessage(164, null);
      }
   }
}
