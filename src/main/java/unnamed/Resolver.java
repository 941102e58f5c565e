/*
 * Contract that turns a name and bytes into RequestParams, then RequestParams into an HttpResult.
 */
package unnamed;

public interface Resolver
{
    public abstract RequestParams fetch(String name, byte data[])
        throws RequestException;

    public abstract HttpResult prepare(RequestParams params);
}
