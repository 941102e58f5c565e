/*
 * Shows one commodity in detail. onCreate reads the commodity from the arguments, builds the
 * presenter and caches screen and title sizes. onViewCreated sets up a pull-to-zoom list whose
 * square header holds the cover image. SectionAdapter draws the rows named in sections (title,
 * summary, comments). Presenter callbacks either rebuild that list in onCmdtUpdated or rebind rows
 * already on screen through refreshSection, which finds a row by the Section tag that bindSection
 * leaves on it. Scrolling reaches onListScroll, which slides and shrinks the activity's title view
 * and moves the name into the action bar.
 */
package com.ralnevio.ui.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.ColorScheme;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.CommerceImageView;
import com.ralnevio.ui.widget.DetailCardLayout;
import com.ralnevio.ui.widget.FontTextView;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentInputClickListener;
import unnamed.CommentListClickListener;
import unnamed.CmdtDetailView;
import unnamed.CommodityDetailPresenter;
import unnamed.FetchCmdtInfoRunnable;
import unnamed.FieldAnnotation;
import unnamed.ListScrollListener;
import unnamed.LoadingDialogs;
import unnamed.CommonUtils;
import unnamed.TaskExecutor;
import unnamed.ViewRecycler;
import unnamed.ViewBinder;
import unnamed.ZoomListScrollForwarder;

/**
 * 商品详情必要元素
 *
 */

public class CommodityDetailFragment extends BaseFadingFragment implements CmdtDetailView, ListScrollListener {

    /**
     * Title view found in the host activity, not in this fragment's layout; onListScroll moves and
     * scales it over the header.
     */
    private TextView titleView;
    private CommodityDetailPresenter presenter;
    /**
     * Loading dialog that setFavorite(true) creates and shows and setFavorite(false) dismisses.
     */
    private Dialog progressDialog;

    public CmdtInfo getCommodity() {
        return commodity;
    }

    /**
     * Commodity read from the "info" argument and also handed to the presenter; onCommentUpdated
     * prepends new comments to its newest-comment list.
     */
    private CmdtInfo commodity;
    private String shopName;


    public CommodityDetailPresenter getPresenter() {
        return presenter;
    }

    /**
     * Order of the list rows; onCmdtUpdated refills it and gives this same list object to
     * sectionAdapter.
     */
    private final ArrayList<Section> sections = new ArrayList();
    private View headerView;
    private PullToZoomListViewEx zoomListView;
    private CommerceImageView coverImage;
    private SectionAdapter sectionAdapter;
    /**
     * Screen size in pixels, cached in onCreate; since the header is square, screenWidthF is also
     * the header height that onListScroll uses.
     */
    private int screenHeight;
    private int screenWidth;
    private float screenWidthF;
    /**
     * Title animation sizes in pixels, read from resources in onCreate and used only by
     * onListScroll.
     */
    private float titleOffsetX;
    private float headerHeightMin;
    private float headerHeightMax;
    private float titleMinHeight;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must carry a parcelable under "info"; the presenter uses it at once, and
        // onViewCreated later uses it for the title text.
        commodity = getArguments().getParcelable("info");
        shopName = getArguments().getString("shopName");
        presenter = new CommodityDetailPresenter(commodity, this);
        // The presenter's injected members are filled here, before onResume calls into it.
        ChanceApplication.getAppComponent().inject(presenter);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        screenWidthF = screenWidth;
        titleMinHeight = getResources().getDimension(R.dimen.title_min_height);

        titleOffsetX = getResources().getDimension(R.dimen.title_offset_x);
        headerHeightMin = getResources().getDimension(R.dimen.header_height_min);
        headerHeightMax = getResources().getDimension(R.dimen.header_height_max);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_commodity_detail, viewgroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) getActivity().findViewById(R.id.center_text);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(commodity.getName());

        zoomListView = (PullToZoomListViewEx) view.findViewById(R.id.commodity_detail_list);
        headerView = zoomListView.getZoomView();
        sectionAdapter = new SectionAdapter();
        zoomListView.setAdapter(sectionAdapter);

        coverImage = (CommerceImageView) headerView.findViewById(R.id.commodity_detail_cover);//图片视图
        //正方形，设置HeaderLayoutParams
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(screenWidth, screenWidth);
        zoomListView.setHeaderLayoutParams(layoutParams);

        zoomListView.setParallax(true);
        // Parallax stays on while pull-to-zoom is turned off, so the header only scrolls with the
        // list.
        zoomListView.setZoomEnabled(false);

        ListView lv = (ListView) zoomListView.getPullRootView();
        lv.setSelector(R.drawable.null_list_selector);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Scroll callbacks go to onListScroll below, which animates the title. The list calls it
        // at once, so it is set once the action bar and its colour are known.
        ((ListView) zoomListView.getPullRootView()).setOnScrollListener(new ZoomListScrollForwarder(zoomListView, this));//滚动监听
        ((BaseShopActivity) getActivity()).getSupportActionBar().setTitle("");
    }

    @Override
    public final void onBackSelected() {
        //重新获取完整的商品信息
        CommodityDetailPresenter detailPresenter = presenter;
        // Marks the presenter's commodity as having a full fetch started, and only then queues the
        // fetch. The runnable's members are injected before it is wrapped in a TaskRunnable and
        // run on the presenter's executor.
        detailPresenter.cmdtInfo.markFullFetchStarted();
        FetchCmdtInfoRunnable fetchRunnable = new FetchCmdtInfoRunnable(detailPresenter.cmdtInfo);
        ChanceApplication.getAppComponent().inject(fetchRunnable);
        TaskExecutor taskExecutor = detailPresenter.mExecutor;
        taskExecutor.executor.execute(taskExecutor.new TaskRunnable<>(fetchRunnable));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before fetchFullInfo puts the subscriber in place before the fetch begins.
        this.presenter.registerEventBus();
        this.presenter.fetchFullInfo();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, as the counterpart of the registration in onResume.
        this.presenter.unregisterEventBus();
        super.onPause();
    }

    /**
     * Cmdt内容变化；通知adapter更新。
     *
     * @param cmdtinfo
     */
    @Override
    public final void onCmdtUpdated(CmdtInfo cmdtinfo) {
        // A null update leaves the current rows and the cover image unchanged.
        if (cmdtinfo == null) return;
        coverImage.setCmdtInfo(cmdtinfo);
        // Clearing first keeps exactly one row per Section however many updates arrive, always in
        // the order title, summary, comments.
        sections.clear();
        sections.add(Section.TITLE);
        sections.add(Section.SUMMARY);
        sections.add(Section.COMMENT);
        sectionAdapter.sections = sections;
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新所有Section视图
     */
    @Override
    public final void finish() {
        // Rebinds only the rows now on screen; rows off screen get fresh data from getView when
        // they scroll back.
        sectionAdapter.refreshSection(Section.TITLE);
        sectionAdapter.refreshSection(Section.SUMMARY);
        sectionAdapter.refreshSection(Section.COMMENT);
    }


    /**
     * 添加评论
     *
     * @param cmdtCmtInfo
     */
    @Override
    public final void onCommentUpdated(CmdtCmtInfo cmdtCmtInfo) {
        // New comments go to index 0, so the list stays newest first; a commodity without a list
        // gets a new one, which is stored back on it.
        List<CmdtCmtInfo> comments = this.getCommodity().getNewestCmts();
        if (comments == null) {
            comments = new ArrayList();
        }
        comments.add(0, cmdtCmtInfo);
        this.getCommodity().setNewestCmts(comments);
        // Only a visible comments row is rebound; its bind builds a fresh CommentAdapter that
        // reads the updated list.
        this.sectionAdapter.refreshSection(Section.COMMENT);//重置Cmt
    }


    /**
     * 加载progress动画
     *
     * @param favorite
     */
    @Override
    public final void setFavorite(boolean favorite) {
        // true builds and shows a new loading dialog that the user can cancel; false dismisses the
        // current dialog only if it exists and is showing.
        if (favorite) {
            Context activity = getActivity();
            progressDialog = LoadingDialogs.DialogFactory.createDialog(activity, activity.getResources().getString(R.string.tip_load_data));
            progressDialog.show();
            progressDialog.setCancelable(true);

        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }

    @Override
    public final void onListScroll(AbsListView viewList, int firstVisibleItem, int visibleItemCount) {
        float distance;

        // distance estimates how far the list has scrolled, in pixels. While the first row is on
        // screen it is just -top, so top -300 gives 300. Further down, the header counts as
        // screenWidthF and each row above counts as tall as the current first child: a 1080
        // header, position 2, rows 200 high and top -50 give 1080 + 50 + 400 = 1530. With no child
        // the distance is 0.
        View c = viewList.getChildAt(0);
        if (c == null) {
            distance = 0;
        } else {
            int firstVisiblePosition = viewList.getFirstVisiblePosition();
            int top = c.getTop();

            float headerHeight = 0;
            if (firstVisiblePosition > 0) {
                headerHeight = screenWidthF;
            }
            distance = headerHeight + -top + firstVisiblePosition * c.getHeight();
        }

        // Scroll distance over which the title travels from the bottom of the header to its final
        // place; for example 1080 - 120 = 960.
        float maxDistance = screenWidthF - titleMinHeight; // 大斗图片移动距离
        // Goes from 1 at the top to 0 at maxDistance and never drops below 0. Example:
        // distance 480 with max 960 gives 0.5; offSet2 is then 0.5.
        float offSet = Math.max((maxDistance - distance) / maxDistance, 0); // 透明度
        float offSet2 = 1f - offSet;

        // The scale pivots on the left padding edge, so the start of the text stays in place
        // horizontally while it shrinks.
        titleView.setPivotX(titleView.getLeft() + titleView.getPaddingLeft());
        // Final scale of the title. For example, min 40 and max 80 give 0.5, so the scale runs
        // from 1 to 0.75 halfway and to 0.5 when fully scrolled.
        float offSetScale = headerHeightMin / headerHeightMax;

        // Horizontal shift grows from 0 to titleOffsetX as offSet2 goes from 0 to 1.
        float scaleDistandeX = titleOffsetX * offSet2; // x左移距离
        titleView.setTranslationX(scaleDistandeX);

        // At offSet 1 the title sits at the bottom of the header (screenWidthF minus its height),
        // and it rises to 0 as offSet reaches 0.
        float top = (screenWidthF - titleView.getHeight()) * offSet;//top偏移距离
        // Extra vertical shift that grows with offSet2; with title height 80, titleMinHeight 56
        // and offSetScale 0.5 it reaches (-24 + 40) / 2 = 8 when fully scrolled.
        float scaleDistandeY = (-(titleView.getHeight() - titleMinHeight) + titleView.getHeight() * (1 - offSetScale))
                / 2 * offSet2;  //y偏移距离
        titleView.setTranslationY(scaleDistandeY + top);
        titleView.setScaleX(1 - offSet2 * (1 - offSetScale));// 大斗的缩放比例
        titleView.setScaleY(1 - offSet2 * (1 - offSetScale));// 大斗的缩放比例

        // Past maxDistance the title view is hidden and the name appears in the action bar; at or
        // below it the action bar title is blank again.
        if (distance > maxDistance) {
            actionBar.setTitle(getCommodity().getName());//移动到上方 显示actionbar标题,隐藏title
            titleView.setVisibility(View.GONE);
        } else {
            actionBar.setTitle("");//隐藏actionbar标题,显示大斗标题
            titleView.setVisibility(View.VISIBLE);
        }

        // While the header row is first on screen, the fade follows how far its top has scrolled
        // out, measured against screenWidth; any deeper scroll forces full opacity, 255.
        if (visibleItemCount > 0 && firstVisibleItem == 0) {
            // 根据顶部离顶部的距离设置透明度
            updateAlpha(-viewList.getChildAt(0).getTop(), screenWidth);
        } else {
            colorDrawable.setAlpha(255);
        }
    }


    /**
     * 描述Cmdt结构中的组件Type；
     */
    public enum Section {//用于刷新
        /**
         * Each constant names its row layout; its ordinal serves as the row's view type and id in
         * SectionAdapter, so reordering the constants changes both.
         */
        TITLE(R.layout.view_commodity_detail_title),
        SUMMARY(R.layout.view_commodity_detail_summary),
        COMMENT(R.layout.view_commodity_detail_comment);

        final int layoutRes;

        Section(int i) {
            layoutRes = i;
        }
    }

    /**
     * 评论项适配器
     */
    final class CommentAdapter extends BaseAdapter {
        /**
         * Lists a commodity's comments, newest first. The list reference is taken once, at
         * construction, which is why bindComments makes a new adapter on each bind to pick up the
         * current list.
         */
        private CommodityDetailFragment owner;
        private List<CmdtCmtInfo> comments;

        public CommentAdapter() {
            this.owner=CommodityDetailFragment.this;
            this.comments = owner.getCommodity().getNewestCmts();
        }

        @Override
        public final int getCount() {
            // No list yet counts as zero comments, which makes isEmpty true in bindCommentList.
            if (comments == null) {
                return 0;
            }
            return comments.size();
        }

        @Override
        public final Object getItem(int i) {
            // Indexes the list front to back, like getView.
            return comments.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View convertView, ViewGroup viewgroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // A row is inflated once and carries its ViewHolder as its tag; a recycled
                // convertView reuses the views found at that time.
                convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_commodity_comment, viewgroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);//绑定
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reads from the front, so position 0 shows index 0, the newest comment.
            CmdtCmtInfo cmdtCmtInfo = comments.get(i);

            // All five views are set on every call, so a reused row keeps nothing from the comment
            // it showed before.
            viewHolder.ivItemCmtAvatar.loadCircleByUrl(cmdtCmtInfo.getCmtPsnPic());
            viewHolder.tvItemCmtNickname.setText(cmdtCmtInfo.getCmtName());
            viewHolder.ratingbarItemCmtRate.setRating(cmdtCmtInfo.getCmtScore());
            viewHolder.tvItemCmtTime.setText(CommonUtils.formatDateDot(cmdtCmtInfo.getCmtTime()));
            viewHolder.tvItemCmtContent.setText(cmdtCmtInfo.getCmtCnt());

            return convertView;
        }

        /**
         * Holds a comment row's views; ViewBinder.bind fills the annotated fields from rootView
         * when the row is first inflated.
         */
        class ViewHolder {

            @FieldAnnotation
            CircleImageView ivItemCmtAvatar;

            @FieldAnnotation
            RatingBar ratingbarItemCmtRate;

            @FieldAnnotation
            FontTextView  tvItemCmtContent;

            @FieldAnnotation
            FontTextView tvItemCmtNickname;

            @FieldAnnotation
            FontTextView  tvItemCmtTime;

            private CommentAdapter adapter = CommentAdapter.this;

            ViewHolder(View rootView) {

                ViewBinder.bind(this, rootView);
            }
        }
    }

    /**
     * 详情评论Section.Type.COMMENT + 评论项
     */
    public final class SectionAdapter extends BaseAdapter {
        /**
         * Rows to show, set by onCmdtUpdated; until then it is null, getCount returns 0 and the
         * list is empty.
         */
        ArrayList sections;
        public final CommodityDetailFragment fragment = CommodityDetailFragment.this;

        protected SectionAdapter() {
        }

        @Override
        public final Object getItem(int i) {
            return (Section) sections.get(i);
        }

        @Override
        public final int getCount() {
            return sections != null ? sections.size() : 0;
        }

        /**
         * Ids are Section ordinals, unique because onCmdtUpdated adds each Section only once;
         * hasStableIds relies on that.
         */
        @Override
        public final long getItemId(int i) {
            return ((Section) sections.get(i)).ordinal();
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        @Override
        public final int getViewTypeCount() {
            // One view type per Section, and getItemViewType returns the row's ordinal in every
            // case, so a recycled view always comes from the same layout.
            return Section.values().length;
        }

        @Override
        public final int getItemViewType(int i) {
            Section section = (Section) sections.get(i);
            switch (section) {
                case TITLE:
                    return Section.TITLE.ordinal();
                case SUMMARY:
                    return Section.SUMMARY.ordinal();
                case COMMENT:
                    return Section.COMMENT.ordinal();
                default:
                    return section.ordinal();
            }
        }

        @Override
        public final boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * ListView only hands back a convertView of the same view type, so an existing view
         * already has this section's layout and just needs rebinding.
         */
        @Override
        public final View getView(int i, View convertView, ViewGroup viewgroup) {
            Section section = (Section) sections.get(i);
            if (convertView == null) {
                convertView = LayoutInflater.from(viewgroup.getContext()).inflate(section.layoutRes, viewgroup, false);
            }
            bindSection(section, convertView);
            return convertView;
        }

        /**
         * 对Section视图绑定内容。
         *
         * @param section
         * @param view
         */
        private void bindSection(Section section, View view) {
            switch (section) {
                case TITLE:
                    bindTitle(view);
                    break;
                case SUMMARY:
                    bindSummary(view);
                    break;
                case COMMENT:
                    bindComments(view);
                    break;
            }
            // The Section tag set after each bind is what refreshSection matches to find this row.
            view.setTag(section);
        }

        /**
         * 评论
         *
         * @param view
         */
        private void bindComments(View view) {
            //评论查看历史
            CommentListClickListener commentListener = new CommentListClickListener(this);
            //评论添加
            CommentInputClickListener inputCmtListener = new CommentInputClickListener(this);

            // A fresh adapter and fresh listeners on each bind let the row show the commodity's
            // current comments.
            CommentAdapter adapter = new CommentAdapter();

            DetailCardLayout layout = (DetailCardLayout) view;
            layout.setTitle(R.string.detail_title_comments);
            bindCommentList(
                    ((ViewGroup) view.findViewById(R.id.detail_comment_content)),
                    ((Button) view.findViewById(R.id.detail_comment_add)),
                    layout,
                    commentListener,
                    inputCmtListener,
                    adapter);
        }

        /**
         * 摘要
         *
         * @param view
         */
        private void bindSummary(View view) {
            // The summary card is made transparent and shows the commodity description.
            DetailCardLayout cardLayout = ((DetailCardLayout) view.findViewById(R.id.detail_summary_card));
            cardLayout.setCardTransparent();
            ((FontTextView) view.findViewById(R.id.commodity_cnt)).setText(CommodityDetailFragment.this.getCommodity().getDesc());
        }

        /**
         * 设置标题Item
         *
         * @param view
         */
        private void bindTitle(View view) {
            ((TextView) view.findViewById(R.id.detail_commodity_price))
                    .setText("￥" + CommodityDetailFragment.this.getCommodity().getPrice());
            ((RatingBar) view.findViewById(R.id.detail_commodity_rating_ratingbar)).setRating(CommodityDetailFragment.this.getCommodity().getScore());
            ((FontTextView) view.findViewById(R.id.detail_commodity_rating_rate)).setText(CommodityDetailFragment.this.getCommodity().getScore() + getActivity().getResources().getString(R.string.label_detail_price_font));
            // The background comes from the presenter's commodity colour scheme, not from the
            // fragment's field, and stays unchanged when no scheme is set.
            ColorScheme colorScheme = CommodityDetailFragment.this.getPresenter().cmdtInfo.getColorScheme();
            if (colorScheme != null) {
                view.setBackgroundColor(colorScheme.secondaryAccent);
            }


        }

        /**
         * 添加评论项
         *
         * @param viewGroup
         * @param btnAddComments
         * @param detailCardLayout
         * @param commentListener
         * @param inputCmtListener
         * @param adapter
         */
        private void bindCommentList(ViewGroup viewGroup, Button btnAddComments, DetailCardLayout detailCardLayout,
                                     CommentListClickListener commentListener, CommentInputClickListener inputCmtListener,
                                     CommentAdapter adapter) {
            // recycleAll is called on the recycler for the comments container before rows are
            // added. getRecycledView then supplies a convertView for each new row, and the
            // recycler's pool is cleared at the end.
            ViewRecycler viewRecycler = new ViewRecycler(viewGroup);
            viewRecycler.recycleAll();//使评论内容页面的视图回收

            // With no comments, the see-more state stays as it was; the add button is still wired
            // below.
            if (!adapter.isEmpty()) {//如果有评论内容
                Resources resources = getResources();
                // At most 10 rows are added, so 25 loaded comments give 10. See-more depends on
                // the commodity's total cmtNum, not on the loaded list: cmtNum 12 with 3 loaded
                // shows 3 rows plus a see-more link that opens the comment list.
                int visibleItem = Math.min(10, adapter.getCount());//取cmt项个数前10作为可见项
                int cmtNum = CommodityDetailFragment.this.getCommodity().getCmtNum();
                boolean moreVisible = 10 < cmtNum;//more可见
                for (int i = 0; i < visibleItem; i++) {
                    viewGroup.addView(adapter.getView(i, viewRecycler.getRecycledView(), viewGroup));
                }
                detailCardLayout.setSeeMoreVisibility(moreVisible);
                detailCardLayout.setSeeMoreOnClickListener(moreVisible ? commentListener : null);
            }


            btnAddComments.setOnClickListener(inputCmtListener);
            viewRecycler.views.clear();
        }

        /**
         * 更新Section指向的视图
         *
         * @param section
         */
        final void refreshSection(Section section) {//指向专门的Section
            // Scans only the ListView's current children and rebinds the first one tagged with
            // this section; a section off screen is skipped and is bound by getView later. The tag
            // is compared by identity, which is exact for enum constants.
            int childCount = ((ListView) zoomListView.getPullRootView()).getChildCount();
            int i = 0;
            while (true) {
                if (i < childCount) {
                    View view = ((ListView) zoomListView.getPullRootView()).getChildAt(i);
                    if (view != null && view.getTag() == section) {//遍历找到匹配的view
                        bindSection(section, view);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }


        }
    }


}
