package unnamed;

import com.ralnevio.platform.mode.ShopInfo;

/**
 * Paged shop list. The subclass fixes the element type to ShopInfo.
 */
public final class ShopModel {
    public ShopInfoList shopList;

    public static final class ShopInfoList extends PagedData<ShopInfo> {
        // Favourite id of the last shop received: the cursor of the next page.
        public int lastId;
    }
}
