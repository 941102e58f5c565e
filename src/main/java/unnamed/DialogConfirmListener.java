package unnamed;

import android.view.View;

final class DialogConfirmListener
  implements View.OnClickListener
{
  private BngLongClickListener host;
  private ConfirmDialog dialog;

  DialogConfirmListener(BngLongClickListener longClickListener, ConfirmDialog confirmDialog)
  {
    this.host = longClickListener;
    this.dialog = confirmDialog;
  }

  /**
   * Starts the DeleteBngTask for the owner's activity and this item, then closes the dialog.
   */
  @Override
  public final void onClick(View view)
  {
    CommonUtils.executeTask(this.host.owner.new DeleteBngTask(this.host.owner.activity, this.host.item));
    this.dialog.dismiss();
  }
}
