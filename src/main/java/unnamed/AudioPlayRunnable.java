/*
 * Toggles playback for one voice message. If the message is already playing, it stops the recorder
 * and clears its flag. Otherwise it plays the message's path with an AudioPlayCallback that
 * updates the list.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

final class AudioPlayRunnable
  implements Runnable
{
  final MessageUploadRunnable parent;

  AudioPlayRunnable(MessageUploadRunnable uploadRunnable)
  {
    this.parent = uploadRunnable;
  }

  @Override
  public final void run()
  {
    // Nothing happens while the activity is paused, or when the message's TmID or TcID differs
    // from the team and topic the activity holds.
    if ((!PublicChatActivity.isPaused) && (this.parent.entity.getTmID() == PublicChatActivity.getTeamId(this.parent.activity)) && (this.parent.entity.getTcID() == PublicChatActivity.getTopicId(this.parent.activity)))
    {
      if (this.parent.entity.isPlay())
      {
        PublicChatActivity.getAudioRecorder(this.parent.activity).stopPlayback();
        synchronized (PublicChatActivity.getLock())
        {
          this.parent.entity.setPlay(false);
        }
        PublicChatActivity.getAdapter(this.parent.activity).notifyDataSetChanged();
        return;
      }
      PublicChatActivity.getAudioRecorder(this.parent.activity).playAudio(this.parent.entity.getPath(), new AudioPlayCallback(this));
    }
  }
}
