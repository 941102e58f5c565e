/*
 * Shows one shop's commodities in a pull-to-zoom grid whose header carries the shop logo, slogan
 * and decoration image, and acts as the view side of `ShopListPresenter`. `onCreate` builds the
 * adapter, presenter and loading dialog. `onCreateView` inflates the layout and injects views,
 * `onViewCreated` wires the header, listeners and adapter, and `onActivityCreated` starts the
 * presenter. Reload, refresh, load-more, favourite toggling and QR purchase each build a request
 * runnable, inject it through the app component and submit it to the presenter's executor; results
 * come back through the `ShopView` callbacks. Paging and scroll-position restore hang on fields
 * shared between the scroll callbacks and `onPause`/`onResume`.
 */
package com.ralnevio.ui.shop.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.PurInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.CommerceImageView;
import com.ralnevio.ui.widget.FontTextView;
import com.dtr.zxing.activity.CaptureActivity;
import com.ecloud.pulltozoomview.HFGridView;
import com.ecloud.pulltozoomview.PullToZoomGridViewEx;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.CmdtModel;
import unnamed.DelayedStartListener;
import unnamed.FetchScheduleRunnable;
import unnamed.FieldAnnotation;
import unnamed.PurchaseShopRunnable;
import unnamed.ShopListItemClickListener;
import unnamed.ShopListPresenter;
import unnamed.ShopListScrollRunnable;
import unnamed.ShopView;
import unnamed.TaskExecutor;
import unnamed.ToggleShopStarRunnable;
import unnamed.CommodityItemClickListener;
import unnamed.ViewInjection;

public class ShopListFragment extends BaseFadingFragment implements ShopView, PullToZoomGridViewEx.OnCustomScrollListener {

    /**
     * Created in `onCreate`; the fragment reaches into its `shopInfo`, `listState` and `mExecutor`
     * directly when it builds requests.
     */
    private ShopListPresenter presenter;

    @FieldAnnotation
    public PullToZoomGridViewEx mListview;
    @FieldAnnotation
    SmoothProgressBar smoothProgressbar;
    @FieldAnnotation
    CircularProgressBar progressBarMainShop;
    @FieldAnnotation
    FontTextView tvMainShopFailure;
    private CommodityAdapter commodityAdapter;
    private Dialog loadingDialog;
    /**
     * Kept so `onDestroy` can stop the looping dot animation.
     */
    private Animator[] loadingAnimators;
    private final int firstPage = 1;
    private MenuItem collectMenuItem;
    /**
     * Set by `onScroll` when the end of the grid is reached, and consumed once by
     * `onScrollStateChanged` when scrolling goes idle.
     */
    private boolean loadMoreArmed;
    /**
     * Item count at the last load-more attempt. Load-more only re-arms once the grid has grown
     * past it, and it is reset to 0 on reload.
     */
    private int lastItemCount;
    private CircleImageView shopLogo;
    private TextView headerSlogan;
    private View headerView;
    private CommerceImageView headerImage;
    /**
     * First visible position and its top pixel offset, captured in `onPause` and used to restore
     * scrolling in `onResume`.
     */
    private int savedFirstVisible;
    private int savedTop;

    public static int getSavedFirstVisible(ShopListFragment fragment) {
        return fragment.savedFirstVisible;
    }

    public static CommodityAdapter getCommodityAdapter(ShopListFragment fragment) {
        return fragment.commodityAdapter;
    }

    public static ShopListPresenter getPresenter(ShopListFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the caller to put the `ShopInfo` parcelable in the arguments under the key
        // "shop".
        ShopInfo shopInfo = getArguments().getParcelable("shop");
        commodityAdapter = new CommodityAdapter();
        presenter = new ShopListPresenter(this, shopInfo);
        // Built here, before any request can run, so `setFavorite` always has a dialog to show.
        createLoadingDialog();
        // The presenter is injected right after construction, and `presenter.start()` waits until
        // `onActivityCreated`, so it starts fully injected.
        ChanceApplication.getAppComponent().inject(presenter);
    }

    private void createLoadingDialog() {
        FragmentActivity activity = getActivity();
        Dialog loadingDialog = new Dialog(activity, R.style.LoadingDialog);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_shop_loading, null);
        final View dot1 = layout.findViewById(R.id.loading_dot1);
        final View dot2 = layout.findViewById(R.id.loading_dot2);
        final View dot3 = layout.findViewById(R.id.loading_dot3);
        TextView message = (TextView) layout.findViewById(R.id.loading_message);
        Animator in1 = AnimatorInflater.loadAnimator(activity, R.anim.loading_dot_jump);
        in1.setDuration(400L);
        in1.setTarget(dot1);
        Animator in2 = AnimatorInflater.loadAnimator(activity, R.anim.loading_dot_jump);
        in2.setDuration(400L);
        in2.setTarget(dot2);
        Animator in3 = AnimatorInflater.loadAnimator(activity, R.anim.loading_dot_jump);
        in3.setDuration(400L);
        in3.setTarget(dot3);
        // Each dot's listener receives the next dot's animator, and the third receives the first,
        // so the three animators form a ring that `in1.start()` sets going.
        in1.addListener(new DelayedStartListener(dot1, in2));
        in2.addListener(new DelayedStartListener(dot2, in3));
        in3.addListener(new DelayedStartListener(dot3, in1));
        loadingAnimators = new Animator[] {in1, in2, in3};
        in1.start();
        message.setText("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_shop_list, menu);
        // Kept so `setConsumed` can swap the icon; it stays null until the menu is created.
        collectMenuItem = menu.findItem(R.id.action_shop_collect);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_shop_refresh: {
                // Same reload as onReload(). Clearing the page state and lastItemCount lets the next
                // scroll to the end arm load-more again from scratch.
                lastItemCount = 0;
                presenter.listState.cmdtList = null;
                FetchScheduleRunnable request = new FetchScheduleRunnable(presenter.shopInfo.getShopID(), 0);
                ChanceApplication.getAppComponent().inject(request);
                TaskExecutor taskExecutor = presenter.mExecutor;
                taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(request));
                break;
            }
            case R.id.action_shop_collect: {
                // The icon is flipped to the opposite of the current favourite state before the
                // request runs, rather than after it finishes.
                presenter.fragment.setConsumed(!presenter.shopInfo.isHasClt());
                ToggleShopStarRunnable request = new ToggleShopStarRunnable(presenter.shopInfo);
                ChanceApplication.getAppComponent().inject(request);
                TaskExecutor taskExecutor = presenter.mExecutor;
                taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(request));
                break;
            }
            case R.id.action_shop_scan:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 1 is the one `onActivityResult` checks for.
                startActivityForResult(intent, 1);
                break;
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the pause flag that `onPause` set, before the presenter resumes.
        presenter.paused = false;
        presenter.resume();
        ListView listView = (ListView) mListview.getPullRootView();
        // Restores only when a position was recorded and the list is back at the top. Posting
        // defers the scroll until the list has laid out.
        if (savedFirstVisible != -1 && listView.getFirstVisiblePosition() <= 0) {
            listView.post(new ShopListScrollRunnable(this, listView));
        }
    }

    @Override
    public void onPause() {
        presenter.paused = true;
        ListView listView = (ListView) mListview.getPullRootView();
        // Position plus the pixel offset of the first child's top lets the restore land on the
        // exact scroll spot, not just the row.
        savedFirstVisible = listView.getFirstVisiblePosition();
        if (savedFirstVisible != -1 && listView.getChildCount() > 0) {
            savedTop = listView.getChildAt(0).getTop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (loadingAnimators != null) {
            // Listeners are removed before `cancel`, so the end callback that cancelling fires
            // does not reach the chaining listeners.
            for (Animator animator : loadingAnimators) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        // Must run before `onViewCreated`, which dereferences `mListview` straight away.
        ViewInjection.inject(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan launched with request code 1 is handled. The "result" extra
        // becomes the QR code of a purchase for the logged-in buyer at this shop.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            PurInfo purInfo = new PurInfo();
            purInfo.setBuyerCID(ChanceApplication.getLoginId());
            purInfo.setShopID(presenter.shopInfo.getShopID());
            purInfo.setQrCode(result);
            PurchaseShopRunnable request = new PurchaseShopRunnable(purInfo);
            ChanceApplication.getAppComponent().inject(request);
            TaskExecutor taskExecutor = presenter.mExecutor;
            taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(request));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = mListview.getHeaderView();
        // The header image is looked up in the view from getZoomView(), not in headerView like the logo and
        // slogan.
        headerImage = (CommerceImageView) mListview.getZoomView().findViewById(R.id.shop_header_image);
        shopLogo = (CircleImageView) headerView.findViewById(R.id.shop_header_logo);
        headerSlogan = (TextView) headerView.findViewById(R.id.shop_header_slogan);

        // Registering this fragment routes the grid's scroll events to `onScroll` and
        // `onScrollStateChanged` below.
        mListview.setCustomScrollListener(this);
        ((HFGridView) mListview.getPullRootView()).setSelector(R.color.shop_grid_selector);
        ((HFGridView) mListview.getPullRootView()).setListener(new HFGridView.ReloadListener(this));
        mListview.setOnItemClickListener(new ShopListItemClickListener(this));
        mListview.setAdapter(commodityAdapter);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Header height is two thirds of the screen width; for example, a 1080 px wide display
        // gives a 1080 × 720 header.
        AbsListView.LayoutParams headerParam = new AbsListView.LayoutParams(
                width, (int) (((float) width / 3.0F) * 2.0F));
        mListview.setHeaderLayoutParams(headerParam);

        // Runs after the header views are found, because `showShopInfo` writes into them.
        showShopInfo(presenter.shopInfo);
    }

    // Reloads the commodity list from the first page
    @Override
    public final void onReload() {
        // Resets paging state and requests from cursor 0, the same sequence the refresh menu item
        // runs.
        lastItemCount = 0;
        presenter.listState.cmdtList = null;
        FetchScheduleRunnable request = new FetchScheduleRunnable(presenter.shopInfo.getShopID(), 0);
        ChanceApplication.getAppComponent().inject(request);
        TaskExecutor taskExecutor = presenter.mExecutor;
        taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(request));
    }

    @Override
    public final void showItems(ArrayList items) {
        // The adapter keeps the given list reference. `setRefreshing(true)` later clears that same
        // list in place.
        commodityAdapter.commodities = items;
        commodityAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showEmpty() {
        // Only notifies; whatever the adapter holds is left as it was.
        commodityAdapter.notifyDataSetChanged();
    }

    @Override
    public final void setLoading(boolean active) {
        if (active) {
            smoothProgressbar.setVisibility(View.VISIBLE);
        } else {
            smoothProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setRefreshing(boolean active) {
        // A new refresh hides any earlier failure text. While active, the current items are
        // cleared so only the central spinner shows.
        tvMainShopFailure.setVisibility(View.GONE);
        if (active) {
            if (commodityAdapter != null) {
                if (commodityAdapter.commodities != null && commodityAdapter.commodities.size() > 0) {
                    commodityAdapter.commodities.clear();
                }
                commodityAdapter.notifyDataSetChanged();
            }
            progressBarMainShop.setVisibility(View.VISIBLE);
        } else {
            progressBarMainShop.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setFavorite(boolean inProgress) {
        // The blocking dialog stays up while a favourite toggle is in progress.
        if (inProgress) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showError() {
        tvMainShopFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showShopInfo(ShopInfo shopInfo) {
        ((BaseShopActivity) getActivity()).getSupportActionBar().setTitle(shopInfo.getShopName());
        headerSlogan.setText(shopInfo.getSlogan());
        // Uses the first logo URL, so the shop must supply at least one logo.
        shopLogo.loadCircle((String) shopInfo.getShopLOGO().get(0));
        Collection shopDeco = shopInfo.getShopDeco();
        // The header image is only touched when the shop has decoration entries; otherwise it
        // keeps whatever it showed before.
        if (shopDeco != null && !shopDeco.isEmpty()) {
            if (shopInfo != null) {
                headerImage.setPicassoHandler(headerImage.new ShopDecoHandler(shopInfo));
            } else {
                headerImage.setPicassoHandler(null);
                headerImage.setImageDrawable(null);
            }
        }
    }

    @Override
    public final void setConsumed(boolean consumed) {
        // The options menu may not exist yet when the presenter reports the favourite state.
        if (collectMenuItem == null) {
            return;
        }
        if (consumed) {
            collectMenuItem.setIcon(R.drawable.shop_collected);
        } else {
            collectMenuItem.setIcon(R.drawable.shop_collect);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so the fragment does not hold the destroyed view hierarchy.
        ViewInjection.reset(this);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreArmed) {
            // Disarmed before fetching, so repeated idle events fire at most one request per arm.
            loadMoreArmed = false;
            CmdtModel.CmdtInfoList pageInfo = presenter.listState.cmdtList;
            // No request goes out when there is no page state yet or the last page reported no
            // more items. `lastItemCount` is still updated, so sitting at the end does not re-arm
            // until new rows arrive.
            if (pageInfo != null && pageInfo.hasMore) {
                // The next page is requested after the last loaded commodity ID.
                FetchScheduleRunnable request = new FetchScheduleRunnable(presenter.shopInfo.getShopID(), pageInfo.lastCmdtId);
                ChanceApplication.getAppComponent().inject(request);
                TaskExecutor taskExecutor = presenter.mExecutor;
                taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(request));
            }
            lastItemCount = view.getCount();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // Example: with 20 rows, `lastItemCount` 0, first visible 14 and 6 visible, 14 + 6 == 20
        // and 20 > 0, so load-more is armed. After the idle fetch, `lastItemCount` becomes 20, and
        // it stays unarmed until the count exceeds 20.
        loadMoreArmed = totalItemCount > lastItemCount
                && ((firstVisibleItem + visibleItemCount) == totalItemCount);

        if (visibleItemCount > 0 && firstVisibleItem == 0) {
            // While the top row is on screen, the header's scrolled-off distance and full height
            // drive the fade. For example, top −360 with a 720 px header passes 360 and 720.
            updateAlpha(-view.getChildAt(0).getTop(), mListview.getHeaderHeight());
        } else {// 第一条一滑走就显示背景
            colorDrawable.setAlpha(255);
        }
    }

    public final class CommodityAdapter extends BaseAdapter {
        ArrayList commodities;
        public final ShopListFragment fragment = ShopListFragment.this;

        CommodityAdapter() {}

        @Override
        public final int getCount() {
            // Before the first `showItems` there is no list, so the grid shows no rows.
            if (commodities == null) {
                return 0;
            } else {
                return commodities.size();
            }
        }

        @Override
        public final Object getItem(int position) {
            return commodities.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Row IDs are commodity IDs rather than positions.
            return ((CmdtInfo) commodities.get(position)).getCmdtID();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse the holder stored in their tag, so view lookup happens only
            // once per inflated cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_commodity, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CmdtInfo cmdt = (CmdtInfo) commodities.get(position);
            holder.mIvCommodityPic.setCmdtInfo(cmdt);
            holder.mTvCommodityName.setText(cmdt.getName());
            getActivity().getResources();
            holder.mTvCardCommodityPrice.setText("\uffe5" + cmdt.getPrice());
            holder.mTvCommodityComment.setText(cmdt.getCmtNum() + "");
            holder.mCommodityRate.setText(cmdt.getScore() + "");

            // A fresh listener is set on every bind because a recycled cell now stands for a
            // different position.
            convertView.setOnClickListener(new CommodityItemClickListener(this, position));
            return convertView;
        }

        /**
         * Holds one cell's widgets; its constructor binds them through `ViewInjection`, so they
         * are set as soon as the holder exists.
         */
        class ViewHolder {
            private final CommodityAdapter adapter;
            @FieldAnnotation
            CommerceImageView mIvCommodityPic;
            @FieldAnnotation
            FontTextView mTvCardCommodityPrice;
            @FieldAnnotation
            FontTextView mTvCommodityName;
            @FieldAnnotation
            FontTextView mCommodityRate;
            @FieldAnnotation
            FontTextView mTvCommodityComment;

            ViewHolder(View view) {
                this.adapter = CommodityAdapter.this;
                ViewInjection.inject(this, view);
            }
        }
    }
}
