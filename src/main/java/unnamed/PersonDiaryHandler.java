/*
 * Main-thread handler for the person diary screen that turns numbered messages into UI updates.
 * These cover showing and dismissing the loading dialog, showing report results, closing the
 * screen when a diary is deleted or not permitted, and refreshing the diary list. Codes not listed
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
import com.ralnevio.ui.freshnews.PersonDiaryActivity;

public final class PersonDiaryHandler extends Handler
{
  private PersonDiaryActivity activity;

  public PersonDiaryHandler(PersonDiaryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // 216 shows the loading dialog, which a touch outside it can cancel.
    case 216:
      activity.loadingDialog.setCanceledOnTouchOutside(true);
      activity.loadingDialog.show();
      break;
    case 217:
      // The report counts as done only when obj's text equals true, ignoring case; any other text
      // shows the failure toast.
      if (Boolean.valueOf(msg.obj.toString()).booleanValue())
        CustomToast.makeToast(activity.self, activity.getResources().getString(R.string.person_diary_report_done), Toast.LENGTH_SHORT).show();
      else
        CustomToast.makeToast(activity.self, activity.getResources().getString(R.string.person_diary_report_fail), Toast.LENGTH_SHORT).show();
      // Dismissed after either toast, closing the dialog opened by 216.
      activity.loadingDialog.dismiss();
      break;
    // Codes 4 and 5 both show a toast and then finish the activity.
    case 4:
      CustomToast.makeToast(activity.self, activity.getResources().getString(R.string.person_diary_deleted), Toast.LENGTH_SHORT).show();
      activity.finish();
      break;
    case 5:
      CustomToast.makeToast(activity.self, activity.getResources().getString(R.string.person_diary_no_right), Toast.LENGTH_SHORT).show();
      activity.finish();
      break;
    case 231:
      PersonDiaryActivity.getDiaryAdapter(activity).notifyDataSetChanged();
      break;
    // 211 refreshes the adapter and tells the activity the list changed before checking the
    // result.
    case 211:
      PersonDiaryActivity.getDiaryAdapter(activity).notifyDataSetChanged();
      PersonDiaryActivity.onDiaryListChanged(activity);

      // A missing result key reads as false, so the load-failure toast is shown.
      if (!msg.getData().getBoolean("result"))
      {
        CustomToast.makeToast(activity.self, R.string.person_diary_load_fail, Toast.LENGTH_SHORT)
        .show();
      }
      break;
    }
  }
}
