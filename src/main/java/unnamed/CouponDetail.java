/*
 * Serializable coupon record with a copy constructor and a conversion to the platform's
 * DstCardInfo.
 */
package unnamed;

import com.ralnevio.platform.mode.DstCardInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponDetail implements Serializable {
    public int rcvId;
    public int rcvType;
    public int couponId;
    public int couponType;
    public int shopId;
    public String shopLogo;
    public String shopName;
    public int discount;
    public int discountType;
    public String image;
    public String detail;
    /**
     * This field is private and has no setter here, so within this class only the copy constructor
     * assigns it. toDstCardInfo does not carry it over.
     */
    private String description;
    public long time;


    @Override
    public String toString() {
        // Lists every field except rcvId and rcvType.
        return "CouponDetail{" +
                "couponId=" + couponId +
                ", couponType=" + couponType +
                ", shopId=" + shopId +
                ", shopLogo='" + shopLogo + '\'' +
                ", shopName='" + shopName + '\'' +
                ", discount=" + discount +
                ", discountType=" + discountType +
                ", image='" + image + '\'' +
                ", detail='" + detail + '\'' +
                ", description='" + description + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * Copies all thirteen fields one by one. The strings are shared with the source, which causes
     * no aliasing trouble because String is immutable. A null argument throws
     * NullPointerException.
     */
    public CouponDetail(CouponDetail couponDetail) {
        super();
        couponId = couponDetail.couponId;
        couponType = couponDetail.couponType;
        description = couponDetail.description;
        detail = couponDetail.detail;
        discount = couponDetail.discount;
        discountType = couponDetail.discountType;
        image = couponDetail.image;
        shopId = couponDetail.shopId;
        shopLogo = couponDetail.shopLogo;
        shopName = couponDetail.shopName;
        time = couponDetail.time;
        rcvId = couponDetail.rcvId;
        rcvType = couponDetail.rcvType;
    }

    /**
     * Leaves every field at its default, 0 or null, for the caller to fill.
     */
    public CouponDetail() {
    }

    public final DstCardInfo toDstCardInfo() {
        DstCardInfo dstCardInfo = new DstCardInfo();
        // couponId becomes dcID and discountType becomes dcType, while couponType is mapped to
        // status.
        dstCardInfo.setDcID(couponId);
        dstCardInfo.setDcType(discountType);
        dstCardInfo.setShopID(shopId);
        // Logo and image each become a one-element list even when the string is null, so the card
        // then gets a list holding null rather than an empty list.
        ArrayList<String> shopLogos = new ArrayList<String>();
        shopLogos.add(shopLogo);
        dstCardInfo.setShopLOGOs(shopLogos);
        dstCardInfo.setName(shopName);
        dstCardInfo.setDiscount(discount);
        dstCardInfo.setStatus(couponType);
        ArrayList<String> dcPics = new ArrayList<String>();
        dcPics.add(image);
        dstCardInfo.setDcPics(dcPics);
        // The card's description comes from detail, not from description.
        dstCardInfo.setDesc(detail);
        dstCardInfo.setTime(time);
        dstCardInfo.setRcvID(rcvId);
        dstCardInfo.setRcvType(rcvType);
        return dstCardInfo;
    }
}
