/*
 * Runs on the chat screen's Handler thread and turns numbered messages into changes to
 * SingleChatActivity's state through its static accessors. These cover incoming chat entries, item
 * menu display and actions, scrolling, list refreshes, failure toasts and voice recording steps.
 * Message 20 ends a recording and posts 18 through the static chatHandler. Message 18 turns the
 * recorded file into an outgoing voice MessageEntity and hands it to a shared thread pool.
 * Incoming entries for another conversation become notifications instead of list entries.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.chat.ChatMsgRev;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.concurrent.Executors;

public final class ChatHandler
  extends Handler
{
  final SingleChatActivity activity;
  
  public ChatHandler(SingleChatActivity singleChatActivity)
  {
    this.activity = singleChatActivity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      SingleChatActivity.setPendingEntity(this.activity, (MessageEntity)msg.obj);
      // Entries whose sender differs from the open chat's ID are not added to this conversation;
      // they raise a notification and processing stops here.
      if (SingleChatActivity.getPendingEntity(this.activity).getFromID() != SingleChatActivity.getChatId(this.activity))
      {
        ChatMsgRev.showNotification(SingleChatActivity.getActivity(this.activity), SingleChatActivity.getPendingEntity(this.activity));
        return;
      }
      // The append happens while holding the object returned by getLock, with the sender test
      // repeated inside, so code synchronizing on that lock sees the list change as one step.
      synchronized (SingleChatActivity.getLock())
      {
        if (SingleChatActivity.getPendingEntity(this.activity).getFromID() != SingleChatActivity.getChatId(this.activity)) {
          return;
        }
        SingleChatActivity.getMessages(this.activity).add(SingleChatActivity.getPendingEntity(this.activity));
      }
      if (this.activity.adapter != null) {
        this.activity.adapter.notifyDataSetChanged();
      }
      // Once the list is refreshed, follow-up work for the received entry runs on a new thread
      // through ChatStartRunnable2.
      new Thread(new ChatStartRunnable2(this)).start();
    }
    else if (msg.what == 2)
    {
      // Messages 2, 3, 4 and 10 open the item menu in modes 0 to 3; messages 8, 5 and 9 run menu
      // actions 1 to 3.
      SingleChatActivity.showItemMenu(this.activity, msg, 0);
    }
    else if (msg.what == 3)
    {
      SingleChatActivity.showItemMenu(this.activity, msg, 1);
    }
    else if (msg.what == 4)
    {
      new StringBuilder("在Handler中--msg---》").append(msg);
      SingleChatActivity.showItemMenu(this.activity, msg, 2);
    }
    else if (msg.what == 10)
    {
      SingleChatActivity.showItemMenu(this.activity, msg, 3);
    }
    else if (msg.what == 8)
    {
      SingleChatActivity.handleItemMenuAction(this.activity, msg, 1);
    }
    else if (msg.what == 5)
    {
      SingleChatActivity.handleItemMenuAction(this.activity, msg, 2);
    }
    else if (msg.what == 9)
    {
      SingleChatActivity.handleItemMenuAction(this.activity, msg, 3);
    }
    else if (msg.what == 6)
    {
      SingleChatActivity.getMessageList(this.activity).setSelection(SingleChatActivity.getMessageList(this.activity).getCount() - 1);
    }
    else if (msg.what == 15)
    {
      if (this.activity.adapter != null) {
        this.activity.adapter.notifyDataSetChanged();
      }
    }
    else if (msg.what == 16)
    {
      // Unlike message 1, this appends msg.obj without comparing its sender to the open chat.
      SingleChatActivity.getMessages(this.activity).add((MessageEntity)msg.obj);
      if (this.activity.adapter != null) {
        this.activity.adapter.notifyDataSetChanged();
      }
    }
    else if (msg.what == 7)
    {
      CustomToast.makeToast(SingleChatActivity.getActivity(this.activity), this.activity.getResources().getString(R.string.chat_send_failed), Toast.LENGTH_SHORT).show();
    }
    else if (msg.what == 25)
    {
      CustomToast.makeToast(SingleChatActivity.getActivity(this.activity), this.activity.getResources().getString(R.string.chat_record_failed), Toast.LENGTH_SHORT).show();
    }
    else if (msg.what == 20)
    {
      // The recorder is stopped before 18 is requested, so the file is finished by the time 18
      // reads its path.
      SingleChatActivity.getRecordPanel(this.activity).setVisibility(View.GONE);
      SingleChatActivity.getTextInputLayout(this.activity).setVisibility(View.GONE);
      SingleChatActivity.getVoiceLayout(this.activity).setVisibility(View.GONE);
      SingleChatActivity.resetRecordState(this.activity);
      SingleChatActivity.getAudioRecorder(this.activity).stopRecording();
      if (SingleChatActivity.chatHandler != null) {
        SingleChatActivity.chatHandler.sendEmptyMessage(18);
      }
    }
    else if (msg.what == 19)
    {
      // arg1 carries the seconds left, which are shown between the two resource strings.
      int secondsLeft = Integer.valueOf(msg.arg1).intValue();
      SingleChatActivity.getVoiceHintText(this.activity).setVisibility(View.VISIBLE);
      SingleChatActivity.getVoiceHintText(this.activity).setText(this.activity.getResources().getString(R.string.chat_record_left_prefix) + secondsLeft + this.activity.getResources().getString(R.string.chat_record_left_suffix));
    }
    else if (msg.what == 18)
    {
      // Directory and file name are cleared right after being joined, so a repeated 18 finds an
      // empty path and sends nothing.
      String str = new StringBuffer(SingleChatActivity.getAudioDir(this.activity) + SingleChatActivity.getAudioFileName(this.activity)).toString();
      SingleChatActivity.setAudioDir(this.activity, "");
      SingleChatActivity.setAudioFileName(this.activity, "");
      SingleChatActivity.setRecordEndTime(this.activity, System.currentTimeMillis());
      // Length is whole seconds by integer division, capped at 60. A start at 1000 ms and an end
      // at 4500 ms give 3; a 75 s recording gives 60; under one second gives 0 and is dropped
      // below.
      SingleChatActivity.setAudioLength(this.activity, (int)((SingleChatActivity.getRecordEndTime(this.activity) - SingleChatActivity.getRecordStartTime(this.activity)) / 1000L));
      SingleChatActivity.setAudioLength(this.activity, Math.min(SingleChatActivity.getAudioLength(this.activity), 60));
      if ((SingleChatActivity.getAudioLength(this.activity) <= 0) || (TextUtils.isEmpty(str))) {
        return;
      }
      MessageEntity entity = new MessageEntity();
      entity.setChatID(SingleChatActivity.getChatId(this.activity));
      entity.setChatName(SingleChatActivity.getChatName(this.activity));
      entity.setPath(str);
      // Built as a one-to-one voice entry (type 2, group flag 0) with send flag 3 and the current
      // time in milliseconds as its message ID.
      entity.setType(2);
      entity.setDate(SingleChatActivity.currentTimeString());
      entity.setFromID(SingleChatActivity.getUserId(this.activity));
      entity.setToID(SingleChatActivity.getChatId(this.activity) + "");
      entity.setSendFlag(3);
      entity.setAudio_timelen(SingleChatActivity.getAudioLength(this.activity));
      entity.setGroupFlag(0);
      entity.setMsgID(System.currentTimeMillis());
      // The shared cached pool is created on first use and reused for later sends.
      ExecutorHolder executorHolder = ExecutorHolder.getInstance();
      ResendMessageTask2 resendTask = new ResendMessageTask2(this, entity);
      if (executorHolder.executorService == null) {
        executorHolder.executorService = Executors.newCachedThreadPool();
      }
      executorHolder.executorService.execute(resendTask);
    }
    super.handleMessage(msg);
  }
}
