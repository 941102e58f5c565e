/*
 * Keeps the play flags of the activity's shared message list in step with the audio player. Each
 * playback event rewrites the flag on messages under the activity's lock, then asks the adapter to
 * redraw. The activity is reached through the AudioPlayRunnable that created this callback, which
 * in turn holds the MessageUploadRunnable that owns the activity. A start event marks only
 * messages whose path equals the started path, while complete and error clear every flag.
 */
package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

final class AudioPlayCallback
  implements AudioPlayer.PlaybackListener
{
  /**
   * The creating AudioPlayRunnable; the activity is read through its parent on every callback, not
   * stored here.
   */
  private AudioPlayRunnable parent;

  AudioPlayCallback(AudioPlayRunnable playRunnable)
  {
    this.parent = playRunnable;
  }

  @Override
  public final void onPlaybackComplete()
  {
    synchronized (PublicChatActivity.getLock())
    {
      // The size is read again on each pass under the lock, so an empty list does nothing and the
      // loop never reads past the end.
      for (int i = 0; ; i++)
      {
        int count = PublicChatActivity.getMessages(this.parent.parent.activity).size();
        if (i >= count)
          break;
        ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).setPlay(false);
      }
    }
    // The redraw is requested after the lock is released, once every flag has been cleared.
    PublicChatActivity.getAdapter(this.parent.parent.activity).notifyDataSetChanged();
  }

  @Override
  public final void onPlaybackError()
  {
    synchronized (PublicChatActivity.getLock())
    {
      for (int i = 0; ; i++)
      {
        int count = PublicChatActivity.getMessages(this.parent.parent.activity).size();
        if (i >= count)
          break;
        ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).setPlay(false);
      }
    }
    PublicChatActivity.getAdapter(this.parent.parent.activity).notifyDataSetChanged();
  }

  @Override
  public final void onPlaybackStart(String path)
  {
    PublicChatActivity.getAudioRecorder(this.parent.parent.activity).stopPlayback();
    synchronized (PublicChatActivity.getLock())
    {
      for (int i = 0; ; i++)
      {
        int count = PublicChatActivity.getMessages(this.parent.parent.activity).size();
        if (i >= count)
          break;
        // A message with an empty path never matches and is cleared. For example, two messages
        // whose path equals the started path both become playing, and all others stop.
        if (!TextUtils.isEmpty(((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).getPath()) && ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).getPath().equals(path))
        {
          ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).setPlay(true);
        }
        else
        {
          ((TeamMsgEntity)PublicChatActivity.getMessages(this.parent.parent.activity).get(i)).setPlay(false);
        }
      }
    }
    PublicChatActivity.getAdapter(this.parent.parent.activity).notifyDataSetChanged();
  }
}
