package unnamed;

/**
 * The application component's module of the coupon model; CouponModelFactory makes it.
 */
public final class CouponModule {
}
