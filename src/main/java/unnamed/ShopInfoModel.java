package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

/**
 * The shop info screen's data: the shop last fetched, null until the first fetch arrives.
 */
public final class ShopInfoModel {
    public ShopInfo shopInfo;
}
