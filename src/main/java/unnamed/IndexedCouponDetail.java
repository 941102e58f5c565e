/*
 * CouponDetail that also carries a position index, set when copying from an existing detail.
 */
package unnamed;

public final class IndexedCouponDetail extends CouponDetail {
    public int index;

    public IndexedCouponDetail() {
        super();
    }

    public IndexedCouponDetail(CouponDetail couponDetail, int index) {
        super(couponDetail);
        this.index = index;
    }
}
