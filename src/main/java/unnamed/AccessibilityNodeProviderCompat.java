/*
 * Chooses a version-specific factory once, when the class loads, and uses it to build the
 * platform-side provider object for each instance made with the no-argument constructor. On API 19
 * and up the new instance is handed to a KitKatNodeProviderBridge, and on API 16 to 18 to a
 * MediaBrowserBridge, each wrapped by a proxy factory. Below 16 no platform object is made, so
 * getProvider returns null. The four query and action methods return null or false here, so real
 * answers come only from a subclass that overrides them.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class AccessibilityNodeProviderCompat
{
  private static ProviderImpl IMPL;

  public AccessibilityNodeProviderCompat()
  {
    this.provider = IMPL.createProvider(this);
  }

  private final Object provider;
  /**
   * Wraps an existing platform provider object as it is, without using the factory.
   */
  public AccessibilityNodeProviderCompat(Object paramObject)
  {
    this.provider = paramObject;
  }

  public Object getProvider()
  {
    return this.provider;
  }

  public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int paramInt)
  {
    return null;
  }

  public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String paramString, int paramInt)
  {
    return null;
  }

  public boolean performAction(int paramInt1, int paramInt2, Bundle paramBundle)
  {
    return false;
  }

  public AccessibilityNodeInfoCompat findFocus(int paramInt)
  {
    return null;
  }

  static
  {
    // The checks run from the newest API down, so a device at 19 or above never reaches the API 16
    // branch.
    if (Build.VERSION.SDK_INT >= 19)
      IMPL = new Api19Impl();
    else if (Build.VERSION.SDK_INT >= 16)
      IMPL = new Api16Impl();
    else
      IMPL = new BaseImpl();
  }

  static class Api19Impl extends AccessibilityNodeProviderCompat.BaseImpl
  {
    @Override
    public Object createProvider(AccessibilityNodeProviderCompat paramAccessibilityNodeProviderCompat)
    {
      return ProxyFactory.create(new KitKatNodeProviderBridge(this, paramAccessibilityNodeProviderCompat));
    }
  }

  static class Api16Impl extends AccessibilityNodeProviderCompat.BaseImpl
  {
    @Override
    public Object createProvider(AccessibilityNodeProviderCompat paramAccessibilityNodeProviderCompat)
    {
      return LegacyProxyFactory.create(new MediaBrowserBridge(this, paramAccessibilityNodeProviderCompat));
    }
  }

  static class BaseImpl
    implements AccessibilityNodeProviderCompat.ProviderImpl
  {
    @Override
    public Object createProvider(AccessibilityNodeProviderCompat paramAccessibilityNodeProviderCompat)
    {
      return null;
    }
  }

  static abstract interface ProviderImpl
  {
    public abstract Object createProvider(AccessibilityNodeProviderCompat paramAccessibilityNodeProviderCompat);
  }
}
