/*
 * Declares the operations a toolbar wrapper exposes to its host: window and menu callbacks, title,
 * subtitle, icon, logo and background, navigation mode, and overflow-menu queries. It also covers
 * collapsing action views, hierarchy state, and access to the wrapped Toolbar and its MenuHolder.
 * beginActionMode takes MenuCallbacks and a listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.Window;

public interface ToolbarControl {

    void setWindowCallbackHandle(Window.Callback windowCallback);

    void setMenuCallbacks(Menu menu, u1d3f.if_ menuCb);

    void clearMenu();

    int getDisplayOptions();

    void setCustomViewResource(int layoutResId);

    void setIconResource(int iconResId);

    void setLogo(Drawable logo);

    void setBackgroundDrawable(ColorDrawable backgroundDrawable);

    void setTitle(CharSequence title);

    void setSubtitle(CharSequence subtitle);

    void setNavigationMode(int mode);

    Context getContext();

    void setNavigationIcon(int resIac);

    int getNavigationMode();

    /**
     * The three overflow queries separately report whether a menu exists, whether it is open and
     * whether it can be opened.
     */
    boolean hasOverflowMenu();

    boolean isOverflowMenuShown();

    boolean canShowOverflowMenu();

    void collapseActionView();

    void saveHierarchyState();

    void restoreHierarchyState();

    void dismissPopupMenus();

    boolean hasExpandedActionView();

    Toolbar getToolbar();

    MenuHolder getMenuHolder();

    void beginActionMode(MenuCallbacks callback, MenuCallbacks.Listener listener);

    boolean isTitleTruncated();

    boolean hasLogo();
}
