/*
 * Immutable wrapper carrying a single ShopInfo as one object.
 */
package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

public final class ShopInfoHolder
{
  public final ShopInfo shopInfo;

  public ShopInfoHolder(ShopInfo shopInfo)
  {
    this.shopInfo = shopInfo;
  }
}
