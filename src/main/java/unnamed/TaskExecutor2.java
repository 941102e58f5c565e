package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * One background thread for the tracker's work, run in the order given.
 */
public final class TaskExecutor2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Waits (at most five seconds) until every task queued so far has run. */
    public static void drain() {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            // The tracker never stops the app: a late queue is left to finish later.
        }
    }
}
