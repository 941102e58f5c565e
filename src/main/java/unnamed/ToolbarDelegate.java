/*
 * Declares toolbar operations for dismissing popups, icon and logo queries, showing and hiding the
 * overflow menu with boolean results, the window callback and title, and menu setup.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

public interface ToolbarDelegate {

    void dismissPopups();

    boolean hasIcon();

    void setIcon(int pResId);

    boolean hasLogo();

    boolean isOverflowMenuShowing();

    boolean hideOverflowMenu();

    boolean showOverflowMenu();

    void setWindowCallback(Window.Callback pCallback);

    void setWindowTitle(CharSequence pTitle);

    void setMenuPrepared();

    void setMenu(Menu pMenu, u1d3f.if_ pCb);
}
