/*
 * Drives a shop page. refresh starts a shop info fetch and the first schedule page, and the Otto
 * subscriber methods take the posted results and update the fragment. listState.cmdtList builds up
 * across pages and records the last item id and whether more pages remain; shopInfo is replaced
 * whenever new info arrives. paused stops loading and error updates, but data events still go
 * through.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.ShopListFragment;
import com.ralnevio.ui.shop.presenter.BasePresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"UnusedParameters", "unused"})
public final class ShopListPresenter extends BasePresenter {

    public ShopListFragment fragment;

    public ShopInfo shopInfo;

    // cmdtList is null until the first page arrives, and refresh sets it back to null before
    // fetching.
    public CmdtModel listState;

    public boolean paused = false;

    public ShopListPresenter(ShopListFragment fragment, ShopInfo shopInfo) {
        this.fragment = fragment;
        this.shopInfo = shopInfo;
        this.listState = new CmdtModel();
    }

    @Subscribe
    public final void onLoadingEvent(BooleanPairHolder holder) {
        if (paused) return;
        if (holder.second) {
            fragment.setLoading(holder.first);
        } else {
            fragment.setRefreshing(holder.first);
        }
    }

    @Subscribe
    public final void onLoadingDialogEvent(BooleanFlagHolder holder) {
        fragment.setFavorite(holder.flag);
    }

    @Subscribe
    public final void onErrorEvent(ExceptionHolder e) {
        if (paused) return;
        fragment.showError();
    }

    @Subscribe
    public final void fetchedShopInfoEvent(ShopInfoHolder shopInfoHolder) {
        ShopInfo shopInfo = shopInfoHolder.shopInfo;
        // A null shopInfo leaves both the stored info and the view unchanged.
        if (shopInfo != null) {
            this.shopInfo = shopInfo;
            fragment.setConsumed(shopInfo.isHasClt());
            fragment.showShopInfo(shopInfo);
            shopInfo.isHasClt();
        }
    }

    @Subscribe
    public final void fetchedShopListEvent(final CmdtInfoListHolder cmdtListHolder) {
        List<CmdtInfo> cmdtList = cmdtListHolder.cmdtList;
        CmdtModel.CmdtInfoList cmdtInfoList = listState.cmdtList;
        // This is the first page after a refresh. A new list is created, and it is stored below
        // only if the event carries a non-null list.
        if (cmdtInfoList == null) {
            cmdtInfoList = new CmdtModel.CmdtInfoList();
            cmdtInfoList.items = new ArrayList<CmdtInfo>();
        }
        if (cmdtList != null) {
            int size = cmdtList.size();
            if (size > 0) {
                // Pages are appended in arrival order, and lastCmdtId records the id of the last
                // item on this page; an empty page changes neither.
                cmdtInfoList.items.addAll(cmdtList);
                cmdtInfoList.lastCmdtId = cmdtList.get(size - 1).getCmdtID();
                fragment.showItems(cmdtInfoList.items);
            }
            // A page shorter than 10 ends paging. For example, 7 items sets hasMore to false,
            // while exactly 10 keeps it true.
            if (size < 10) {
                cmdtInfoList.hasMore = false;
            } else {
                cmdtInfoList.hasMore = true;
            }
            listState.cmdtList = cmdtInfoList;
        }
    }

    @Subscribe
    public final void onCommentNumberChanged(CmdtCmtInfoHolder cmdtCmtInfo) {
        CmdtCmtInfo info = cmdtCmtInfo.info;
        // Requires a loaded list: listState.cmdtList must be non-null when a comment event
        // arrives.
        List list = listState.cmdtList.items;
        for (int i = 0, len = list.size(); i < len; i++) {
            CmdtInfo item = (CmdtInfo) list.get(i);
            // Only the first item with a matching id gets its comment count raised by one, and
            // showEmpty then redraws the items already shown; if no item matches, nothing changes.
            if (item.getCmdtID() == info.getCmt_cmdtID()) {
                item.setCmtNum(item.getCmtNum() + 1);
                fragment.showEmpty();
                return;
            }
        }
    }

    @Override
    public final void refresh() {
        CmdtModel.CmdtInfoList cmdtInfoList = listState.cmdtList;
        if (cmdtInfoList != null) {
            Collection list = cmdtInfoList.items;
            if (list == null || list.isEmpty()) {
                // nothing loaded yet, fetch below
            } else {
                return;
            }
        }
        loading = false;
        FetchShopInfoRunnable shopInfoRunnable = new FetchShopInfoRunnable(shopInfo.getShopID());
        // inject has to run before execution so that mEventBus is set when onSuccess posts.
        ChanceApplication.getAppComponent().inject(shopInfoRunnable);
        TaskExecutor shopInfoExecutor = this.mExecutor;
        shopInfoExecutor.executor.execute(shopInfoExecutor.new TaskRunnable<>(shopInfoRunnable));
        // Clearing the list before the schedule fetch makes the next CmdtInfoListHolder start a
        // new list instead of appending to the old one.
        listState.cmdtList = null;
        // Post id 0 keeps the base loading event instead of BooleanPairHolder.
        FetchScheduleRunnable cmdtListRunnable = new FetchScheduleRunnable(shopInfo.getShopID(), 0);
        ChanceApplication.getAppComponent().inject(cmdtListRunnable);
        TaskExecutor cmdtListExecutor = this.mExecutor;
        cmdtListExecutor.executor.execute(cmdtListExecutor.new TaskRunnable<>(cmdtListRunnable));
    }

    @Subscribe
    public final void onShopStarChanged(ShopStarChangedEvent event) {
        // Only flips the local flag; ToggleShopStarRunnable posts this event only after the server
        // reports success.
        shopInfo.setHasClt(!shopInfo.isHasClt());
    }

    @Subscribe
    public final void onShopConsumed(BooleanHolder success) {
        // The purchase result picks the success or failure message.
        if (success.value) {
            fragment.showMessage("成功");
        } else {
            fragment.showMessage("失败");
        }
    }
}
