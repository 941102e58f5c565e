/*
 * Toggles a person's check box on tap and keeps the adapter's checkedStates map and selectedUids
 * collection in step with it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.more.ChoosePersonActivity;

//好友项单击事件处理
public final class ChoosePersonItemClickListener implements AdapterView.OnItemClickListener {
    private ChoosePersonActivity activity;

    public ChoosePersonItemClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's ViewHolder comes from the view tag, so the tapped row's own check box is
        // toggled.
        ChoosePersonActivity.ViewHolder cvh = (ChoosePersonActivity.ViewHolder) view.getTag();
        cvh.checkBox.toggle();
        // The new check state decides the branch: checked stores true and adds the genderCode as a
        // string, unchecked stores false and removes that same string.
        if (cvh.checkBox.isChecked()) {
            this.activity.adapter.checkedStates.put(((UserProfileBean) ChoosePersonActivity.getPersons(activity).get(position)).genderCode, true);
            this.activity.adapter.selectedUids.add(String.valueOf(((UserProfileBean) ChoosePersonActivity.getPersons(activity).get(position)).genderCode));
        } else {
            this.activity.adapter.checkedStates.put(((UserProfileBean) ChoosePersonActivity.getPersons(activity).get(position)).genderCode, false);
            this.activity.adapter.selectedUids.remove(String.valueOf(((UserProfileBean) ChoosePersonActivity.getPersons(activity).get(position)).genderCode));
        }
    }
}
