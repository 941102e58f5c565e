/*
 * Wraps the platform factories for accessibility CollectionInfo and CollectionItemInfo, returning
 * each result typed as Object so callers can hold collection and cell metadata without naming
 * those nested types.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityCollectionHelper {
    public static Object obtainCollectionInfo(int rowCount, int columnCount, boolean hierarchical, int selectionMode) {
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode);
    }

    public static Object obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected);
    }
}
