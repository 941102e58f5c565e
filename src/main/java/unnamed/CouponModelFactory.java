/*
 * Returns a new CouponModel with both card lists null on each get(), so any sharing of the model
 * comes from the provider wrapping this factory.
 */
package unnamed;

import dagger.internal.Factory;

public final class CouponModelFactory implements Factory<CouponModel> {
    private final CouponModule module;

    private CouponModelFactory(CouponModule module) {
        assert (module != null);
        this.module = module;
    }

    public static CouponModelFactory create(CouponModule module) {
        return new CouponModelFactory(module);
    }

    @Override
    public final CouponModel get() {
        return new CouponModel();
    }
}
