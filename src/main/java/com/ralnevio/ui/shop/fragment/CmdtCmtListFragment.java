/*
 * Shows the comments for one commodity in a list. The commodity comes from the "info" argument,
 * and a presenter created with this fragment loads its comments between onResume and onPause,
 * reporting back through the view callbacks below. An inner adapter renders each comment row with
 * a recycled holder. Static accessors let outside code read the commodity and presenter and read
 * or set the loading flag.
 */
package com.ralnevio.ui.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.FontTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import unnamed.CmdtCmtPresenter;
import unnamed.CmdtListView;
import unnamed.CommentScrollListener;
import unnamed.CommonUtils;
import unnamed.FieldAnnotation;
import unnamed.ViewBinder;

public class CmdtCmtListFragment extends BaseFragment implements CmdtListView {

  /**
   * These fields are assigned by CmdtCmtListFragment$$ViewInjector when onCreateView binds the
   * layout. They are null again after onDestroyView.
   */
  @FieldAnnotation
  ListView listCmdtCmtlist;
  @FieldAnnotation
  CircularProgressBar progressBarCmdtCmtlist;
  @FieldAnnotation
  FontTextView tvCmdtCmtlistFailure;
  @FieldAnnotation
  SmoothProgressBar smoothProgressbarCmdtCmtlist;

  private CmdtCmtPresenter presenter;
  private CmdtInfo cmdtInfo;
  private CommentAdapter adapter;
  /**
   * This flag is read and written only through the static isLoading and setLoadingFlag helpers; no
   * instance method here touches it.
   */
  private boolean loading;

  public static boolean isLoading(CmdtCmtListFragment fragment) {
    return fragment.loading;
  }

  /**
   * Returns the value just stored, so a caller can set and test the flag in one expression.
   */
  public static boolean setLoadingFlag(CmdtCmtListFragment fragment, boolean loading) {
    fragment.loading = loading;
    return loading;
  }

  public static CmdtInfo getCmdtInfo(CmdtCmtListFragment fragment) {
    return fragment.cmdtInfo;
  }

  public static CmdtCmtPresenter getPresenter(CmdtCmtListFragment fragment) {
    return fragment.presenter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must carry a CmdtInfo under "info", because later methods dereference cmdtInfo
    // without a null check.
    cmdtInfo = getArguments().getParcelable("info");
    adapter = new CommentAdapter();
    presenter = new CmdtCmtPresenter(this);
    // The presenter gets its dependencies from the application component before its first use in
    // onResume.
    ChanceApplication.getAppComponent().inject(presenter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cmdt_cmt_list, container, false);
    ViewBinder.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listCmdtCmtlist.setAdapter(adapter);
    // The adapter and scroll listener can only be attached here, after binding in onCreateView has
    // filled listCmdtCmtlist.
    listCmdtCmtlist.setOnScrollListener(new CommentScrollListener(this));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((BaseShopActivity)getActivity()).getSupportActionBar().setTitle(cmdtInfo.getName());
  }

  @Override
  public void onResume() {
    super.onResume();
    // start runs before loadComments on every resume, so comments are requested again each time
    // the fragment returns to the foreground. onPause calls stop to pair with it.
    presenter.start();
    presenter.loadComments(cmdtInfo.getShopID(), cmdtInfo.getCmdtID());

  }

  @Override
  public void onPause() {
    presenter.stop();
    super.onPause();
  }

  @Override
  public final void showItems(ArrayList items) {
    adapter.comments = items;
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void setLoading(boolean loading) {
    if (loading) {
      smoothProgressbarCmdtCmtlist.setVisibility(View.VISIBLE);
    } else {
      smoothProgressbarCmdtCmtlist.setVisibility(View.GONE);
    }
  }

  @Override
  public final  void setRefreshing(boolean loading) {
    tvCmdtCmtlistFailure.setVisibility(View.GONE);
    if (loading) {
      progressBarCmdtCmtlist.setVisibility(View.VISIBLE);
    } else {
      progressBarCmdtCmtlist.setVisibility(View.GONE);
    }
  }

  @Override
  public final void showEmpty() {
    tvCmdtCmtlistFailure.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ViewBinder.unbind(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.setGroupVisible(0, false);
  }



  /**
   * Adapts the raw comment list to rows. It keeps the fragment so that getView can reach its
   * activity when inflating.
   */
  final class CommentAdapter extends BaseAdapter {

    ArrayList comments;
    private CmdtCmtListFragment fragment;

    CommentAdapter() {
      this.fragment = CmdtCmtListFragment.this;
    }

    @Override
    public final int getCount() {
      // A null list, as before the first showItems call, counts as zero rows.
      if (comments == null) {
        return 0;
      }
      return comments.size();
    }

    @Override
    public final Object getItem(int position) {
      return comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
      // The position doubles as the id, so an item's id changes whenever the list changes.
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A row is inflated and its holder stored in the view tag only when no recycled view is
      // given; later calls reuse the holder from the tag.
      if (convertView == null) {
        convertView = LayoutInflater.from(fragment.getActivity())
            .inflate(R.layout.item_shop_comment, parent, false);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Each element must be a CmdtCmtInfo. The list is raw-typed, so this cast is the only type
      // check.
      CmdtCmtInfo info = (CmdtCmtInfo) comments.get(position);
      holder.ivCmtAvatar.loadCircleByUrl(info.getCmtPsnPic());
      holder.tvCmtNickname.setText(info.getCmtName());
      holder.ratingbarCmtRate.setRating(info.getCmtScore());
      holder.tvCmtTime.setText(CommonUtils.formatDateDot(info.getCmtTime()));
      holder.tvmCmtContent.setText(info.getCmtCnt());

      return convertView;
    }

    class ViewHolder{
      @FieldAnnotation
      CircleImageView ivCmtAvatar;
      @FieldAnnotation
      FontTextView tvCmtNickname;
      @FieldAnnotation
      RatingBar ratingbarCmtRate;
      @FieldAnnotation
      FontTextView tvCmtTime;
      @FieldAnnotation
      FontTextView tvmCmtContent;

      private CommentAdapter adapter;

      /**
       * Binding runs once per inflated row, filling the annotated fields from that row view.
       */
      ViewHolder(View view) {
        this.adapter = CommentAdapter.this;
        ViewBinder.bind(this, view);
      }

    }
  }
}
