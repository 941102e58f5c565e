/*
 * Runs on the UI thread to show the countdown's remaining value. When that value is zero, it stops
 * the countdown through the manager.
 */
package unnamed;

final class CountdownTick implements Runnable {
  private CountdownTask task;

  CountdownTick(CountdownTask task) {
    this.task = task;
  }
      @Override
    public final void run() {
        task.manager.callback.showErrorCode(task.remaining);
        if(task.remaining == 0) {
            SmsCodeManager.cancelCountdown(task.manager);
        }
    }
}
