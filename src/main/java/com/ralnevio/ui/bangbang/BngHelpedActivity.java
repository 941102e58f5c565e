/*
 * Shows, in a grid, the people recorded as wanting to help one bng entry and having helped it,
 * loading them from the account service in pages of 15. onCreate reads the owner CID, bng ID and
 * source type from the intent extras and starts the first HelpedListTask. It then attaches a
 * loading footer to the grid by hand and sets the adapter. Later pages come through loadMore,
 * which checks login and reachedEnd before starting another task. All tasks share lastHpId as the
 * paging cursor, and each result updates reachedEnd and sends message 162 or 163 to the handler.
 */
package com.ralnevio.ui.bangbang;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngHpRecd;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BngHelpedHandler;
import unnamed.BngHelpedScrollListener;
import unnamed.BngHpRecdAdapter;
import unnamed.CommonUtils;
import unnamed.FinishClickListener5;

/**
 * 用于显示想入帮并且已经帮助的人
 */
public class BngHelpedActivity extends ChanceBaseActivity{
	/**
	 * Set to this in onCreate; loadMore passes it to each new task as the context for the loading
	 * dialog.
	 */
	private BngHelpedActivity activity;
	private int bngCid;//邦邦信息的主人CID
	private int bngId;//邦邦ID
	private int fromType;//跳转来源页面的type
	
	private ImageView backButton;//返回按钮
	private ImageView rightButton;//右侧按钮
	private TextView titleView;//标题
	private GridViewWithHeaderAndFooter gridView;
	
	private View footerView;//用于加载数据
	private TextView loadingText;//用于显示加载状态
	private ProgressBar progressBar;//进度条
	
	private BngHpRecdAdapter helpedAdapter;
	/**
	 * Passed to the adapter in onCreate and appended to by each task result, so new pages show
	 * after notifyDataSetChanged; nothing here clears it.
	 */
	private ArrayList items = new ArrayList();
	
	/**
	 * Stays 0 until the first non-empty page arrives, which is how onPreExecute tells the first
	 * load, with its dialog, from later pages.
	 */
	private int lastHpId = 0;//最后一个想帮并且帮助过的人的ID	[发送请求的时候用]
	
	/**
	 * Set when a page comes back empty or with fewer than 15 records; while true, loadMore sends
	 * 163 and starts no request.
	 */
	private boolean reachedEnd = false;//是否到达底部
	
	private BngHelpedHandler handler = new BngHelpedHandler(this);
	
	/**
	 * These static accessors give code outside the class, such as the handler, the private footer
	 * views.
	 */
	public static TextView getLoadingText(BngHelpedActivity instance) {
		return instance.loadingText;
	}
	
	public static ProgressBar getProgressBar(BngHelpedActivity instance) {
		return instance.progressBar;
	}
	
	public static View getFooterView(BngHelpedActivity instance) {
		return instance.footerView;
	}
	
	/**
	 * The order matters: a logged-out user gets 161 and nothing else, a finished list gets 163,
	 * and only otherwise is 162 sent before a new page request is started.
	 */
	public static void loadMore(BngHelpedActivity instance){
		
		//判断一下用户是否登录
		if (!ChanceApplication.isLoggedIn()) {
			instance.handler.sendEmptyMessage(161);//未登录
			return;
		}
		
		if(instance.reachedEnd){
			if(instance.handler!=null){
				instance.handler.sendEmptyMessage(163);}//已全部加载
			return;
		}
		
		if(instance.handler!=null){
			instance.handler.sendEmptyMessage(162);//还有更多数据
		}
		CommonUtils.executeTask(instance.new HelpedListTask(instance.activity, instance.bngCid, instance.bngId));
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bng_helped);
		activity = this;
		//获取数据
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a missing bngFrom leaves the title unset
		// by the checks below.
		bngCid = extras.getInt("bngCID");
		bngId = extras.getInt("bngID");
		fromType = extras.getInt("bngFrom");
		
		//初始化数据
		CommonUtils.executeTask(new HelpedListTask(activity, bngCid, bngId));
		
		//获得控件
		backButton = (ImageView) findViewById(R.id.chance_whitetitlebar_btn_left);
		rightButton = (ImageView) findViewById(R.id.chance_whitetitlebar_btn_right);
		titleView = (TextView) findViewById(R.id.chance_whitetitlebar_tv_title);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.bng_helped_gridview);
		
		footerView = LayoutInflater.from(activity).inflate(R.layout.layout_item_loading, null);// 加载数据时弹出圈圈
		progressBar = (ProgressBar) footerView.findViewById(R.id.content_load_progress);// 获得在屏幕下面显示加载的图标
		loadingText = (TextView) footerView.findViewById(R.id.bng_load_tv);// 屏幕下面用于显示加载的文本
		
		//设置数据
		helpedAdapter = new BngHpRecdAdapter(activity, items, gridView);
		
		// Starts hidden; only the handler and the static accessors reach the footer after this
		// point.
		footerView.setVisibility(View.GONE);//隐藏底部加载的view
		
		//添加footerView到gridView
		ListAdapter adapter = gridView.getAdapter();
		if (adapter != null && !(adapter instanceof GridViewWithHeaderAndFooter.HeaderViewGridAdapter)) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}
		ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
		GridViewWithHeaderAndFooter.FixedViewInfo footerInfo = new GridViewWithHeaderAndFooter.FixedViewInfo();
		GridViewWithHeaderAndFooter.FullWidthFixedViewLayout footerContainer = gridView.new FullWidthFixedViewLayout(gridView.getContext());
		// Only when the inflated footer already carries layout params are its width and height
		// copied to both the footer and its full-width container.
		if (layoutParams != null) {
			footerView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
			footerContainer.setLayoutParams(new AbsListView.LayoutParams(layoutParams.width, layoutParams.height));
		}
		footerContainer.addView(footerView);
		footerInfo.view = footerView;
		footerInfo.viewContainer = footerContainer;
		footerInfo.data = null;
		footerInfo.isSelectable = true;
		gridView.mFooterViewInfos.add(footerInfo);
		if (adapter != null) {
			((GridViewWithHeaderAndFooter.HeaderViewGridAdapter) adapter).mDataSetObservable.notifyChanged();
		}
		
		// Set only after the footer is in mFooterViewInfos, as the check above requires.
		gridView.setAdapter(helpedAdapter);//为gridView添加Adapter
		
		
		//设置控件状态
		rightButton.setVisibility(View.INVISIBLE);
		// Source type 3 and 2 choose different titles; any other value keeps the layout's title.
		if (fromType == 3) {
			titleView.setText("想帮助我的人");
		}
		else if (fromType == 2) {
			titleView.setText("想帮助他的人");
		}
		//设置listener
		backButton.setOnClickListener(new FinishClickListener5(this));
		gridView.setOnScrollListener(new BngHelpedScrollListener(this));
	}
	
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a user who logged out meanwhile gets message 161
		// again.
		if (!ChanceApplication.isLoggedIn()) {
			handler.sendEmptyMessage(161);//未登录
		}
	}
	
	//获取当前邦邦的想帮并且已经帮助的人的信息
	final class HelpedListTask extends AsyncTask{
		private BngHelpedActivity activity;
		/**
		 * owner is the enclosing activity whose paging state and adapter are updated; both call
		 * sites also pass that same activity as activity.
		 */
		private BngHelpedActivity owner;
		private int cid;
		private int bngId;
		private Dialog progressDialog;//加载对话框
		
		public HelpedListTask(BngHelpedActivity activity, int cid, int bngId){
			this.owner = BngHelpedActivity.this;
			this.activity = activity;
			this.cid = cid;
			this.bngId = bngId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only the first page shows the cancelable loading dialog; later pages rely on the
			// footer instead.
			if(owner.lastHpId == 0){
				// ==================加载对话框===================
				activity.getResources();
				progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, "正在加载...");
				progressDialog.setCancelable(true);
				progressDialog.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			ArrayList bngls = fetchPage();
			return bngls;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			List<BngHpRecd> bngList = (List<BngHpRecd>)result;
			super.onPostExecute(bngList);
			//关闭加载对话框
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// A null result changes nothing: reachedEnd keeps its value and no message is sent. An
			// empty result marks the end and sends 163.
			if(bngList!=null&&bngList.size()>0){
				if(owner.helpedAdapter!=null){
					//将新获取的数据放入展示的Adapter中，然后刷新。
					if(bngList.size()<15){
						owner.reachedEnd = true;
						if(owner.handler!=null){
							owner.handler.sendEmptyMessage(163);}
					}else{
						owner.reachedEnd = false;
						if(owner.handler!=null){
							owner.handler.sendEmptyMessage(162);}
					}
					owner.items.addAll(bngList);
					owner.helpedAdapter.notifyDataSetChanged();
				}
			}else if(bngList!=null){
				owner.reachedEnd = true;
				if(owner.handler!=null){
					owner.handler.sendEmptyMessage(163);}
			}
		}
		
		/**
		 * Runs on the background thread and moves owner.lastHpId to the ID of the last record
		 * returned, for example records with IDs 40, 38 and 35 leave it at 35 for the next
		 * request. With no account info or a RemoteException it returns null, so the cursor is
		 * unchanged and onPostExecute does nothing.
		 */
		private ArrayList fetchPage() {
			ArrayList bngls = null;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					bngls = ChanceApplication.getAccountInfo().getHelpedList(cid, bngId, owner.lastHpId, 15);
					if (bngls != null && bngls.size() > 0) {
						BngHpRecd bnghprcd;
						for (int i = 0; i < bngls.size(); i++) {
							bnghprcd = (BngHpRecd) bngls.get(i);
							owner.lastHpId = bnghprcd.getHpID();
						}
					}
				} catch (RemoteException e) {
					e.getMessage();
				}
			}
			return bngls;
		}
	}
}
