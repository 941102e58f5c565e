/*
 * Shows one tab of cards or coupons in a swipe-to-refresh recycler list, and sends user actions on
 * each row to confirmation dialogs and to the coupon presenter. The int type read from the
 * fragment arguments picks which cached page of the presenter's model backs the tab (1 the card
 * list, 2 the coupon list), and it is passed on every fetch. onResume attaches the presenter to
 * the activity and event bus, then either fetches or shows the cached page; onPause detaches it
 * again. The presenter calls back through the CouponView methods to fill the adapter, apply
 * operation results, and toggle spinners and toasts. Static helpers that take the fragment expose
 * its presenter, layout manager and selection to code outside the class, and open its dialogs.
 */
package com.ralnevio.ui.shop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.ChoosePersonActivity;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.task.FetchCouponsRunnable;
import com.ralnevio.ui.shop.task.OperCouponRunnable;
import com.ralnevio.ui.widget.CommerceImageView;
import com.ralnevio.ui.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BngListAdapter2;
import unnamed.CouponDeleteClickListener;
import unnamed.CouponDetail;
import unnamed.CouponItem;
import unnamed.CouponLoadMoreScrollListener;
import unnamed.CouponModel;
import unnamed.CouponOperationClickListener;
import unnamed.CouponPrimaryClickListener;
import unnamed.CouponRefreshListener;
import unnamed.CouponScanClickListener;
import unnamed.CouponShareClickListener;
import unnamed.CouponSecondaryClickListener;
import unnamed.CouponTertiaryClickListener;
import unnamed.CouponUseClickListener;
import unnamed.CouponView;
import unnamed.ChainedDismissListener;

import unnamed.DismissDialogListener;
import unnamed.FieldAnnotation;
import unnamed.ListLayoutManager;
import unnamed.LoadingDialogs;
import unnamed.TaskExecutor;
import unnamed.ViewBinder;

public class CouponTabPageFragment extends BaseFragment implements CouponView {
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * 1 selects the model's card list and 2 its coupon list in onResume and fetchMoreCoupons; any
     * other value has no cached page.
     */
    public int type;

    private int state = 0;

    private CouponListPresenter presenter;

    private CustomSwipeRefreshLayout swipeRefreshLayout = null;
    private RecyclerView recyclerView;
    private CouponAdapter adapter = null;
    private ListLayoutManager layoutManager = null;

    /**
     * Set by choosePerson before the picker opens. onActivityResult reads its shopName, so it must
     * be set before a result arrives.
     */
    public CouponDetail selectedCoupon = null;
    private Dialog progressDialog = null;

    public static CouponListPresenter getPresenter(CouponTabPageFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Dialog kind 2 uses the delete-confirm message with the shop name, and
     * CouponOperationClickListener is the action for the positive button.
     */
    public static void confirmDelete(CouponTabPageFragment fragment, CouponDetail coupon) {
        fragment.showConfirmDialog(2, new CouponOperationClickListener(fragment, coupon), coupon.shopName);
    }

    public static CouponDetail getSelectedCoupon(CouponTabPageFragment fragment) {
        return fragment.selectedCoupon;
    }

    /**
     * Records the coupon first, so the later result can name its shop. The picker is launched with
     * request code 2, which is the onActivityResult branch that reads the picked person.
     */
    public static void choosePerson(CouponTabPageFragment fragment, CouponDetail coupon) {
        fragment.selectedCoupon = coupon;
        Intent intent = new Intent(fragment.getActivity(), ChoosePersonActivity.class);
        intent.putExtra("type", fragment.type);
        // 通过父Fragment启动选人页面
        fragment.getParentFragment().startActivityForResult(intent, 2);
    }

    public static void reloadCoupons(CouponTabPageFragment fragment) {
        fragment.presenter.fetchCoupons(fragment.type);
    }

    /**
     * Dialog kind 3 uses the share-confirm message with the shop name, and
     * CouponShareClickListener is the positive action.
     */
    public static void confirmRemove(CouponTabPageFragment fragment, CouponDetail coupon) {
        fragment.showConfirmDialog(3, new CouponShareClickListener(fragment, coupon), coupon.shopName);
    }

    public static ListLayoutManager getLayoutManager(CouponTabPageFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Loads the next page for this tab. For example, type 2 with couponList.hasMore true and
     * lastRcvId 40 queues FetchCouponsRunnable(40, 2) on the presenter's executor. It does nothing
     * while loadingMore is set, when the type has no cached page, or when the page reports no more
     * data.
     */
    public static void fetchMoreCoupons(CouponTabPageFragment fragment) {
        CouponListPresenter presenter = fragment.presenter;
        int type = fragment.type;
        CouponModel.CardList page = null;
        switch (type) {
            case 1:
                page = presenter.mModel.cardList;
                break;
            case 2:
                page = presenter.mModel.couponList;
                break;
            default:
                break;
        }
        // 没有正在加载且还有更多数据时才加载下一页
        if (!presenter.loadingMore && page != null && page.hasMore) {
            new StringBuilder("fetchMoreCoupon :").append(page);
            // The flag is set before the task is submitted, so repeated scroll events cannot queue
            // a second request; this method never clears it.
            presenter.loadingMore = true;
            // The last received id of the cached page is the cursor for the next request.
            int nextIndex = page.lastRcvId;
            FetchCouponsRunnable runnable = new FetchCouponsRunnable(nextIndex, type);
            // The runnable's dependencies are injected before it is queued.
            ChanceApplication.getAppComponent().inject(runnable);
            TaskExecutor taskExecutor = presenter.mExecutor;
            // The task runs wrapped in the executor's inner TaskRunnable, handed to that
            // executor's own executor.
            taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(runnable));
        }
    }

    /**
     * The type goes into the arguments bundle, so it survives re-creation of the fragment;
     * onCreate reads it back from there.
     */
    public static CouponTabPageFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        CouponTabPageFragment fragment = new CouponTabPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Requires arguments set as in newInstance; a fragment created without them has a null
        // bundle here.
        type = bundle.getInt(ARG_TYPE);

        // 初始化presenter
        presenter = new CouponListPresenter(this);
        // The presenter's injected members (model, event bus, executor) are filled right after
        // construction, before any lifecycle method reads them.
        ChanceApplication.getAppComponent().inject(presenter);

        setHasOptionsMenu(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is bound to the activity and event bus on every resume and unbound in
        // onPause, so the register and unregister calls stay paired.
        presenter.activity = getActivity();
        presenter.mEventBus.register(presenter);

        CouponModel.CardList page = null;
        switch (type) {
            case 1:
                page = presenter.mModel.cardList;
                break;
            case 2:
                page = presenter.mModel.couponList;
                break;
            default:
                break;
        }
        // 没有缓存数据时重新加载，否则直接显示
        if (page == null) {
            presenter.fetchCoupons(type);
            return;
        }
        presenter.fragment.showCoupons(page.items);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so while paused the presenter holds no activity and gets
        // no bus events.
        presenter.activity = null;
        presenter.mEventBus.unregister(presenter);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. Code 1 confirms use with the selected coupon's shop name and
        // passes the result intent to CouponUseClickListener. Code 2 confirms with the shop name
        // and the picked person's name, passing that person's id to CouponDeleteClickListener.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                showConfirmDialog(1,
                        new CouponUseClickListener(this, data),
                        this.selectedCoupon.shopName);
            } else if (requestCode == 2) {
                Bundle bundle = data.getExtras();
                // The uidList extra must hold at least one entry; only the first is used, and
                // get(0) throws on an empty list.
                ArrayList<AtMode> array = bundle.getParcelableArrayList("uidList");
                int uid = array.get(0).getAtCID();
                String name = array.get(0).getAtName();
                showConfirmDialog(4,
                        new CouponDeleteClickListener(this,
                                uid),
                        this.selectedCoupon.shopName, name);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_listview_with_swipe_refresh_layout, container, false);

        // 通过SwipeRefreshLayout的setOnRefreshListener()方法来设置下拉事件
        swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // 监听事件
        swipeRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        FragmentActivity activity = getActivity();

        layoutManager = new ListLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        adapter = new CouponAdapter(this.type, activity);
        // Every row's click listeners get this FragmentHolder, which is how they reach this
        // fragment.
        adapter.listener = new FragmentHolder(this);
        recyclerView.setAdapter(adapter);
        // 添加滚动事件监听
        recyclerView.setOnScrollListener(new CouponLoadMoreScrollListener(this));

        return view;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final void showCoupons(ArrayList<DstCardInfo> coupons) {
        // Does nothing before onCreateView has created the adapter, and a null list shows an empty
        // one. Each DstCardInfo maps to one CouponDetail. Only the first shop logo and the first
        // picture are kept, so an empty logo or picture list throws.
        if (adapter != null) {
            ArrayList<CouponDetail> couponsList = new ArrayList<>();

            if (coupons != null) {
                for (DstCardInfo item : coupons) {
                    CouponDetail detail = new CouponDetail();
                    detail.couponId = item.getDcID();
                    detail.couponType = item.getDcType();
                    detail.shopId = item.getShopID();
                    detail.shopName = item.getShopName();
                    detail.shopLogo = (String) item.getShopLOGOs().get(0);
                    detail.discountType = item.getStatus();
                    detail.discount = (int) item.getDiscount();
                    detail.image = (String) item.getDcPics().get(0);
                    detail.detail = item.getDesc();
                    detail.time = item.getTime();
                    detail.rcvId = item.getRcvID();
                    detail.rcvType = item.getRcvType();
                    couponsList.add(detail);
                }
            }

            CouponAdapter couponAdapter = adapter;
            // Replaces the adapter's whole list and redraws every row.
            couponAdapter.coupons = couponsList;
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showResult(OperCouponRunnable.OperCouponResultEvent result) {
        // Failed results are ignored. operType 1 refetches the whole tab, 2 removes the request
        // object from the list, and 3 removes the first row whose couponId and shopId both match
        // the request.
        if (result.success) {
            switch (result.operType) {
                case 1:
                    presenter.fetchCoupons(type);
                    return;
                case 2: {
                    List<CouponDetail> details = adapter.coupons;
                    if (details != null) {
                        // List.remove(Object) drops the first element equal to result.request by
                        // equals, not by the coupon's ids.
                        details.remove(result.request);
                        CouponAdapter couponAdapter = adapter;
                        couponAdapter.coupons = details == null ? new ArrayList<CouponDetail>() : details;
                        couponAdapter.notifyDataSetChanged();
                        return;
                    }
                    break;
                }
                case 3: {
                    List<CouponDetail> details2 = adapter.coupons;
                    Iterator<CouponDetail> iterator = details2.iterator();
                    while (iterator.hasNext()) {
                        CouponDetail request = iterator.next();
                        // Matching on both ids finds the row even when the request is a different
                        // object from the one in the list; break stops after the first match.
                        if (request.couponId == result.request.couponId
                                && request.shopId == result.request.shopId) {
                            iterator.remove();
                            break;
                        }
                    }
                    CouponAdapter couponAdapter = adapter;
                    couponAdapter.coupons = details2 == null ? new ArrayList<CouponDetail>() : details2;
                    couponAdapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void setLoading(boolean b) {
        // Drives only the swipe layout's pull-to-refresh spinner, separate from the modal dialog
        // in setRefreshing.
        swipeRefreshLayout.setRefreshing(b);
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void setRefreshing(boolean b) {
        // true creates and shows a new loading dialog; false dismisses the most recently created
        // one. Calls must therefore come in true then false pairs.
        if (b) {
            progressDialog = LoadingDialogs.DialogFactory.createDialog(
                    getActivity(), getActivity().getString(R.string.starting_refresh));
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * With no texts nothing is shown. Kinds 1 to 3 format texts[0] into the message, and kind 4
     * needs two texts: the shop name, then the person name. The positive button wraps the action
     * in ChainedDismissListener; the negative one only gets a DismissDialogListener.
     */
    private void showConfirmDialog(int type, DialogInterface.OnClickListener onClickLister, String... texts) {
        if (texts.length <= 0) {
            return;
        }

        String title = null;
        String message = null;
        String positiveText = null;
        String negativeText = null;
        // Example: kind 2 with texts "Cafe" gives the coupon title and the delete-confirm message
        // formatted with "Cafe". An unknown kind leaves all four strings null.
        switch (type) {
            case 1:
                title = getActivity().getString(R.string.coupon_confirm_title);
                message = String.format(getActivity().getString(R.string.dialog_confirm_use_coupon_message), texts[0]);
                positiveText = getActivity().getString(R.string.dialog_confirm);
                negativeText = getActivity().getString(R.string.dialog_cancel);
                break;
            case 2:
                title = getActivity().getString(R.string.coupon_confirm_title);
                message = String.format(getActivity().getString(R.string.coupon_confirm_delete_message), texts[0]);
                positiveText = getActivity().getString(R.string.dialog_confirm);
                negativeText = getActivity().getString(R.string.dialog_cancel);
                break;
            case 3:
                title = getActivity().getString(R.string.coupon_confirm_title);
                message = String.format(getActivity().getString(R.string.coupon_confirm_share_message), texts[0]);
                positiveText = getActivity().getString(R.string.dialog_confirm);
                negativeText = getActivity().getString(R.string.dialog_cancel);
                break;
            case 4:
                title = getActivity().getString(R.string.coupon_confirm_title);
                // texts[1] is read here, so kind 4 with a single text throws
                // ArrayIndexOutOfBoundsException.
                message = String.format(getActivity().getString(R.string.dialog_confirm_buy_message), texts[0], texts[1]);
                positiveText = getActivity().getString(R.string.dialog_confirm);
                negativeText = getActivity().getString(R.string.dialog_cancel);
                break;
            default:
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        ChainedDismissListener positiveListener = new ChainedDismissListener(this, onClickLister);
        builder.setPositiveButton(positiveText, positiveListener);
        DismissDialogListener negativeListener = new DismissDialogListener(this);
        builder.setNegativeButton(negativeText, negativeListener);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Wraps the fragment so that row click listeners created by the adapter can reach it.
     */
    public static final class FragmentHolder {
        public CouponTabPageFragment fragment;

        FragmentHolder(CouponTabPageFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Holds the rows as a list of CouponDetail. showCoupons and showResult replace that list and
     * call notifyDataSetChanged, and the tab type is handed on to each holder it creates.
     */
    public final static class CouponAdapter extends RecyclerView.Adapter {

        List<CouponDetail> coupons = null;
        private FragmentActivity activity = null;
        FragmentHolder listener = null;
        /**
         * The default 2 is always overwritten by the constructor.
         */
        private int type = 2;

        // Create new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_coupons, null);
            CouponViewHolder vh = new CouponViewHolder(type, activity, v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // coupons must hold at least getItemCount items; the row is rebuilt from scratch on
            // every bind.
            CouponDetail coupon = coupons.get(position);
            ((CouponViewHolder) holder).bind(coupon, listener);
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public CouponAdapter(int type, FragmentActivity activity) {
            this.activity = activity;
            this.type = type;
            coupons = new ArrayList<CouponDetail>();

            notifyDataSetChanged();
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public final int getItemCount() {
            return coupons.size();
        }

    }

    /**
     * The annotated fields are filled by ViewBinder.bind in the constructor, so they are all set
     * before bind runs.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        @FieldAnnotation
        protected TextView mCouponShopName;
        @FieldAnnotation
        protected TextView mCouponDetail;
        @FieldAnnotation
        protected TextView mCouponDiscount;

        @FieldAnnotation
        protected CommerceImageView mCouponPic;
        @FieldAnnotation
        protected ImageView mCouponDelete;
        @FieldAnnotation
        protected ImageView mCouponBuy;
        @FieldAnnotation
        protected ImageView mCouponShare;
        @FieldAnnotation
        protected ImageView mCouponUse;

        private FragmentActivity activity;
        /**
         * Equals the tab type. Mode 1 hides the use and buy buttons in bind.
         */
        private int viewMode;

        public CouponViewHolder(int mode, FragmentActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            this.viewMode = mode;

            ViewBinder.bind(this, itemView);
        }

        /**
         * A holder is reused for different coupons, so every bind resets the picture to the
         * launcher icon and resets the text. A picture handler is installed only when the card has
         * pictures; otherwise both the handler and the drawable are cleared.
         */
        public final void bind(CouponDetail coupon, CouponTabPageFragment.FragmentHolder listener) {
            mCouponPic.setImageResource(R.drawable.ic_chance_launcher);
            mCouponShopName.setText(coupon.shopName);
            mCouponDetail.setText(coupon.detail);

            activity.getResources();

            CommerceImageView commerceImageView = this.mCouponPic;
            DstCardInfo cardInfo = coupon.toDstCardInfo();
            if (cardInfo.getDcPics().size() > 0) {
                CommerceImageView.PicassoHandler handler = commerceImageView.new DstCardHandler(cardInfo);
                commerceImageView.setPicassoHandler(handler);
            } else {
                commerceImageView.setPicassoHandler(null);
                commerceImageView.setImageDrawable(null);
            }

            // The discount is packed like a version number (0x0205 is 2.5) and read with its type.
            CouponItem discount = new CouponItem();
            discount.versionCode = coupon.discount;
            discount.status = coupon.discountType;
            mCouponDiscount.setText(String.format("%s折优惠", BngListAdapter2.ViewHolder.formatVersion(discount)));

            // Each bind attaches four fresh listeners tied to this coupon, so a reused row never
            // acts on the coupon it showed before.
            mCouponUse.setOnClickListener(new CouponScanClickListener(this, listener, coupon));
            mCouponDelete.setOnClickListener(new CouponPrimaryClickListener(this, listener, coupon));
            mCouponBuy.setOnClickListener(new CouponSecondaryClickListener(this, listener, coupon));
            mCouponShare.setOnClickListener(new CouponTertiaryClickListener(this, listener, coupon));

            // Views are only ever hidden here, never shown again. That holds because viewMode is
            // fixed for the holder's lifetime, so a mode 1 holder always hides these two buttons.
            if (this.viewMode == 1) {
                mCouponUse.setVisibility(View.GONE);
                mCouponBuy.setVisibility(View.GONE);
            }
        }

    }

}
