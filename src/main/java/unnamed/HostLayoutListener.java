/*
 * Shows the host's popup at the first global layout pass if it is not already showing, then
 * unregisters itself so later layout passes do nothing.
 */
package unnamed;

import android.view.ViewTreeObserver;

class HostLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final DropDownPopup host;

  HostLayoutListener(DropDownPopup paramDropDownPopup)
  {
    this.host = paramDropDownPopup;
  }

  @Override
  public void onGlobalLayout()
  {
    if (!this.host.popup.isShowing())
      this.host.popup.show();
    ViewTreeObserver localViewTreeObserver = this.host.getViewTreeObserver();
    if (localViewTreeObserver != null)
      localViewTreeObserver.removeGlobalOnLayoutListener(this);
  }
}
