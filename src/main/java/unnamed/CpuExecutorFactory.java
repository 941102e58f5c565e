/*
 * Creates a fixed thread pool sized from the processor count. AppComponent uses it as the CPU pool
 * behind the task executor.
 */
package unnamed;

import dagger.internal.Factory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CpuExecutorFactory implements Factory<ExecutorService> {
    private final SystemServicesModule systemServicesModule;

    private CpuExecutorFactory(SystemServicesModule systemServicesModule) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
    }

    public static CpuExecutorFactory create(SystemServicesModule systemServicesModule) {
        return new CpuExecutorFactory(systemServicesModule);
    }

    @Override
    public final ExecutorService get() {
        // The size is twice the processor count plus one: 4 cores give (4 << 1) + 1 = 9 threads.
        // Each get() makes a new pool.
        ExecutorService service = Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() << 1) + 1);
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return service;
        }
    }
}
