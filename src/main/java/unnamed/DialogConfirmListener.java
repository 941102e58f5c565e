package unnamed;

import android.view.View;

final class DialogConfirmListener
  implements View.OnClickListener
{
  private BngLongClickListener host;
  private ConfirmDialog dialog;

  DialogConfirmListener(BngLongClickListener paramBngLongClickListener, ConfirmDialog paramConfirmDialog)
  {
    this.host = paramBngLongClickListener;
    this.dialog = paramConfirmDialog;
  }

  /**
   * Starts the ActionTask for the owner's item and this item, then closes the dialog.
   */
  @Override
  public final void onClick(View paramView)
  {
    CommonUtils.executeTask(this.host.owner.new ActionTask(this.host.owner.item, this.host.item));
    this.dialog.dismiss();
  }
}
