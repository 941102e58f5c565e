/*
 * UI-thread step posted by MessageUploadRunnable when the entity has no path. If the entity's fCID
 * differs from the activity's fcid, it sets send flag 3 and redraws the list; otherwise it changes
 * nothing.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

final class MessageStatusUpdater
  implements Runnable
{
  private MessageUploadRunnable parent;

  MessageStatusUpdater(MessageUploadRunnable messageUploadRunnable)
  {
    this.parent = messageUploadRunnable;
  }

  @Override
  public final void run()
  {
    if (this.parent.entity.getfCID() != PublicChatActivity.getFcid(this.parent.activity))
    {
      this.parent.entity.setSendFlag(3);
      PublicChatActivity.getAdapter(this.parent.activity).notifyDataSetChanged();
    }
  }
}
