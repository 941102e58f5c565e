package unnamed;

/**
 * A provider that makes its value from a module of the application component.
 */
public interface Factory<T> extends ValueProvider<T> {
}
