/*
 * Holds a table that maps each Side constant's ordinal to a case number (LEFT 1, TOP 2, RIGHT 3,
 * BOTTOM 4), so code can switch on Side by plain ints.
 */
package unnamed;

final class SideSwitchMap
{
  static final int[] $SwitchMap$unnamed$Side = new int[Side.values().length];

  static
  {
    // Each slot is set in its own try, so a constant absent at run time leaves that slot at 0
    // while the others still load.
    try
    {
      $SwitchMap$unnamed$Side[Side.LEFT.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$unnamed$Side[Side.TOP.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$unnamed$Side[Side.RIGHT.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$unnamed$Side[Side.BOTTOM.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
  }
}
