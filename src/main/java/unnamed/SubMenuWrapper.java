/*
 * Adapts an ExtendedSubMenu held by MenuWrapperBase to the platform SubMenu interface. Header and
 * icon calls are forwarded to the wrapped sub-menu unchanged. getItem passes the wrapped item
 * through wrapMenuItem, so callers get a wrapped MenuItem rather than the underlying one.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper
  extends MenuWrapperBase
  implements SubMenu
{
  public SubMenuWrapper(Context paramContext, ExtendedSubMenu paramExtendedSubMenu)
  {
    super(paramContext, paramExtendedSubMenu);
  }
  
  @Override
  public final SubMenu setHeaderTitle(int paramInt)
  {
    ((ExtendedSubMenu)this.wrapped).setHeaderTitle(paramInt);
    // Returns this wrapper rather than the wrapped sub-menu, so chained calls stay on the SubMenu
    // adapter.
    return this;
  }
  
  @Override
  public final SubMenu setHeaderTitle(CharSequence paramCharSequence)
  {
    ((ExtendedSubMenu)this.wrapped).setHeaderTitle(paramCharSequence);
    return this;
  }
  
  @Override
  public final SubMenu setHeaderIcon(int paramInt)
  {
    ((ExtendedSubMenu)this.wrapped).setHeaderIcon(paramInt);
    return this;
  }
  
  @Override
  public final SubMenu setHeaderIcon(Drawable paramDrawable)
  {
    ((ExtendedSubMenu)this.wrapped).setHeaderIcon(paramDrawable);
    return this;
  }
  
  @Override
  public final SubMenu setHeaderView(View paramView)
  {
    ((ExtendedSubMenu)this.wrapped).setHeaderView(paramView);
    return this;
  }
  
  @Override
  public final void clearHeader()
  {
    ((ExtendedSubMenu)this.wrapped).clearHeader();
  }
  
  @Override
  public final SubMenu setIcon(int paramInt)
  {
    ((ExtendedSubMenu)this.wrapped).setIcon(paramInt);
    return this;
  }
  
  @Override
  public final SubMenu setIcon(Drawable paramDrawable)
  {
    ((ExtendedSubMenu)this.wrapped).setIcon(paramDrawable);
    return this;
  }
  
  @Override
  public final MenuItem getItem()
  {
    // The wrapped sub-menu's own item is never returned directly.
    return wrapMenuItem(((ExtendedSubMenu)this.wrapped).getItem());
  }
}
