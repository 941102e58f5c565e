/*
 * Creates a fixed pool of four threads, which AppComponent returns from networkExecutor().
 */
package unnamed;

import dagger.internal.Factory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkExecutorFactory implements Factory<ExecutorService> {
    private final SystemServicesModule systemServicesModule;

    private NetworkExecutorFactory(SystemServicesModule systemServicesModule) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
    }

    public static NetworkExecutorFactory create(SystemServicesModule systemServicesModule) {
        return new NetworkExecutorFactory(systemServicesModule);
    }

    @Override
    public final ExecutorService get() {
        // The size does not depend on the processor count. A fifth task submitted while four are
        // running waits in the pool's unbounded queue.
        ExecutorService service = Executors.newFixedThreadPool(4);
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return service;
        }
    }
}
