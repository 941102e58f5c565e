/*
 * Shows one shop's details: a decoration image in the header and text fields in the content area.
 * The shop passed in the arguments gives the title and the ID to load. On each resume the
 * presenter is registered on the event bus and asked to load that shop. The presenter then calls
 * back showShopInfo, setFavorite or showError. The header is sized from the screen width, and
 * scroll offsets are passed on with the header height to adjust transparency.
 */
package com.ralnevio.ui.shop.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.shop.presenter.ShopInfoPresenter;
import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.CommerceImageView;
import com.ralnevio.ui.widget.FontTextView;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Collection;

import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.FetchShopInfoRunnable;
import unnamed.ScrollChangeListener;
import unnamed.ShopInfoView;
import unnamed.TaskExecutor;

/**
 * Shows one shop's details under a zooming header. Scroll positions arrive through
 * onScrollChanged.
 */
public class ShopInfoFragment extends BaseFadingFragment implements ScrollChangeListener,
        ShopInfoView {

    private ShopInfoPresenter presenter;
    /**
     * Holds the shop passed in the arguments. showShopInfo's parameter shadows it, so loaded data
     * is never stored here.
     */
    private ShopInfo shopInfo;
    private View header;
    private ViewGroup content;
    private CircularProgressBar progressBar;
    private CommerceImageView ivDeco;

    private LinearLayout llContent;
    private CircleImageView ivLogo;
    private FontTextView tvSlogan;
    private FontTextView tvDesc;
    private FontTextView tvAddr;
    private FontTextView tvPhone;
    private FontTextView tvCategory;
    private FontTextView tvScore;
    private FontTextView tvTime;

    private PullToZoomScrollViewEx scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding a parcelable ShopInfo under "info";
        // without arguments, getArguments() returns null and this line throws.
        shopInfo = getArguments().getParcelable("info");
        presenter = new ShopInfoPresenter(this);
        ChanceApplication.getAppComponent().inject(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_shop_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        // Header views are looked up inside the zoom view and body views inside the pull root
        // view, not in the fragment's root.
        header = scrollView.getZoomView();
        content = scrollView.getPullRootView();

        progressBar = (CircularProgressBar) view.findViewById(R.id.progress_circular);

        // header
        ivDeco =  (CommerceImageView)header.findViewById(R.id.iv_deco);
        Collection shopDeco = shopInfo.getShopDeco();
        // The decoration handler is set only when the shop has at least one decoration entry;
        // otherwise ivDeco keeps what its layout gives it.
        if (shopDeco != null && !shopDeco.isEmpty()) {
            if (shopInfo != null) {
                ivDeco.setPicassoHandler(ivDeco.new ShopDecoHandler(shopInfo));
            } else {
                ivDeco.setPicassoHandler(null);
                ivDeco.setImageDrawable(null);
            }
        }

        // content
        llContent = (LinearLayout) content.findViewById(R.id.ll_information_content);
        ivLogo = (CircleImageView) content.findViewById(R.id.iv_info_logo);
        tvSlogan = (FontTextView) content.findViewById(R.id.tv_info_slogan);
        tvDesc = (FontTextView) content.findViewById(R.id.tv_info_desc);
        tvAddr = (FontTextView) content.findViewById(R.id.tv_info_addr);
        tvPhone = (FontTextView) content.findViewById(R.id.tv_info_phone);
        tvCategory = (FontTextView) content.findViewById(R.id.tv_info_category);
        tvScore = (FontTextView) content.findViewById(R.id.tv_info_score);
        tvTime = (FontTextView) content.findViewById(R.id.tv_info_time);

        // header size
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mScreenHeight = metrics.heightPixels;
        int mScreenWidth = metrics.widthPixels;
        // The header's height is five sixths of the screen width; a 1080-pixel-wide screen gives
        // 1080 / 6 * 5 = 900 pixels.
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(mScreenWidth,
                (int) (mScreenWidth / 6f * 5f));
        scrollView.setHeaderLayoutParams(menuParams);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseShopActivity) getActivity()).getSupportActionBar().setTitle(shopInfo.getShopName());
    }

    @Override
    public final void loadData() {
        // Builds a fetch task for the argument shop's ID and injects its dependencies. It then
        // runs the task on the presenter's executor, wrapped in a TaskRunnable.
        FetchShopInfoRunnable runnable = new FetchShopInfoRunnable(shopInfo.getShopID());
        ChanceApplication.getAppComponent().inject(runnable);
        TaskExecutor mExecutor = presenter.mExecutor;
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(runnable));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerEventBus();
        // The shop is reloaded by its argument ID on every resume, so returning to the screen
        // refreshes it.
        presenter.loadShopInfo(shopInfo.getShopID());
    }

    @Override
    public void onPause() {
        // Unregisters on the presenter's own bus, undoing registerEventBus from onResume.
        presenter.eventBus.unregister(presenter);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void showShopInfo(ShopInfo shopInfo) {
        // Fills the views from the presenter's shopInfo parameter. get(0) needs at least one logo
        // entry.
        ivLogo.loadCircle(shopInfo.getShopLOGO().get(0));
        tvSlogan.setText(shopInfo.getSlogan());
        tvDesc.setText(shopInfo.getShopDesc());
        tvAddr.setText(shopInfo.getShopAddr());
        tvPhone.setText(shopInfo.getShopPhnum());
        // The score is turned into a string with + "" before it goes into the format.
        tvScore.setText(String.format(getString(R.string.shop_info_score_format), shopInfo.getScore() + ""));
        // Only the first tag is used. With category "Food" and first tag "Noodles", the text is
        // "Food-Noodles"; with no tags, it is just "Food".
        if (shopInfo.getShopCatg().getShopTags().size() > 0) {
            tvCategory.setText(shopInfo.getShopCatg().getCatgName() + "-" +
                    shopInfo.getShopCatg().getShopTags().get(0).getTagName());
        } else {
            tvCategory.setText(shopInfo.getShopCatg().getCatgName());
        }
        tvTime.setText(CommonUtils.formatDateDash(shopInfo.getTime()));
    }

    @Override
    public final void setFavorite(boolean favorite) {
        // true hides the details and shows the spinner; false shows the details and hides the
        // spinner.
        if (favorite) {
            llContent.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showError() {
        CustomToast.makeToast(getActivity(), R.string.profile_not_loaded, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onScrollChanged(int l, int t) {
        // header is assigned in onViewCreated, so this call depends on the view having been
        // created.
        updateAlpha(t, header.getHeight());
    }
}
