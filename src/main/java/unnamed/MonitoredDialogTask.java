/*
 * Runs a task while a dialog is tied to a MonitoredActivity's lifecycle; the task registers itself
 * as a listener at construction unless it is already present. After the task finishes or throws,
 * cleanup is posted to the handler. If the activity is destroyed first, cleanup runs at once and
 * the pending post is removed. Activity stop cancels the dialog, and start shows it again.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;

import com.ralnevio.ui.camera.MonitoredActivity;

public final class MonitoredDialogTask extends MonitoredActivity.LifecycleListener implements Runnable {

	final MonitoredActivity activity;
	private final CleanupRunnable cleanup = new CleanupRunnable(this);
	final Dialog dialog;

	private final Handler handler;
	private final Runnable task;

	public MonitoredDialogTask(MonitoredActivity monitoredActivity, Runnable runnable, Dialog taskDialog,
			Handler taskHandler) {
		this.activity = monitoredActivity;
		this.dialog = taskDialog;
		this.task = runnable;
		if (!this.activity.listeners.contains(this)) {
			this.activity.listeners.add(this);
		}
		this.handler = taskHandler;
	}

	@Override
	public final void run() {
		try {
			this.task.run();
		} finally {
			this.handler.post(this.cleanup);
		}
	}

	@Override
	public final void destroy() {
		this.cleanup.run();
		this.handler.removeCallbacks(this.cleanup);
	}

	@Override
	public final void stop() {
		this.dialog.cancel();
	}

	@Override
	public final void start() {
		this.dialog.show();
	}
}
