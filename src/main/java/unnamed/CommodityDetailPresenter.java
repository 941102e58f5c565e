/*
 * Keeps one commodity's info for CommodityDetailFragment. It starts a background fetch when the
 * info is missing or needs a full fetch. Fetched comment and score data is merged back into the
 * same object from bus events.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CommodityDetailFragment;
import com.ralnevio.ui.shop.presenter.BasePresenter;
import com.squareup.otto.Subscribe;

public final class CommodityDetailPresenter extends BasePresenter {
    public CmdtInfo cmdtInfo;
    private CommodityDetailFragment fragment;

    public CommodityDetailPresenter(CmdtInfo cmdtInfo, CommodityDetailFragment fragment) {
        super();
        this.cmdtInfo = cmdtInfo;
        this.fragment = fragment;
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
    }

    public void fetchFullInfo() {
        // The fragment is shown the current info, which may be null, before the fetch is queued.
        // The info is marked as started before the task runs.
        if (cmdtInfo == null || cmdtInfo.needFullFetch()) {
            fragment.onCmdtUpdated(cmdtInfo);
            loading = false;
            if (cmdtInfo != null) {
                cmdtInfo.markFullFetchStarted();
            }
            FetchCmdtInfoRunnable task = new FetchCmdtInfoRunnable(cmdtInfo);
            ChanceApplication.getAppComponent().inject(task);
            mExecutor.executor.execute(mExecutor.new TaskRunnable<>(task));
        }
    }

    @Subscribe
    public void onCommodityInfoUpdatedEvent(CmdtInfoHolder holder) {
        // Only the newest comments, the comment count and the score are copied. The presenter
        // keeps its own CmdtInfo instance, and that instance's other fields stay as they were.
        cmdtInfo.setNewestCmts(holder.info.getNewestCmts());
        cmdtInfo.setCmtNum(holder.info.getCmtNum());
        cmdtInfo.setScore(holder.info.getScore());
        fragment.finish();
    }

    @Subscribe
    public void onLoadingEvent(BooleanPairHolder event) {
        // Only first is used here, as the favourite state; second is not read.
        fragment.setFavorite(event.first);
    }

    @Subscribe
    public void onErrorEvent(ExceptionHolder event) {
    }

    @Subscribe
    public void uploadCommentEvent(CmdtCmtInfoHolder info) {
        fragment.onCommentUpdated(info.info);
    }
}
