/*
 * Keeps the member picker's selection in step with a row's checkbox. Each click updates the
 * adapter's checkedStates map, keyed by the genderCode of the member at this row's position, and
 * its selectedItems list. Selection is capped at the activity's getMaxSelectable value, and a tick
 * beyond the cap is undone with a limit toast.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ralnevio.ui.groupchat.GroupMemberAddActivity;

public final class ContactCheckListener implements View.OnClickListener
{
    private GroupMemberAddActivity.GroupMemberAdapter adapter;
    private int position;
    
    public ContactCheckListener(final GroupMemberAddActivity.GroupMemberAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        // Clicks from views other than a CheckBox are ignored.
        if (view instanceof CheckBox) {
            final CheckBox checkBox = (CheckBox)view;
            // The cap is tested on the size before this click, and by the time onClick runs the
            // CheckBox has already toggled itself. Example with a cap of 5 and 5 selected: ticking
            // a sixth row reads isChecked true, so the tick is reverted and nothing is added;
            // unticking a row falls to the last branch and removes it.
            if (this.adapter.selectedItems.size() < GroupMemberAddActivity.getMaxSelectable(this.adapter.activity)) {
                if (checkBox.isChecked()) {
                    this.adapter.checkedStates.put(((UserProfileBean)GroupMemberAddActivity.getMembers(this.adapter.activity).get(this.position)).genderCode, true);
                    this.adapter.selectedItems.add(GroupMemberAddActivity.getMembers(this.adapter.activity).get(this.position));
                }
                else {
                    this.adapter.checkedStates.put(((UserProfileBean)GroupMemberAddActivity.getMembers(this.adapter.activity).get(this.position)).genderCode, false);
                    this.adapter.selectedItems.remove(GroupMemberAddActivity.getMembers(this.adapter.activity).get(this.position));
                }
            }
            else if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                CustomToast.makeToast(this.adapter.activity.context, R.string.at_person_limit, Toast.LENGTH_SHORT).show();
            }
            else {
                this.adapter.checkedStates.put(((UserProfileBean)GroupMemberAddActivity.getMembers(this.adapter.activity).get(this.position)).genderCode, false);
                this.adapter.selectedItems.remove(GroupMemberAddActivity.getMembers(this.adapter.activity).get(this.position));
            }
        }
    }
}
