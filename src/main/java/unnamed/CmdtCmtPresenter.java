/*
 * Loads a commodity's comments in pages for CmdtCmtListFragment. loadComments starts a background
 * fetch task. The bus handlers append each page to the shared model, update the cursor and the
 * more-pages flag, and drive the fragment's loading, refreshing and empty views.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CmdtCmtListFragment;
import com.ralnevio.ui.shop.presenter.BasePresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public final class CmdtCmtPresenter extends BasePresenter {
    private CmdtCmtListFragment fragment;
    public CmdtCmtModel cmdtCmtModel;

    public CmdtCmtPresenter(CmdtCmtListFragment fragment) {
        super();
        this.fragment = fragment;
        cmdtCmtModel = new CmdtCmtModel();
    }

    public void loadComments(int shopId, int cmdtId) {
        //如果已经有数据直接返回
        final CmdtCmtModel.CmdtCmtList cmtInfos = cmdtCmtModel.data;
        // An empty or missing list falls through here and is fetched again.
        if (cmtInfos != null && cmtInfos.items != null && !cmtInfos.items.isEmpty()) {
            return;
        }
        loading = false;
        // Clearing data makes the incoming handler start a fresh list instead of appending to the
        // old one.
        cmdtCmtModel.data = null;
        FetchCmdtListRunnable task = new FetchCmdtListRunnable(0, shopId, cmdtId);
        // Injection comes before execution so the task has its dependencies when it starts.
        ChanceApplication.getAppComponent().inject(task);
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(task));
    }

    @Subscribe
    public void fetchedCmtListEvent(CmdtCmtListHolder holder) {
        final List<CmdtCmtInfo> infoList = holder.list;
        CmdtCmtModel.CmdtCmtList cmdtCmtList = cmdtCmtModel.data;
        // A new list started here is kept only if the event carries a non-null list.
        if (cmdtCmtList == null) {
            cmdtCmtList = new CmdtCmtModel.CmdtCmtList();
            cmdtCmtList.items = new ArrayList<>();
        }
        if (infoList != null) {
            if (infoList.size() > 0) {
                cmdtCmtList.items.addAll(infoList);
                // The cursor becomes the comment id of the last item; for example, items with ids
                // 31, 30 and 29 leave page at 29.
                cmdtCmtList.page = infoList.get(infoList.size() - 1).getCmtID();
                fragment.showItems(cmdtCmtList.items);
            }
            // A page shorter than 10 means no more pages: 10 items set hasMore true, while 7 or 0
            // set it false. An empty page still stores the list but leaves the fragment untouched.
            if (infoList.size() < 10) {
                cmdtCmtList.hasMore = false;
            } else {
                cmdtCmtList.hasMore = true;
            }
            cmdtCmtModel.data = cmdtCmtList;
        }
    }

    @Subscribe
    public void onLoadingEvent(BooleanPairHolder event) {
        // Both states arrive as the same event type, so second decides which fragment indicator
        // first is applied to.
        if (event.second)
            fragment.setLoading(event.first);
        else fragment.setRefreshing(event.first);
    }

    @Subscribe
    public void onErrorEvent(ExceptionHolder event) {
        fragment.showEmpty();
    }
}
