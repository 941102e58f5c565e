/*
 * Closes the comment screen when the bound view is tapped.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.ActivityHandleTcCmt;

public final class FinishActivityClickListener implements View.OnClickListener
{
  private ActivityHandleTcCmt activity;
  
  public FinishActivityClickListener(final ActivityHandleTcCmt activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    activity.finish();
  }
}
