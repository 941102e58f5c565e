/*
 * Updates the choose-person list on the main thread when messages arrive. Message 161 unchecks
 * every person and redraws; message 162 only redraws with whatever the adapter already holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.more.ChoosePersonActivity;

public final class ChoosePersonHandler extends Handler {
    private ChoosePersonActivity activity;

    public ChoosePersonHandler(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 161) {
            ChoosePersonActivity.getTag();
            ChoosePersonActivity.getPersons(activity).size();
            ChoosePersonActivity chooseActivity = activity;
            // Uncheck every person
            for (int i = 0; i < chooseActivity.persons.size(); i++) {
                chooseActivity.adapter.checkedStates.put(((UserProfileBean) chooseActivity.persons.get(i)).genderCode, false);
            }

            // The check boxes only reflect checkedStates after the adapter redraws.
            activity.adapter.notifyDataSetChanged();
            ChoosePersonActivity.getTag();
            ChoosePersonActivity.getHandler().hashCode();
            return;
        }

        if (message.what == 162) {
            ChoosePersonActivity.getTag();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
