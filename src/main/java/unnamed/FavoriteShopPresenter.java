package unnamed;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.FavoriteShopFragment;
import com.ralnevio.ui.shop.presenter.BasePresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the favourite-shop list. It keeps one cached list that grows page by page, and it
 * passes the bus events on to the fragment.
 */
public final class FavoriteShopPresenter extends BasePresenter {
	private FavoriteShopFragment fragment;

	public ShopModel cache;

	public FavoriteShopPresenter(FavoriteShopFragment fragment) {
		super();
		this.fragment = fragment;
		// 初始化商家数据缓存
		cache = new ShopModel();
	}

	/**
	 * 获取全部收藏商家列表。<br>
	 * 若缓存中存在商家数据，则直接返回；<br>
	 * 否则，异步加载商家列表。
	 */
	public final void loadFavorites() {
		// 若缓存中存在商家数据，则直接返回
		if (cache.shopList != null
				&& !((cache.shopList.items == null) || cache.shopList.items
						.isEmpty())) {
			// A cached non-empty list skips the fetch. To force a reload, clear cache.shopList
			// first.
			return;
		}
		// 否则，异步加载商家列表
		loading = false;
		// The cache is cleared before fetching, so the next ShopInfoListHolder starts a new list
		// instead of appending to the old one.
		cache.shopList = null;
		FetchSimpleListRunnable runnable = new FetchSimpleListRunnable(0);
		// 使用商家列表Runnable前，注入数据
		ChanceApplication.getAppComponent().inject(runnable);
		// 使用异步线程执行Runnable
		mExecutor.executor.execute(mExecutor.new TaskRunnable<>(runnable));
	}

	/**
	 * Otto calls this on each ShopInfoListHolder. Results are appended, and lastId becomes the getCltID
	 * of the last shop received.
	 */
	@Subscribe
	public final void fetchedCmtListEvent(final ShopInfoListHolder event) {
		// 获取待显示的商家列表
		List<ShopInfo> comList = event.shopList;
		ShopModel.ShopInfoList shopList = cache.shopList;
		if (shopList == null) {
			// With no cached list yet, start an empty one so appends have a target.
			shopList = new ShopModel.ShopInfoList();
			shopList.items = new ArrayList<>();
		}
		// 若网络数据不为空，更新本地缓存
		if (comList != null) {
			// 若远程网络数据非空，将新获取的商家追加到已有商家数据列表
			if (comList.size() > 0) {
				shopList.items.addAll(comList);
				shopList.lastId = comList.get(comList.size() - 1).getCltID();
				// 显示商家数据列表
				fragment.showItems(shopList.items);
			} else {
				// 通知用户没有更多信息可供加载
				fragment.showEmpty();
			}
			// 不足一页时表示没有更多数据
			if (comList.size() < 10) {
				// A short page ends paging: 7 results set hasMore false, while exactly 10 leaves
				// it true.
				shopList.hasMore = false;
			} else {
				shopList.hasMore = true;
			}
			// 更新缓存
			cache.shopList = shopList;
		} else {
			// 通知用户没有更多信息可供加载
			fragment.showEmpty();
		}
	}

	@Subscribe
	public final void onLoadingEvent(final BooleanPairHolder event) {
		// 分页加载显示底部进度条，否则显示刷新动画
		if (event.second) {
			fragment.setLoading(event.first);
		} else {
			fragment.setRefreshing(event.first);
		}
	}

	@Subscribe
	public final void onErrorEvent(final ExceptionHolder event) {
		// 通知用户加载失败！
		fragment.showError();
	}
}
