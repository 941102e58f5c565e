/*
 * Toggles the check box of a tapped neighbor row and records the new state in the activity's
 * checked-state map, keyed by that row's NeighborInfo CID value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.diary.SelectWithActivity;

public final class SelectWithItemClickListener implements AdapterView.OnItemClickListener {
  private SelectWithActivity activity;
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row's tag must be a NeighborViewHolder or the cast throws ClassCastException; position
    // indexes the activity's neighbor list, so that list must match the rows shown.
    SelectWithActivity.NeighborAdapter.NeighborViewHolder neighborViewHolder = (SelectWithActivity.NeighborAdapter.NeighborViewHolder)view.getTag();
    neighborViewHolder.checkBox.toggle();
    if (neighborViewHolder.checkBox.isChecked()) {
      SelectWithActivity.getCheckedStates(this.activity).put(((NeighborInfo)SelectWithActivity.getNeighbors(this.activity).get(position)).getC_Brief_CID(), true);
    } else {
      SelectWithActivity.getCheckedStates(this.activity).put(((NeighborInfo)SelectWithActivity.getNeighbors(this.activity).get(position)).getC_Brief_CID(), false);
    } 
  }
  
  public SelectWithItemClickListener(SelectWithActivity selectWithActivity) {
    this.activity = selectWithActivity;
  }
}
