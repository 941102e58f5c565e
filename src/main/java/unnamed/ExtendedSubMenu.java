/*
 * Joins MenuWrapper and Android's SubMenu into one type and adds no members.
 */
package unnamed;

import android.view.SubMenu;

public interface ExtendedSubMenu extends MenuWrapper, SubMenu {
}
