/*
 * Keeps a people picker's selection in step with each row checkbox, capped at GroupSelectPeople's
 * maximum. The click arrives after the CheckBox has toggled, so isChecked gives the new state.
 * Each choice is recorded in the adapter's checkedMap, keyed by the person's genderCode field, and
 * in selectedList.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import android.widget.Toast;
import com.ralnevio.ui.groupchat.GroupSelectPeople;

public final class PeopleCheckListener implements View.OnClickListener {

    private GroupSelectPeople.SelectPeopleAdapter holder;
    private int position;

    public PeopleCheckListener(GroupSelectPeople.SelectPeopleAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view type are ignored.
        if (v instanceof CheckBox) {
            CheckBox isChecked = (CheckBox) v;
            // Below the cap both directions are recorded. At the cap, e.g. 5 of 5 chosen, a new
            // check is reverted while an uncheck is still removed.
            if (this.holder.selectedList.size() < GroupSelectPeople.getMaxSelected(this.holder.outer)) {
                if (isChecked.isChecked()) {
                    this.holder.checkedMap.put(((UserProfileBean) GroupSelectPeople.getPeople(this.holder.outer).get(this.position)).genderCode, Boolean.valueOf(true));
                    this.holder.selectedList.add(GroupSelectPeople.getPeople(this.holder.outer).get(this.position));
                } else {
                    this.holder.checkedMap.put(((UserProfileBean) GroupSelectPeople.getPeople(this.holder.outer).get(this.position)).genderCode, Boolean.valueOf(false));
                    this.holder.selectedList.remove(GroupSelectPeople.getPeople(this.holder.outer).get(this.position));
                }
            } else if (isChecked.isChecked()) {
                // Selection is full: undo the check and tell the user
                isChecked.setChecked(false);
                CustomToast.makeToast(this.holder.outer.activity, R.string.at_person_limit, Toast.LENGTH_SHORT).show();
            } else {
                this.holder.checkedMap.put(((UserProfileBean) GroupSelectPeople.getPeople(this.holder.outer).get(this.position)).genderCode, Boolean.valueOf(false));
                this.holder.selectedList.remove(GroupSelectPeople.getPeople(this.holder.outer).get(this.position));
            }
        }

    }
}
