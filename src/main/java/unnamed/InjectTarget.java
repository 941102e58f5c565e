package unnamed;

/**
 * A screen whose views a $$ViewInjector fills and resets.
 */
public interface InjectTarget {
}
