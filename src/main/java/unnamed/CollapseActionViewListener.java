/*
 * Click listener that collapses the MenuItemImpl found at toolbar.ʽ.ˊ, doing nothing when
 * toolbar.ʽ or that item is null; ToolbarWidgetWrapper.collapseActionView repeats the same lookup.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;

public final class CollapseActionViewListener
    implements android.view.View.OnClickListener
{
    private Toolbar toolbar;

    public CollapseActionViewListener(Toolbar toolbar1)
    {
        toolbar = toolbar1;
    }

    public final void onClick(View view)
    {
        MenuItemImpl menuItemImpl;
        if (toolbar.ʽ == null)
        {
            menuItemImpl = null;
        }
        else
        {
            menuItemImpl = toolbar.ʽ.ˊ;
        }
        if (menuItemImpl != null)
            menuItemImpl.collapseActionView();
    }
}
