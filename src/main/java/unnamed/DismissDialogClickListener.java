/*
 * Closes the confirm dialog when its cancel button is tapped, with no other effect.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.ActivityHandleTcCmt;

public final class DismissDialogClickListener implements 
  View.OnClickListener
{
  private ConfirmDialog dialog;
  private ActivityHandleTcCmt activity;
  
  public DismissDialogClickListener(final ActivityHandleTcCmt activity, 
                                    final ConfirmDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v)
  {
    dialog.dismiss();
  }
}
