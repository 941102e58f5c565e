package unnamed;

import com.ralnevio.platform.mode.DstCardInfo;

/**
 * Two separate paged lists of DstCardInfo, both starting null.
 */
public final class CouponModel {
    public CardList couponList;
    public CardList cardList;

    public static final class CardList extends PagedData<DstCardInfo> {
        // Receive id of the last card received: the cursor of the next page.
        public int lastRcvId;
    }
}
