/*
 * Wraps a new single-thread executor in a TaskExecutor on every get(). Tasks queue behind each
 * other on one worker thread, and AppComponent exposes it through getTaskExecutor().
 */
package unnamed;

import dagger.internal.Factory;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorFactory implements Factory<TaskExecutor> {
    private final SystemServicesModule systemServicesModule;

    private SingleThreadExecutorFactory(SystemServicesModule systemServicesModule) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
    }

    public static SingleThreadExecutorFactory create(SystemServicesModule systemServicesModule) {
        return new SingleThreadExecutorFactory(systemServicesModule);
    }

    @Override
    public final TaskExecutor get() {
        return new TaskExecutor(Executors.newSingleThreadExecutor());
    }
}
