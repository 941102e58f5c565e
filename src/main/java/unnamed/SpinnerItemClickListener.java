/*
 * Applies a tap in the drop-down list to its popup's selection, tells the popup's item listener
 * only when one is set, then closes the drop-down.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DropDownPopup.DropDownItem item;
  final DropDownPopup owner;

  SpinnerItemClickListener(DropDownPopup.DropDownItem paramDropDownItem, DropDownPopup paramDropDownPopup)
  {
    this.item = paramDropDownItem;
    this.owner = paramDropDownPopup;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.item.popup.setSelection(paramInt);
    if (this.item.popup.itemListener != null)
      this.item.popup.notifyItemSelected(paramView, paramInt, this.item.adapter.getItemId(paramInt));
    this.item.dismiss();
  }
}
