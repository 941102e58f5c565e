/*
 * Unregisters a MonitoredDialogTask from its activity's listeners and dismisses the task's dialog
 * if it is still showing.
 */
package unnamed;

final class CleanupRunnable implements Runnable {
	
	private MonitoredDialogTask task;
	
	CleanupRunnable(MonitoredDialogTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		this.task.activity.listeners.remove(task);
		if ((this.task.dialog != null) && this.task.dialog.isShowing())
			this.task.dialog.dismiss();
	}
}
