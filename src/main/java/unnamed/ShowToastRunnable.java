/*
 * Shows the create_group_member_least toast in the create-group listener's activity context,
 * posted to the UI thread when no members are selected.
 */
package unnamed;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
  private CreateGroupClickListener listener;

  ShowToastRunnable(CreateGroupClickListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    CustomToast.makeToast(listener.activity.activity, R.string.create_group_member_least, Toast.LENGTH_SHORT).show();
  }
}
