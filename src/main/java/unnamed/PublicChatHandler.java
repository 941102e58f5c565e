/*
 * Dispatches on msg.what for one PublicChatActivity: incoming messages, item menus and actions,
 * scrolling and refreshes, toasts, closing the screen and the end of a voice recording. It reads
 * and writes the activity's state through PublicChatActivity's static accessors. A finished
 * recording (code 18) becomes a TeamMsgEntity sent on a shared executor; incoming entities (code
 * 1) for another team or topic go to TeamMsgRecv instead of the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;
import com.ralnevio.ui.team.TeamMsgRecv;

import java.util.concurrent.Executors;

public final class PublicChatHandler extends Handler {

   final PublicChatActivity activity;

   public PublicChatHandler (PublicChatActivity activitySet) {

      activity = activitySet;
   }

   @Override
   public final void handleMessage (Message msg) {

      // The entity is stored as current before the check, so it becomes the current entity even
      // when it belongs to another team or topic and is handed off.
      if (msg.what == 1) {
         PublicChatActivity.setCurrentEntity (activity, (TeamMsgEntity) msg.obj);
         if ( (PublicChatActivity.getCurrentEntity (activity).getTmID () != PublicChatActivity.getTeamId (activity)) || (PublicChatActivity.getCurrentEntity (activity).getTcID () != PublicChatActivity.getTopicId (activity))) {
            TeamMsgRecv.notifyTeamMessage (PublicChatActivity.getActivity (activity), PublicChatActivity.getCurrentEntity (activity));
            return;
         }
         // The team and topic check is repeated inside the shared lock, so the append is decided
         // by the current entity as read while the lock is held.
         synchronized (PublicChatActivity.getLock ()) {
            if ( (PublicChatActivity.getCurrentEntity (activity).getTmID () != PublicChatActivity.getTeamId (activity)) || (PublicChatActivity.getCurrentEntity (activity).getTcID () != PublicChatActivity.getTopicId (activity))) {
               return;
            }
            PublicChatActivity.getMessages (activity).add (PublicChatActivity.getCurrentEntity (activity));
            PublicChatActivity.getAdapter (activity).notifyDataSetChanged ();
         }
         if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged ();
         }
         Thread chatStartThread = new Thread (new ChatStartRunnable (this));
         chatStartThread.start ();
      }
      else if (msg.what == 2) {
         // Codes 2, 3, 4 and 10 open the item menu with indices 0 to 3; codes 5, 8 and 9 below run
         // an item action with indices 2, 1 and 3.
         PublicChatActivity.showItemMenu (activity, msg, 0);
      }
      else if (msg.what == 3) {
         PublicChatActivity.showItemMenu (activity, msg, 1);
      }
      else if (msg.what == 4) {
         PublicChatActivity.showItemMenu (activity, msg, 2);
      }
      else if (msg.what == 10) {
         PublicChatActivity.showItemMenu (activity, msg, 3);
      }
      else if (msg.what == 5) {
         PublicChatActivity.handleMessageAction(activity, msg, 2);
      }
      else if (msg.what == 8) {
         PublicChatActivity.handleMessageAction(activity, msg, 1);
      }
      else if (msg.what == 9) {
         PublicChatActivity.handleMessageAction(activity, msg, 3);
      }
      else if (msg.what == 6) {
         activity.listView.setSelection (activity.listView.getCount () - 1);
      }
      else if (msg.what == 15) {
         if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged ();
         }
      }
      else if (msg.what == 7) {
         CustomToast.makeToast (PublicChatActivity.getActivity (activity), activity.getResources ().getString (R.string.chat_send_failed), 0).show ();
      }
      else if (msg.what == 13) {
         activity.finish ();
      }
      else if (msg.what == 14) {
         // Codes 14 and 16 append msg.obj without the team and topic check used for code 1, then
         // refresh.
         PublicChatActivity.getMessages (activity).add ((TeamMsgEntity) msg.obj);
         if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged ();
         }
      }
      else if (msg.what == 25) {
         CustomToast.makeToast (PublicChatActivity.getActivity (activity), R.string.chat_record_failed, 0).show ();
      }
      else if (msg.what == 16) {
         PublicChatActivity.getMessages (activity).add ((TeamMsgEntity) msg.obj);
         if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged ();
         }
      }
      else if (msg.what == 20) {
         // Code 20 hides the record, text and mic panels, resets and stops the recorder, then asks
         // the static activeHandler, if set, to run code 18.
         PublicChatActivity.getRecordPanel (activity).setVisibility (android.view.View.GONE);
         PublicChatActivity.getTextPanel (activity).setVisibility (android.view.View.GONE);
         PublicChatActivity.getMicPanel (activity).setVisibility (android.view.View.GONE);
         PublicChatActivity.resetRecordState (activity);
         PublicChatActivity.getAudioRecorder(activity).stopRecording();
         if (PublicChatActivity.activeHandler != null) {
            PublicChatActivity.activeHandler.sendEmptyMessage (18);
         }
      }
      else if (msg.what == 19) {
         // msg.arg1 holds the number shown between the prefix and suffix strings.
         int minute = Integer.valueOf (msg.arg1);
         PublicChatActivity.getTitleView (activity).setVisibility (android.view.View.VISIBLE);
         PublicChatActivity.getTitleView (activity).setText (activity.getResources ().getString (R.string.chat_record_left_prefix) + minute + activity.getResources ().getString (R.string.chat_record_left_suffix));
      }
      else if (msg.what == 18) {
         // Seconds since getStartTime, capped at 60, become the audio time: a start at 10,000 ms
         // and a stop at 12,500 ms gives 2, and 75 seconds gives 60.
         PublicChatActivity.setLastTouchTime (activity, System.currentTimeMillis ());
         PublicChatActivity.setSelectedPosition (activity, (int) ((PublicChatActivity.getLastTouchTime (activity) - PublicChatActivity.getStartTime (activity)) / 1000L));
         PublicChatActivity.setSelectedPosition (activity, Math.min (PublicChatActivity.getSelectedPosition (activity), 60));
         String audioPath = new StringBuffer (PublicChatActivity.getAudioPath (activity) + PublicChatActivity.getAudioName (activity)).toString ();
         // Path and name are cleared right after being read, so a repeated code 18 finds an empty
         // path and sends nothing.
         PublicChatActivity.setAudioPath (activity, "");
         PublicChatActivity.setAudioName (activity, "");
         // Under one second (the division truncates to 0) or without a file, the recorder is
         // stopped and no message is built.
         if ( (PublicChatActivity.getSelectedPosition (activity) <= 0) || (TextUtils.isEmpty (audioPath))) {
            PublicChatActivity.getAudioRecorder(activity).stopRecording();
            return;
         }
         // The outgoing voice entity: type 2, send flag 3, marked read, with the current time in
         // ms as its message ID.
         TeamMsgEntity entity = new TeamMsgEntity ();
         entity.setTmID (PublicChatActivity.getTeamId (activity));
         entity.setPath (audioPath);
         entity.setType (2);
         entity.setDate (PublicChatActivity.currentTimeString ());
         entity.setfCID (PublicChatActivity.getFcid (activity));
         entity.setSendFlag (3);
         entity.setAuTime (PublicChatActivity.getSelectedPosition (activity));
         entity.setTName (PublicChatActivity.getTeamName (activity));
         entity.setMsgID (System.currentTimeMillis ());
         entity.setTcID (PublicChatActivity.getTopicId (activity));
         entity.setTcName (PublicChatActivity.getTopicName (activity));
         entity.setuName (PublicChatActivity.getUserName (activity));
         entity.setIsRead (1);
         ExecutorHolder holder = ExecutorHolder.getInstance ();
         ChatMessageSendRunnable sendRunnable = new ChatMessageSendRunnable (this, entity);
         // the shared pool is created on first use
         if (holder.executorService == null) {
            holder.executorService = Executors.newCachedThreadPool ();
         }
         holder.executorService.execute (sendRunnable);

      }
      else {
         int unhandled = msg.what;
      }
      // Codes 1 and 18 can return before this call; Handler's own handleMessage does nothing, so
      // nothing is skipped.
      super.handleMessage (msg);
   }

}
