/*
 * Base class for paged fetches. mode holds the post id, and a nonzero mode changes which loading
 * event is posted.
 */
package unnamed;

import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

public abstract class PagedNetworkRunnable extends BaseNetworkRunnable {

    final int mode;

    public PagedNetworkRunnable(final int post) {
        super();
        this.mode = post;
    }

    /**
     * For example, mode 0 keeps the base event, while mode 1 posts BooleanPairHolder(loading,
     * true), which ShopListPresenter sends to setLoading.
     */
    @Override protected final Object createLoadingEvent(final boolean loading) {
        if (mode != 0) {
            return new BooleanPairHolder(loading, true);
        }
        return super.createLoadingEvent(loading);
    }
}
