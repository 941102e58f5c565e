/*
 * Builds a ContextHolder around the application Context from ApplicationFactory. AppComponent
 * hands the holder to the login presenter injector.
 */
package unnamed;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<ContextHolder> {
    private final SystemServicesModule systemServicesModule;
    private final ApplicationFactory applicationProvider;


    private StorageFactory(SystemServicesModule systemServicesModule, ApplicationFactory applicationProvider) {
        assert (systemServicesModule != null);
        this.systemServicesModule = systemServicesModule;
        assert (applicationProvider != null);
        this.applicationProvider = applicationProvider;
    }

    public static StorageFactory create(SystemServicesModule systemServicesModule, ApplicationFactory applicationProvider) {
        return new StorageFactory(systemServicesModule, applicationProvider);
    }

    @Override
    public ContextHolder get() {
        // Calls the application factory on each get(), so a null application makes this throw
        // NullPointerException here.
        return new ContextHolder(applicationProvider.get());
    }
}
