package unnamed;

/**
 * The application component's module of shared services (executors, event bus, asset store);
 * its factories make each one.
 */
public final class SystemServicesModule {
}
