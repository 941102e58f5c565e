/*
 * Base class for shop-specific paged fetches. Subclasses supply execute, and the list they return
 * is posted as a CmdtInfoListHolder, which ShopListPresenter appends to its list.
 */
package unnamed;

import java.util.List;

public abstract class ShopListRunnable extends PagedNetworkRunnable {

    public final int shopId;

    public ShopListRunnable(final int shopId, final int postId) {
        super(postId);
        this.shopId = shopId;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        mEventBus.get().post(new CmdtInfoListHolder(list));
    }
}
