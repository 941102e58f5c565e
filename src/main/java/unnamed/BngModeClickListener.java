/*
 * Confirm-button handler that starts the adapter's StopBngTask for one BngMode, then closes the
 * dialog and refreshes the list.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

final class BngModeClickListener
  implements View.OnClickListener
{
  private ConfirmDialog dialog;
  private BngMode mode;
  private BngListAdapter2 adapter;

  BngModeClickListener(BngListAdapter2 listAdapter, BngMode bngMode, ConfirmDialog confirmDialog)
  {
    this.adapter = listAdapter;
    this.mode = bngMode;
    this.dialog = confirmDialog;
  }

  @Override
  public final void onClick(View view)
  {
    // StopBngTask is an inner class of the adapter, so it is created through the adapter instance
    // and given that adapter's activity.
    CommonUtils.executeTask(this.adapter.new StopBngTask(this.adapter.activity, this.mode));
    this.dialog.dismiss();
    this.adapter.notifyDataSetChanged();
  }
}
