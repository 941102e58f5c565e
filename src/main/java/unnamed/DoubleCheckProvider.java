/*
 * Caches the first result of a wrapped Provider. get() calls the provider under the lock only
 * while nothing is stored, and a call that throws leaves the value unset, so a later get() tries
 * again.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Thread-safe provider that caches the first value of the wrapped provider,
 * using double-checked locking.
 *
 * @param <T> Type of the provided value
 */

public final class DoubleCheckProvider<T> implements Provider<T>
{
    private volatile Object instance;
    private final Provider<T> provider;

    /**
     * A private sentinel rather than null marks the empty state, so a provider that returns null
     * has that null stored and is not called again.
     */
    private static final Object UNINITIALIZED = new Object();

    private DoubleCheckProvider(Provider<T> provider)
    {
        instance = UNINITIALIZED;

        assert provider != null;
        this.provider = provider;

    }

    @Override
    public T get()
    {
        Object obj = instance;
        if (obj == UNINITIALIZED)
            synchronized (this)
            {
                obj = instance;
                if (obj == UNINITIALIZED)
                    instance = obj = DoubleCheckProvider.this.provider.get();
            }

        @SuppressWarnings("unchecked")
        final Object obj1 = obj;
        return (T) (obj1);
    }

    public static <T> DoubleCheckProvider<T> of(Provider<T> provider)
    {
        if (provider == null)
            throw new NullPointerException();

        return new DoubleCheckProvider<T>(provider);
    }
}
