/*
 * Hides the cancel and record panels, then calls the activity's clearShortRecording. Because it is
 * a Runnable, it can be posted to whatever thread owns those views.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.PublicChatActivity;

public final class HideViewsRunnable
  implements Runnable
{
  private PublicChatActivity activity;

  public HideViewsRunnable(PublicChatActivity chatActivity)
  {
    this.activity = chatActivity;
  }

  @Override
  public final void run()
  {
    // Gone panels take no layout space.
    PublicChatActivity.getCancelPanel(this.activity).setVisibility(View.GONE);
    PublicChatActivity.getRecordPanel(this.activity).setVisibility(View.GONE);
    PublicChatActivity.clearShortRecording(this.activity);
  }
}
