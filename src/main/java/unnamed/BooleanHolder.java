/*
 * Immutable carrier for a single boolean value, set once in the constructor.
 */
package unnamed;

public final class BooleanHolder
{
  public final boolean value;

  public BooleanHolder(boolean value)
  {
    this.value = value;
  }
}
