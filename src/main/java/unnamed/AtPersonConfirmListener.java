/*
 * Turns the people selected in the activity's adapter into AtMode entries and returns them as the
 * "uidList" extra with RESULT_OK, then finishes. With nobody selected, it posts a toast to the UI
 * thread and keeps the screen open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.diary.DiaryAtPersonActivity;

import java.util.ArrayList;

public final class AtPersonConfirmListener implements View.OnClickListener
{
    final DiaryAtPersonActivity activity;
    
    public AtPersonConfirmListener(DiaryAtPersonActivity atPersonActivity)
    {
        this.activity = atPersonActivity;
    }
    
    public final void onClick(View view)
    {
        ArrayList<AtMode> atList = new ArrayList();
        ArrayList<UserProfileBean> selectedPeople = (ArrayList<UserProfileBean>) this.activity.adapter.selectedPeople;
        for (int i = 0; i < selectedPeople.size(); i++)
        {
            AtMode place = new AtMode();
            // Each AtMode takes its ID from the bean's genderCode and its name from cityName, in
            // selection order.
            place.setAtCID(selectedPeople.get(i).genderCode);
            place.setAtName(((UserProfileBean)selectedPeople.get(i)).cityName);
            atList.add(place);
        }
        
        // Returning here leaves no result set, so the picker stays open for another try.
        if (atList.size() == 0)
        {
            this.activity.runOnUiThread(new AtPersonToastRunnable(this));
            return;
        }
        
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("uidList", atList);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
