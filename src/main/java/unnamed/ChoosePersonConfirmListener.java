/*
 * Confirm handler for the person-choosing screen. It turns each selected profile into an AtMode,
 * using genderCode as the id and cityName as the name, and then checks the count. With zero or
 * more than one selection, it posts a toast to the UI thread and keeps the screen open. With
 * exactly one, it returns that person to the caller in a result intent and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.shop.activity.ChoosePersonActivity;

import java.util.ArrayList;

public final class ChoosePersonConfirmListener implements View.OnClickListener
{
  /**
   * Read by the toast runnables through their parent reference.
   */
  final ChoosePersonActivity activity;

  public ChoosePersonConfirmListener(ChoosePersonActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    ArrayList<AtMode> selectedPersonList = new ArrayList<AtMode>();

    // Unchecked cast: adapter.selectedPersons must hold UserProfileBean objects.
    ArrayList<UserProfileBean> selectedList = (ArrayList<UserProfileBean>)activity.adapter.selectedPersons;

    for (int i = 0; i < selectedList.size(); i++)
    {
      AtMode at = new AtMode();
      at.setAtCID(((UserProfileBean)selectedList.get(i)).genderCode);
      at.setAtName(((UserProfileBean)selectedList.get(i)).cityName);
      selectedPersonList.add(at);
    }

    if (selectedPersonList.size() == 0)
    {
      activity.runOnUiThread(new ChoosePersonEmptyToast(this));
      return;
    }

    // More than one is rejected here, although the list listener allows up to ten to be checked.
    if (selectedPersonList.size() > 1)
    {
      activity.runOnUiThread(new ChoosePersonTooManyToast(this));

      return;
    }

    Bundle bundle = new Bundle();

    bundle.putParcelableArrayList("uidList", selectedPersonList);
    bundle.putInt("type", ChoosePersonActivity.getPersonType(activity));

    Intent intent = new Intent();
    intent.putExtras(bundle);

    // The extras carry the single AtMode under "uidList" and the choose type.
    activity.setResult(Activity.RESULT_OK, intent);
    // Finishing after setResult delivers RESULT_OK and the extras to the launching activity.
    activity.finish();
  }
}
