/*
 * Wrapper with a final reference to a ShopInfo list, stored as passed in.
 */
package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

import java.util.List;

public final class ShopInfoListHolder
{
  public final List<ShopInfo> shopList;

  public ShopInfoListHolder(List<ShopInfo> shopList)
  {
    this.shopList = shopList;
  }
}
