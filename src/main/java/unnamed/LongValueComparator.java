/*
 * Orders SelectableItem objects by their url parsed as a long, largest first; e.g. "5" and "12"
 * sort as 12 then 5. A url that is not a number throws NumberFormatException.
 */
package unnamed;

import java.util.Comparator;

public final class LongValueComparator
  implements Comparator
{
  public final int compare(Object first, Object second)
  {
    String firstText = ((SelectableItem)first).url;
    String secondText = ((SelectableItem)second).url;
    long firstValue = Long.valueOf(firstText).longValue();
    long secondValue = Long.valueOf(secondText).longValue();
    int result = -(firstValue < secondValue ? -1 : firstValue == secondValue ? 0 : 1);
    return result;
  }
}
