/*
 * A click handler for a confirm dialog's OK button. It builds a ProfileSyncTask from itself and
 * runs it on the host's executor, which is created as a cached thread pool on first use and reused
 * by later clicks. It then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.Executors;

final class ConfirmClickListener2 implements View.OnClickListener{
    @Override
	public final void onClick(View v) {
		ProfileSyncTask task = new ProfileSyncTask(this);
		// 线程池按需创建
		if (host.executorService == null) {
			host.executorService = Executors.newCachedThreadPool();
		}
		host.executorService.execute(task);
		dialog.dismiss();
		
	}
    private ExecutorHolder   host   =   null; 
    private ConfirmDialog  dialog = null;
    final UserInfoItemClickListener    outer;
    ConfirmClickListener2(UserInfoItemClickListener outer, 
    		ExecutorHolder   host, ConfirmDialog  dialog) {
        super();
        this.outer  =  outer;
		this.host   =  host; 
        this.dialog =  dialog;
	}
}
