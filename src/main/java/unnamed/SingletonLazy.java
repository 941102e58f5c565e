/*
 * Gives dagger's Lazy contract over a Provider: the first get() takes the value from the provider
 * under a lock, and once a value is stored, later calls return it without locking.
 */
package unnamed;

import javax.inject.Provider;
import dagger.Lazy;

/**
 * Lazy value taken once from the provider, using double-checked locking.
 *
 * @param <T> Type of the lazy value
 */
public final class SingletonLazy<T> implements Lazy<T>
{
    private volatile Object instance;
    private final Provider<T> provider;

    private static final Object UNINITIALIZED = new Object();

    private SingletonLazy(Provider<T> provider)
    {
        instance = UNINITIALIZED;

        assert provider != null;
        this.provider = provider;

    }

    @Override
    public T get()
    {
        Object obj = instance;
        // The second check inside the lock stops two threads that both saw the sentinel from
        // calling the provider twice.
        if (obj == UNINITIALIZED)
            synchronized (this)
            {
                obj = instance;
                if (obj == UNINITIALIZED)
                    instance = obj = SingletonLazy.this.provider.get();
            }

        @SuppressWarnings("unchecked")
        final Object obj1 = obj;
        return (T) (obj1);
    }

    public static <T> SingletonLazy<T> of(Provider<T> provider)
    {
        if (provider == null)
            throw new NullPointerException();

        return new SingletonLazy<T>(provider);
    }
}
