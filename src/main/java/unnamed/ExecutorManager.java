package unnamed;

import java.util.concurrent.ExecutorService;

/** The one executor that the background service's startup and the neighbor work share. */
public final class ExecutorManager {

    private static final ExecutorManager instance = new ExecutorManager();

    /** Set by the first user that finds it null. */
    public volatile ExecutorService executor;

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return instance;
    }
}
