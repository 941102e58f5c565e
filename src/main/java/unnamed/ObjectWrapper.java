/*
 * Holds one value; the value constructor rejects null, while the no-argument one leaves it null.
 */
package unnamed;

public class ObjectWrapper<T>
{
    public ObjectWrapper()
    {
    }
    
    ObjectWrapper(T wrapped)
    {
        if (wrapped == null)
        {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.wrapped = wrapped;
    }
    
    T wrapped;
}
