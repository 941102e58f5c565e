/*
 * Handles the two-item menu of a voice message. Position 0 stops playback if this message is
 * playing, deletes the message and its audio file, removes every matching list entry, posts code
 * 15, and refreshes the notice with the newest remaining message. Position 1 resends only messages
 * with flag 1. It sets flag 3, posts code 15, and runs a VoiceUploadRunnable on the shared pool,
 * which uploads the file again and completes through VoiceUploadCallback.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.io.File;
import java.util.concurrent.Executors;

public final class VoiceMenuClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Package-visible so that VoiceUploadRunnable and VoiceUploadCallback can reach the activity and
   * the entity through their parent chain.
   */
  final PublicChatActivity activity;
  final TeamMsgEntity entity;

  public VoiceMenuClickListener(PublicChatActivity chatActivity, TeamMsgEntity msgEntity)
  {
    this.activity = chatActivity;
    this.entity = msgEntity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (position == 0)
    {
      // Playback is stopped and the flag cleared before the file at the entity's path is deleted
      // below.
      if (this.entity.isPlay())
      {
        PublicChatActivity.getAudioRecorder(this.activity).stopPlayback();
        this.entity.setPlay(false);
        PublicChatActivity.getAdapter(this.activity).notifyDataSetChanged();
      }
      PublicChatActivity.deleteMessage(this.activity, this.entity);
      File file = new File(this.entity.getPath());
      if (file.exists())
        file.delete();
      synchronized (PublicChatActivity.getLock())
      {
        for (int k = 0; ; k++)
        {
          int m = PublicChatActivity.getMessages(this.activity).size();
          if (k >= m)
            break;
          // An entry is removed only when all four ids match. Using remove(k--) keeps the index on
          // the element that slid into slot k.
          if ((((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getfCID() == this.entity.getfCID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getTcID() == this.entity.getTcID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getTmID() == this.entity.getTmID()) && (((TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(k)).getMsgID() == this.entity.getMsgID()))
            PublicChatActivity.getMessages(this.activity).remove(k--);
        }
      }
      if (PublicChatActivity.activeHandler != null)
        PublicChatActivity.activeHandler.obtainMessage(15).sendToTarget();
      TeamMsgEntity lastMessage = null;
      synchronized (PublicChatActivity.getLock())
      {
        if (PublicChatActivity.getMessages(this.activity).size() > 0)
        {
          try
          {
            // If the get throws, the method returns at once, which skips the notice refresh and
            // the dialog dismissal at the end.
            lastMessage = (TeamMsgEntity)PublicChatActivity.getMessages(this.activity).get(-1 + PublicChatActivity.getMessages(this.activity).size());
          }
          catch (Exception e)
          {
            return;
          }
        }
      }
      PublicChatActivity hostActivity = PublicChatActivity.getActivity(this.activity);
      int fcid = PublicChatActivity.getFcid(this.activity);
      if (lastMessage != null)
        NoticeStore.refreshNotice(hostActivity, lastMessage, fcid);
    }
    else if (position == 1)
    {
      // Only a message whose sending failed can be sent again
      if (this.entity.getSendFlag() != 1)
      {
        PublicChatActivity.getProgressDialog(this.activity).dismiss();
        return;
      }
      synchronized (PublicChatActivity.getLock())
      {
        // Because flag 3 is set before the upload is queued, a second tap on position 1 sees a
        // flag other than 1 and only dismisses the dialog.
        this.entity.setSendFlag(3);
      }
      Message message = new Message();
      message.what = 15;
      if (PublicChatActivity.activeHandler != null)
        PublicChatActivity.activeHandler.sendMessage(message);
      ExecutorHolder holder = ExecutorHolder.getInstance();
      VoiceUploadRunnable uploadRunnable = new VoiceUploadRunnable(this);
      // The shared executor is created on first use and reused for later tasks.
      if (holder.executorService == null)
        holder.executorService = Executors.newCachedThreadPool();
      holder.executorService.execute(uploadRunnable);
    }
    PublicChatActivity.getProgressDialog(this.activity).dismiss();
  }
}
