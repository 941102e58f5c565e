/*
 * Thin static wrappers that take and return plain Object, so callers can handle accessibility
 * collection data without naming the AccessibilityNodeInfo types; each call casts its arguments
 * and forwards to the platform method.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityCollectionCompat
{
  /**
   * The first argument must be an AccessibilityNodeInfo and the second a CollectionInfo, or the
   * cast throws ClassCastException.
   */
  public static void setCollectionInfo2(Object info, Object collectionInfo)
  {
    ((AccessibilityNodeInfo)info).setCollectionInfo((AccessibilityNodeInfo.CollectionInfo)collectionInfo);
  }

  public static void setCollectionItemInfo2(Object info, Object itemInfo)
  {
    ((AccessibilityNodeInfo)info).setCollectionItemInfo((AccessibilityNodeInfo.CollectionItemInfo)itemInfo);
  }

  public static Object obtainCollectionInfo(int rowCount, int columnCount, boolean hierarchical, int selectionMode)
  {
    return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical);
  }

  public static Object obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading)
  {
    return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading);
  }
}
