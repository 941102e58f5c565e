/*
 * Item-click listener for a dialog's list: it passes the clicked position to the params'
 * itemClickListener, then dismisses the controller's dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class AlertItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AlertController.AlertParams params;
  private AlertController controller;

  AlertItemClickListener(AlertController.AlertParams params, AlertController paramAlertController)
  {
    this.params = params;
    this.controller = paramAlertController;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // itemClickListener is called without a null check, so it must be set before a row is clicked;
    // dismissal happens only after it returns.
    this.params.itemClickListener.onClick(this.controller.dialog, paramInt);
    this.controller.dialog.dismiss();
  }
}
