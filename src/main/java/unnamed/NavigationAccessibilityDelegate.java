/*
 * Accessibility delegate that lets the drawer layout's own delegate add node info only while the
 * drawer is closed. It keeps the DrawerLayoutHost and calls isDrawerOpen on every event, so the
 * decision follows the drawer's current state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class NavigationAccessibilityDelegate extends AccessibilityDelegateBase {
  private DrawerLayoutHost drawerHost;
  
  NavigationAccessibilityDelegate(DrawerLayoutHost drawerLayoutHost) {
    this.drawerHost = drawerLayoutHost;
  }
  
  @Override
  public final void onInitializeAccessibilityNodeInfo(View paramView, AccessibilityNodeInfoWrapper paramNodeInfo) {
    // The base info is filled first, and the layout delegate then works on the same node.
    super.onInitializeAccessibilityNodeInfo(paramView, paramNodeInfo);
    if (!this.drawerHost.isDrawerOpen() && this.drawerHost.drawerLayout.accessibilityDelegate != null)
      this.drawerHost.drawerLayout.accessibilityDelegate.onInitializeAccessibilityNodeInfo(paramView, paramNodeInfo); 
  }
  
  @Override
  public final boolean onPerformAccessibilityAction(View paramView, int paramInt, Bundle paramBundle) {
    if (super.onPerformAccessibilityAction(paramView, paramInt, paramBundle))
      return true; 
    if (!this.drawerHost.isDrawerOpen() && this.drawerHost.drawerLayout.accessibilityDelegate != null)
      return false; 
    return false;
  }
}
