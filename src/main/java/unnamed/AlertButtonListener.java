/*
 * Click listener shared by a dialog's three buttons. It matches the clicked view against the
 * controller's buttons and sends a copy of that button's stored message. It then posts message 1
 * with the dialog, so the controller's handler dismisses it.
 */
package unnamed;

import android.os.Message;
import android.view.View;

final class AlertButtonListener
  implements View.OnClickListener
{
  private AlertController controller;

  AlertButtonListener(AlertController paramAlertController)
  {
    this.controller = paramAlertController;
  }

  @Override
  public final void onClick(View paramView)
  {
    Message localMessage;
    // Message.obtain(Message) sends a copy, so the stored message stays unsent and works again on
    // the next click; a button with no message, or a view that is none of the three, sends nothing
    // but still dismisses.
    if ((paramView == this.controller.positiveButton) && (this.controller.positiveMessage != null))
      localMessage = Message.obtain(this.controller.positiveMessage);
    else if ((paramView == this.controller.negativeButton) && (this.controller.negativeMessage != null))
      localMessage = Message.obtain(this.controller.negativeMessage);
    else if ((paramView == this.controller.neutralButton) && (this.controller.neutralMessage != null))
      localMessage = Message.obtain(this.controller.neutralMessage);
    else
      localMessage = null;
    if (localMessage != null)
      localMessage.sendToTarget();
    // any button click dismisses the dialog
    this.controller.handler.obtainMessage(1, this.controller.dialog).sendToTarget();
  }
}
