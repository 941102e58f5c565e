/*
 * Immutable pair of booleans set at construction; the one-argument constructor sets the second to
 * false.
 */
package unnamed;

public final class BooleanPairHolder
{
  public final boolean first;
  public final boolean second;

  public BooleanPairHolder(boolean first)
  {
    this(first, false);
  }

  public BooleanPairHolder(boolean first, boolean second)
  {
    this.first = first;
    this.second = second;
  }
}
