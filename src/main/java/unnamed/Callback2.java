/*
 * Single-method callback with no arguments or result, invoked through onComplete.
 */
package unnamed;

public interface Callback2
{
  public abstract void onComplete();
}
