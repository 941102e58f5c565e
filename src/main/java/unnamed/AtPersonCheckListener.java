/*
 * Handles a tap on one person's checkbox in the mention list and keeps the adapter's
 * selectedPeople list and checkedStates map matching the box. Both are updated through the person
 * found at this listener's position in the activity's people list. A new check is accepted only
 * while fewer than ten people are selected. At the cap, the check is undone and a limit toast is
 * shown, but unchecking still removes the person.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ralnevio.ui.diary.DiaryAtPersonActivity;

/**
 * 提到谁-列表多选点击监听器
 */
public final class AtPersonCheckListener implements View.OnClickListener {
    /**
     * The adapter whose selectedPeople and checkedStates are changed; its activity field supplies
     * the people list that position indexes into.
     */
    private DiaryAtPersonActivity.PersonAdapter holder;
    private int position;

    public AtPersonCheckListener(DiaryAtPersonActivity.PersonAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if(v instanceof CheckBox){
            CheckBox flagBox = (CheckBox)v;

            // 未超过 10 人
            if(holder.selectedPeople.size() < 10){
                // 选中
                if(flagBox.isChecked()){
                    // checkedStates is keyed by the person's genderCode turned into a string, and
                    // the same person object is then added to selectedPeople.
                    holder.checkedStates.put(((UserProfileBean) DiaryAtPersonActivity.getPeople(holder.activity).get(position)).genderCode+"", true);
                    holder.selectedPeople.add(DiaryAtPersonActivity.getPeople(holder.activity).get(position));
                // 没选中
                }else {
                    holder.checkedStates.put(((UserProfileBean) DiaryAtPersonActivity.getPeople(holder.activity).get(position)).genderCode+"", false);
                    holder.selectedPeople.remove(DiaryAtPersonActivity.getPeople(holder.activity).get(position));
                }
            // 超过 10 个，报错！
            }else {
                // The box has already toggled when this runs. With 9 selected, a new check is
                // accepted above as the tenth. With 10 selected, the check is reverted here.
                if(flagBox.isChecked()){
                    flagBox.setChecked(false);
                    CustomToast.makeToast(holder.activity, R.string.at_person_limit,
                            Toast.LENGTH_SHORT).show();
                }else {
                    // Unchecking at the cap still removes the person, so the count drops back to 9
                    // and the next check is accepted.
                    holder.checkedStates.put(((UserProfileBean) DiaryAtPersonActivity.getPeople(holder.activity).get(position)).genderCode+"", false);
                    holder.selectedPeople.remove(DiaryAtPersonActivity.getPeople(holder.activity).get(position));
                }
            }
        }
    }
}
