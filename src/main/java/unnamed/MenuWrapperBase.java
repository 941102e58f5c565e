/*
 * Base for menu wrappers that lazily wraps menu items and sub-menus and caches each result, so a
 * given source object maps to one wrapper until it is cleared or removed. Objects that are not of
 * the extended item or sub-menu types come back unchanged. Both caches are created on first use.
 * The clear and remove methods drop entries, so a later lookup builds a fresh wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Iterator;
import java.util.Map;

/**
 * 菜单包装基类，提供内部缓存功能
 * <p>包装后的 子菜单{@link SubMenu 实例} 与 菜单项{@link MenuItem 实例} 都作内部缓存处理</p>
 */
abstract class MenuWrapperBase<T> extends ObjectWrapper<T> {

    /**
     * Keyed by the source item. It stays null until the first wrap, which is why every method that
     * reads it checks for null first.
     */
    private Map<MenuItemWrapper, MenuItem> menuItemCache;
    private Map<ExtendedSubMenu, SubMenu> subMenuCache;

    final Context context;

    MenuWrapperBase(Context context, T frameworkObject) {
        super(frameworkObject);
        this.context = context;
    }

    final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof MenuItemWrapper)) {
            return menuItem;
        }

        MenuItemWrapper menuItemWrapper = (MenuItemWrapper) menuItem;

        if (menuItemCache == null) {
            menuItemCache = new u1d65<>();
        }

        // A cache hit returns the wrapper built earlier, keeping the same instance across repeated
        // calls.
        MenuItem wrappedMenuItem = menuItemCache.get(menuItem);
        if (wrappedMenuItem == null) {
            wrappedMenuItem = MenuSupport.ColorBlendHelper.wrap(context, menuItemWrapper);
            menuItemCache.put(menuItemWrapper, wrappedMenuItem);
        }
        return wrappedMenuItem;
    }

    final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof ExtendedSubMenu)) {
            return subMenu;
        }

        ExtendedSubMenu extendedSubMenu = (ExtendedSubMenu) subMenu;
        if (subMenuCache == null) {
            subMenuCache = new u1d65<>();
        }

        SubMenu wrappedSubMenu = subMenuCache.get(extendedSubMenu);
        if (wrappedSubMenu == null) {
            // 子菜单包装需要 API 14 及以上
            if (Build.VERSION.SDK_INT < 14) {
                throw new UnsupportedOperationException();
            }
            // The new wrapper is cached only after the API check passes, so a throw leaves the
            // cache unchanged.
            wrappedSubMenu = new SubMenuWrapper(context, extendedSubMenu);
            subMenuCache.put(extendedSubMenu, wrappedSubMenu);
        }
        return wrappedSubMenu;
    }

    // ============================================ functional methods ===================================================

    final void clearCache() {
        // Only cached wrappers are dropped; the wrapped menu objects themselves are not touched.
        if (menuItemCache != null) {
            menuItemCache.clear();
        }
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    final void removeItemsByGroup(int groupId) {
        if (menuItemCache == null) {
            return;
        }
        // The whole cache is scanned, and every cached item whose group id matches is removed
        // through the key-set iterator.
        for (Iterator<MenuItemWrapper> iterator = menuItemCache.keySet().iterator(); iterator.hasNext();) {
            MenuItem item = iterator.next();
            if (groupId == item.getGroupId()) {
                iterator.remove();
            }
        }
    }

    final void removeItemById(int itemId) {
        if (menuItemCache == null) {
            return;
        }
        for (Iterator<MenuItemWrapper> iterator = menuItemCache.keySet().iterator(); iterator.hasNext();) {
            MenuItem item = iterator.next();
            if (itemId == item.getItemId()) {
                iterator.remove();
                // The loop stops after the first match, so only one entry is removed even if
                // several cached items share the id.
                break;
            }
        }
    }
}
