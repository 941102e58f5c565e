/*
 * UI-thread step that MessageUploadRunnable posts when no audio path could be fetched for the
 * entity.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

final class SendFailedUpdater
  implements Runnable
{
  private MessageUploadRunnable parent;

  SendFailedUpdater(MessageUploadRunnable messageUploadRunnable)
  {
    this.parent = messageUploadRunnable;
  }

  @Override
  public final void run()
  {
    // Sets flag 1 (failed) and redraws the list.
    this.parent.entity.setSendFlag(1);
    PublicChatActivity.getAdapter(this.parent.activity).notifyDataSetChanged();
  }
}
