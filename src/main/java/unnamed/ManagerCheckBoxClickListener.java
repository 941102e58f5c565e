/*
 * Keeps the add-manager selection in step with a member's checkbox. Both checkedStates, keyed by
 * member id, and selectedItems are updated. Below the limit, checking adds and unchecking removes.
 * At or above the limit, a new check is undone with a hint, but unchecking still removes.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ralnevio.ui.team.AddManagerActivity;

public final class ManagerCheckBoxClickListener implements View.OnClickListener
{
  private int position;
  private AddManagerActivity.MemberAdapter adapter;
  
  public ManagerCheckBoxClickListener(
      final AddManagerActivity.MemberAdapter adapter, 
      final int position)
  {
    this.adapter = adapter;
    this.position = position; 
  }
  
  @Override
  public void onClick(View v)
  {
    // A CheckBox has already toggled when its click listener runs, so isChecked is the state the
    // user just chose.
    if(v instanceof CheckBox){
      CheckBox checkBox = (CheckBox)v;
      int selectedNum = adapter.selectedItems.size();
      // Example: a limit of 3 with 2 selected allows a third check; with 3 selected, the next
      // check is refused.
      if(selectedNum < AddManagerActivity.getManagerLimit(adapter.activity)){
        if(checkBox.isChecked()){
          adapter.checkedStates.put(AddManagerActivity.getSelectedList(
                    adapter.activity).get(position).getmCId(), true);
          adapter.selectedItems.add(AddManagerActivity.getSelectedList(
              adapter.activity).get(position));
        } else{
          adapter.checkedStates.put(AddManagerActivity.getSelectedList(
              adapter.activity).get(position).getmCId(), false);
          adapter.selectedItems.remove(AddManagerActivity.getSelectedList(
              adapter.activity).get(position));
        }
      } else if(checkBox.isChecked()){
          // The box is reset here because the click already checked it on screen.
          checkBox.setChecked(false);
          ToastUtil.makeToast(AddManagerActivity.getActivity(adapter.activity), 
              R.string.too_much_manager, Toast.LENGTH_SHORT).show();
        } else{
          // Unchecking is still allowed at the limit, so the count can drop back below it.
          adapter.checkedStates.put(AddManagerActivity.getSelectedList(
              adapter.activity).get(position).getmCId(), false);
          adapter.selectedItems.remove(AddManagerActivity.getSelectedList(
              adapter.activity).get(position));
        }
    }
  }
}
