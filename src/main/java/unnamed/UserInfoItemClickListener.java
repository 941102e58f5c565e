package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.concurrent.Executors;

/**
 * Handles a choice in the user-info action dialog.
 */
public final class UserInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UserInfoActivity activity;
  private ActionDialog dialog;

  public UserInfoItemClickListener(UserInfoActivity paramUserInfoActivity, ActionDialog paramActionDialog)
  {
    this.activity = paramUserInfoActivity;
    this.dialog = paramActionDialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The dialog closes first, for every position.
    this.dialog.dismiss();
    // This is set for every click, even positions that trigger no action.
    this.activity.isBlacklisted = true;
    ExecutorHolder localTaskRunner = ExecutorHolder.getInstance();
    // Positions 0 and 2 open a confirmation popup with the same title before anything runs;
    // position 1 runs DiaryActionTask at once, with no confirmation; other positions do nothing
    // further.
    switch (paramInt)
    {
    case 0:
    {
      PopupDialog localPopupDialog2 = new PopupDialog(UserInfoActivity.getSelf(this.activity));
      localPopupDialog2.titleView.setText(2131165939);
      localPopupDialog2.positiveButton.setOnClickListener(new OptionConfirmListener(this, localTaskRunner, localPopupDialog2));
      localPopupDialog2.negativeButton.setOnClickListener(new DismissOnClickListener3(this, localPopupDialog2));
      return;
    }
    case 1:
    {
      DiaryActionTask localDiaryActionTask = new DiaryActionTask(this);
      // the runner's thread pool is created on first use
      if (localTaskRunner.executorService == null)
        localTaskRunner.executorService = Executors.newCachedThreadPool();
      localTaskRunner.executorService.execute(localDiaryActionTask);
      return;
    }
    case 2:
    {
      PopupDialog localPopupDialog1 = new PopupDialog(UserInfoActivity.getSelf(this.activity));
      localPopupDialog1.titleView.setText(2131165939);
      localPopupDialog1.positiveButton.setOnClickListener(new ConfirmClickListener2(this, localTaskRunner, localPopupDialog1));
      localPopupDialog1.negativeButton.setOnClickListener(new DismissClickListener12(this, localPopupDialog1));
      break;
    }
    default:
      break;
    }
  }
}
