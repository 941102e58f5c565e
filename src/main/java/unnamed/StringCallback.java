/*
 * Callback pair that receives a string on success or on failure.
 */
package unnamed;

public abstract interface StringCallback
{
    public abstract void onSuccess(String paramString);

    public abstract void onFailure(String paramString);
}
