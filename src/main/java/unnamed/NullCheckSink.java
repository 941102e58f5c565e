/*
 * Single-instance Sink that throws NullPointerException for null and otherwise does nothing.
 */
package unnamed;

// Rejects null values
public enum NullCheckSink implements Sink<Object>
{
    INSTANCE;

    @Override
    public final void accept(Object value) {
        if (value == null)
            throw new NullPointerException();
    }
}
