/*
 * Handles a tap in a user-info action list. It closes the action dialog, sets the activity's
 * isBlacklisted flag, then acts by position. Positions 0 and 2 open a confirmation popup, each
 * with its own confirm listener. Position 1 runs a DiaryActionTask on the shared ExecutorHolder
 * thread pool.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.concurrent.Executors;

public final class UserInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UserInfoActivity activity;
  private ActionDialog dialog;

  public UserInfoItemClickListener(UserInfoActivity userInfoActivity, ActionDialog actionDialog)
  {
    this.activity = userInfoActivity;
    this.dialog = actionDialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.dialog.dismiss();
    // The flag is set before the switch, so it holds for every position, even one that matches no
    // case.
    this.activity.isBlacklisted = true;
    // Fetched once here and either handed to the confirm listeners of positions 0 and 2 or used
    // directly for position 1.
    ExecutorHolder runner = ExecutorHolder.getInstance();
    switch (position)
    {
    case 0:
    {
      PopupDialog popup = new PopupDialog(UserInfoActivity.getSelf(this.activity));
      popup.titleView.setText(R.string.user_report_confirm);
      popup.positiveButton.setOnClickListener(new OptionConfirmListener(this, runner, popup));
      popup.negativeButton.setOnClickListener(new DismissOnClickListener3(this, popup));
      return;
    }
    case 1:
    {
      DiaryActionTask task = new DiaryActionTask(this);
      // the runner's thread pool is created on first use
      if (runner.executorService == null)
        runner.executorService = Executors.newCachedThreadPool();
      runner.executorService.execute(task);
      return;
    }
    case 2:
    {
      PopupDialog popup = new PopupDialog(UserInfoActivity.getSelf(this.activity));
      popup.titleView.setText(R.string.user_report_confirm);
      popup.positiveButton.setOnClickListener(new ConfirmClickListener2(this, runner, popup));
      popup.negativeButton.setOnClickListener(new DismissClickListener12(this, popup));
      break;
    }
    // Any position other than 0 to 2 only gets the dismissal and the flag above.
    default:
      break;
    }
  }
}
