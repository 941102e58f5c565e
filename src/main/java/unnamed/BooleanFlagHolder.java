/*
 * Immutable wrapper carrying one boolean flag, fixed at construction.
 */
package unnamed;

public final class BooleanFlagHolder
{
  public final boolean flag;

  public BooleanFlagHolder(boolean flag)
  {
    this.flag = flag;
  }
}
