/*
 * One-method consumer of a value of type T.
 */
package unnamed;

public interface Sink<T>
{
    public abstract void accept(T obj);
}
