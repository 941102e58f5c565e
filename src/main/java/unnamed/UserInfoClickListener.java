/*
 * On click, dismisses the confirm dialog, then runs a UserInfoRunnable built from this listener on
 * the shared executor from ExecutorHolder, so that work runs off the calling thread.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.concurrent.Executors;

public final class UserInfoClickListener implements View.OnClickListener {
   final UserInfoActivity activity;
   private ConfirmDialog dialog;

   public UserInfoClickListener(UserInfoActivity activity, ConfirmDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View button) {
      this.dialog.dismiss();
      ExecutorHolder executorHolder = ExecutorHolder.getInstance();
      UserInfoRunnable userInfoRunnable = new UserInfoRunnable(this);
      // The shared executor is created lazily as a cached thread pool on first use.
      if (executorHolder.executorService == null) {
         executorHolder.executorService = Executors.newCachedThreadPool();
      }
      executorHolder.executorService.execute(userInfoRunnable);

   }
}
