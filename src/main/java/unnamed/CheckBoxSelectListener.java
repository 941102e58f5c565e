/*
 * Click handler for a row's check box in the person-choosing list. It keeps the adapter's
 * selection list and its checked-state map in step with the box. The person is read from the
 * activity's person list at the row position, and that person's genderCode, as a string, keys the
 * map. Selection is capped at ten because the size is checked before adding: with nine selected,
 * one more check is accepted, and with ten, a further check is undone and a toast is shown.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ralnevio.ui.shop.activity.ChoosePersonActivity;

public final class CheckBoxSelectListener implements View.OnClickListener
{
  private ChoosePersonActivity.PersonAdapter adapterState;
  /**
   * Row index into the activity's person list, fixed when the listener is created.
   */
  private int position;

  public CheckBoxSelectListener(ChoosePersonActivity.PersonAdapter adapterState, int index)
  {
    this.adapterState = adapterState;
    this.position = index;
  }

  @Override
  public final void onClick(View view)
  {
    // Clicks from any other view type are ignored.
    if ((view instanceof CheckBox))
    {
      CheckBox checkBox = (CheckBox)view;

      // Below the cap, both checking and unchecking are applied to the map and the list.
      if (adapterState.selectedPersons.size() < 10)
      {
        if (checkBox.isChecked())
        {
          adapterState.checkedStates.put(String.valueOf(((UserProfileBean)ChoosePersonActivity.getPersons((ChoosePersonActivity) adapterState.context).get(position)).genderCode), Boolean.valueOf(true));

          adapterState.selectedPersons.add((ChoosePersonActivity.getPersons((ChoosePersonActivity) adapterState.context).get(position)));
        }
        else
        {
          adapterState.checkedStates.put(String.valueOf(((UserProfileBean)ChoosePersonActivity.getPersons((ChoosePersonActivity) adapterState.context).get(position)).genderCode), Boolean.valueOf(false));

          adapterState.selectedPersons.remove((ChoosePersonActivity.getPersons((ChoosePersonActivity) adapterState.context).get(position)));
        }
      }
      else if (checkBox.isChecked())
      {
        // At the cap, a new check is reverted so the box matches the unchanged selection.
        checkBox.setChecked(false);

        CustomToast.makeToast(adapterState.context, R.string.at_person_limit, Toast.LENGTH_SHORT)
        .show();
      }
      else
      {
        // Unchecking is still applied at the cap, which lets the user free a slot.
        adapterState.checkedStates.put(String.valueOf(((UserProfileBean)ChoosePersonActivity.getPersons((ChoosePersonActivity) adapterState.context).get(position)).genderCode), Boolean.valueOf(false));

        adapterState.selectedPersons.remove((ChoosePersonActivity.getPersons((ChoosePersonActivity) adapterState.context).get(position)));
      }
    }
  }
}
