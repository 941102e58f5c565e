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
   * Starts the DeleteBngTask for the owner's activity and this item, then closes the dialog.
   */
  @Override
  public final void onClick(View paramView)
  {
    CommonUtils.executeTask(this.host.owner.new DeleteBngTask(this.host.owner.activity, this.host.item));
    this.dialog.dismiss();
  }
}
