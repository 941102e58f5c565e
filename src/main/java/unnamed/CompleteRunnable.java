/*
 * Main-thread callback that calls the network task's onStart, posted by TaskRunnable before the
 * task executes.
 */
package unnamed;

final class CompleteRunnable implements Runnable {

    private TaskExecutor.TaskRunnable runner;

    CompleteRunnable(TaskExecutor.TaskRunnable theRunner) {
        runner = theRunner;
    }

    @Override
    public final void run() {
        runner.task.onStart();
    }
}
