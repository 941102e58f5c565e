package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Hides the cancel and record panels and drops a recording judged too short.
 */
public final class HideViewsRunnable
  implements Runnable
{
  private PublicChatActivity activity;

  public HideViewsRunnable(PublicChatActivity paramPublicChatActivity)
  {
    this.activity = paramPublicChatActivity;
  }

  @Override
  public final void run()
  {
    // 8 is View.GONE, so the panels take no layout space.
    PublicChatActivity.getCancelPanel(this.activity).setVisibility(8);
    PublicChatActivity.getRecordPanel(this.activity).setVisibility(8);
    PublicChatActivity.clearShortRecording(this.activity);
  }
}
