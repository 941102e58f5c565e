package unnamed;

/**
 * Gives a value of the application component (an executor, the event bus, a model...).
 */
public interface ValueProvider<T> {
    T get();
}
