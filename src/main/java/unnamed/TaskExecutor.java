/*
 * Wraps an ExecutorService and defines two Runnable wrappers that run work at background thread
 * priority. TaskRunnable runs a NetworkTask on a worker thread and posts its callbacks to the main
 * looper through one shared Handler: onStart, then onSuccess or onError, then onFinish. Because
 * both posts go to the same Handler, the main thread runs them in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;

public final class TaskExecutor {

    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ExecutorService executor;

    public TaskExecutor(ExecutorService executorService) {
        if (executorService == null) {
            throw new NullPointerException(String.valueOf("executorService cannot be null"));
        }
        executor = (ExecutorService) executorService;
    }

    /**
     * Runs a plain Runnable, such as a preloader, at background priority.
     */
    public final class Job<T extends Runnable> implements Runnable {

        final T task;

        public Job(T theTask) {
            task = theTask;
        }

        @Override
        public final void run() {
            // Changes the calling pool thread's priority, which stays lowered for later work on
            // that thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            task.run();
        }
    }

    public final class TaskRunnable<R>
            implements Runnable {

        final NetworkTask<R> task;

        public TaskRunnable(final NetworkTask<R> theTask) {
            task = theTask;
        }

        @Override
        public final void run() {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Queued before execute starts, so onStart runs on the main thread while execute may
            // already be running.
            mainHandler.post(new CompleteRunnable(this));
            R result = null;
            Exception error = null;

            try {
                // Only a normal return sets result; an exception leaves it null and is kept for
                // onError.
                result  = task.execute();
            } catch (Exception apiException) {
                error = apiException;
            }

            mainHandler.post(new ResultDelivery(result, error));
        }

        final class ResultDelivery implements Runnable {

            private final R result;
            private final Exception error;

            private ResultDelivery(R theResult, Exception theError) {
                result = theResult;
                error = theError;
            }

            @Override
            public final void run() {

                // A null result with no exception calls neither onSuccess nor onError, only
                // onFinish.
                if (result != null) {
                    task.onSuccess(result);
                } else if (error != null) {
                    task.onError(error);
                }
                // Runs last in every case, after whichever outcome callback was chosen.
                task.onFinish();
            }
        }
    }
}
