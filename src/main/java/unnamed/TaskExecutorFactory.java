/*
 * Wraps the executor from its provider in a new TaskExecutor. In AppComponent that provider is the
 * CPU pool, and the result becomes each presenter's mExecutor.
 */
package unnamed;

import dagger.internal.Factory;
import java.util.concurrent.ExecutorService;

public final class TaskExecutorFactory implements Factory<TaskExecutor> {
    private final SystemServicesModule systemServicesModule;
    private final DoubleCheckProvider<ExecutorService> executorProvider;

    private TaskExecutorFactory(SystemServicesModule systemServicesModule, DoubleCheckProvider<ExecutorService> executorProvider) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
        assert (executorProvider != null);
        this.executorProvider = executorProvider;
    }

    public static TaskExecutorFactory create(SystemServicesModule systemServicesModule, DoubleCheckProvider<ExecutorService> executorProvider) {
        return new TaskExecutorFactory(systemServicesModule, executorProvider);
    }

    @Override
    public final TaskExecutor get() {
        // A new wrapper is made on every call, but the pool inside is whatever the provider
        // returns, so several wrappers can share one pool.
        return new TaskExecutor(this.executorProvider.get());
    }
}
