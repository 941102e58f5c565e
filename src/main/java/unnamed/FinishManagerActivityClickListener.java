/*
 * Closes the add-manager screen when the bound view is tapped.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.AddManagerActivity;

public final class FinishManagerActivityClickListener implements 
  View.OnClickListener
{
  private AddManagerActivity activity;
  
  public FinishManagerActivityClickListener(final AddManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    activity.finish();
  }
}
