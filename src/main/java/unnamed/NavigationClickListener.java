/*
 * Forwards clicks on the toolbar's navigation button to the wrapper's window callback as a
 * menu-item selection with feature id 0. The ActionMenuItem is built once, in the constructor,
 * from the wrapper's title. Clicks are dropped while windowCallback is null or menuPrepared is
 * false.
 */
package unnamed;

import android.view.View;

final class NavigationClickListener
    implements android.view.View.OnClickListener
{
    private ToolbarWidgetWrapper wrapper;
    private ActionMenuItem menuItem;

    NavigationClickListener(ToolbarWidgetWrapper toolbarwidgetwrapper)
    {
        wrapper = toolbarwidgetwrapper;
        menuItem = new ActionMenuItem(wrapper.toolbar.getContext(), wrapper.title);
    }

    public final void onClick(View view)
    {
        if (wrapper.windowCallback != null && wrapper.menuPrepared)
            wrapper.windowCallback.onMenuItemSelected(0, menuItem);
    }
}
