/*
 * Shows a list of activity items and runs background AsyncTasks against
 * ChanceApplication.getAccountInfo() to draw a prize, receive a prize with a code, exchange an
 * item, load records and refresh one item. A successful draw, receive or exchange starts a
 * RefreshItemTask, which merges the fresh details into the adapter's matching items and redraws
 * the list. initAdapter builds the list once, and only after the view exists and the fragment is
 * visible; it adds a hidden footer wired to RecordsClickListener and a scroll listener. onResume
 * publishes a CashCallback in the static sCallback, and onDestroy clears it if it is still this
 * fragment's and cancels all five task fields.
 */
package com.ralnevio.ui.event;

import unnamed.AddFriendAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityItemAdapter;
import unnamed.CashCallback;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import android.support.v4.app.FragmentManager;
import unnamed.EventListScrollListener;
import unnamed.RecordsClickListener;

public class CashFragment extends LazyFragment {

	/** 主页面rootView */
	private View rootView = null;
	/** 列表 */
	private ListView listView;
	/** 记录加载 */
	private View footerView;
	/** 查看记录 */
	private TextView recordsText;
	/** 头部view */
	private View headerView;

	/**
	 * Static, so all instances share it; it holds the callback of the most recently resumed
	 * fragment until that fragment's onDestroy clears it.
	 */
	public static CashCallback sCallback = null;
	/**
	 * Created once per fragment so every onResume publishes the same object, which lets the
	 * identity check in onDestroy match.
	 */
	private CashCallback callback = null;

	/** Adapter */
	public ActivityItemAdapter adapter;
	/**
	 * Captured in onCreate, before onViewCreated inflates the footer with it; tasks and
	 * getHostActivity read it.
	 */
	public FragmentActivity activity;

	/** 加载抽奖记录 */
	public RecordsLoadTask recordsTask = null;
	/** 项目刷新 */
	private RefreshItemTask refreshTask = null;
	/** 抽奖 */
	public DrawPrizeTask drawTask = null;
	/** 领奖 */
	public ReceivePrizeTask receiveTask = null;
	/** 项目换取 */
	private ItemActionTask itemTask = null;

	/**
	 * Fetches fresh details for one item by its aID and itID and copies desc, stCode and gainDesc
	 * into the adapter's matching entries.
	 */
	final class RefreshItemTask extends AsyncTask<Object, Object, Object> {

		/** ItemMode */
		private ActivityItemMode mode;

		public RefreshItemTask(ActivityItemMode m) {
			mode = m;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// This local shadows the field; loadItemDetail reads the field set by the constructor.
			ActivityItemMode mode = loadItemDetail();
			return mode;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			ActivityItemMode m = (ActivityItemMode) result;
			// A null result (no account info, or the call threw) leaves the list unchanged.
			if (m != null && adapter != null) {
				final List<ActivityItemMode> tmpList = adapter.items;
				// Scans every entry, so all entries sharing the itID are updated, and the adapter
				// is notified once per match.
				for (int i = 0; i < tmpList.size(); i++) {
					if (m.getItID() == tmpList.get(i).getItID()) {
						tmpList.get(i).setDesc(m.getDesc());
						tmpList.get(i).setStCode(m.getStCode());
						tmpList.get(i).setGainDesc(m.getGainDesc());
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

		private ActivityItemMode loadItemDetail() {
			ActivityItemMode m = null;
			// Returns null when there is no account info; an exception is swallowed and also
			// yields null.
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					m = ChanceApplication.getAccountInfo().getItemDetail(mode.getaID(),
							mode.getItID());
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return m;
		}
	}

	/**
	 * 领奖Task
	 */
	public final class ReceivePrizeTask extends
			AsyncTask<Object, Object, Object> {

		/** ActivityItemMode */
		private ActivityItemMode mode;
		/** Activity */
		private FragmentActivity activity;
		/** Dialog */
		private Dialog progressDialog = null;
		/** 领奖码 */
		private String prizeCode;

		/**
		 * The dialog is built here and shown in onPreExecute; setCancelable lets the back key
		 * dismiss it.
		 */
		public ReceivePrizeTask(FragmentActivity activity, ActivityItemMode mode, String prizeCode) {
			this.activity = activity;
			this.mode = mode;
			this.prizeCode = prizeCode;
			final FragmentActivity a = this.activity;
			a.getResources();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(a,
					"\u6b63\u5728\u9886\u53d6...");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.show();
				progressDialog.setCancelable(true);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			Boolean result = receivePrize();
			return result;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Boolean res = (Boolean) result;
			// On true the item is refreshed; on false the receive_error toast uses the fragment's
			// activity, not this task's activity field. The dialog is dismissed after either
			// branch.
			if(res) {
				refreshTask = new RefreshItemTask(mode);
				CommonUtils.executeTask(refreshTask);
			} else {
				CustomToast.makeToast(getHostActivity(CashFragment.this), R.string.receive_error,
						Toast.LENGTH_SHORT).show();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Stays false when there is no account info or the call throws.
		 */
		private Boolean receivePrize() {
			Boolean ret = false;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					ret = ChanceApplication.getAccountInfo().receivePrize(mode.getaID(), mode.getItID(), prizeCode);
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return ret;
		}
	}

	/**
	 * 抽奖Task
	 */
	public final class DrawPrizeTask extends AsyncTask<Object, Object, Object> {

		/** ActivityItemMode */
		private ActivityItemMode mode;
		/** Activity */
		private FragmentActivity activity;
		/** Dialog */
		private Dialog progressDialog = null;

		/**
		 * Unlike receiving, drawing sends only the item's aID, with no itID or code.
		 */
		public DrawPrizeTask(FragmentActivity activity, ActivityItemMode mode) {
			this.activity = activity;
			this.mode = mode;
			final FragmentActivity a = this.activity;
			a.getResources();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(a,
					"\u6b63\u5728\u62bd\u53d6\u795e\u79d8\u5927\u5956...");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.show();
				progressDialog.setCancelable(true);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			Boolean result = drawPrize();
			return result;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Boolean res = (Boolean) result;
			// Here the dialog is dismissed before the toast, unlike ReceivePrizeTask.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// On true a shenqing_suc toast is shown and the item is refreshed; on false only a
			// shenqing_fail toast is shown.
			if(res) {
				CustomToast.makeToast(activity, R.string.shenqing_suc,
						Toast.LENGTH_SHORT).show();
				refreshTask = new RefreshItemTask(mode);
				CommonUtils.executeTask(refreshTask);
			} else {
				CustomToast.makeToast(activity, R.string.shenqing_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

		private Boolean drawPrize() {
			Boolean ret = false;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					ret = ChanceApplication.getAccountInfo().drawPrize(mode.getaID());
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return ret;
		}
	}

	/**
	 * 查看记录task
	 */
	public final class RecordsLoadTask extends
			AsyncTask<Object, Object, List> {

		/** 列表起始项编号 */
		private int page;
		/** Activity */
		private FragmentActivity activity;
		/** Dialog */
		private Dialog progressDialog;
		/** 排列方式 */
		private int rankType;

		/**
		 * rankType is fixed at 1 and passed to getScoreRanking together with page.
		 */
		public RecordsLoadTask(FragmentActivity activity, int page) {
			this.activity = activity;
			this.page = page;
			rankType = 1;
			activity.getResources();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity,
					"\u4fe1\u606f\u83b7\u53d6\u4e2d...");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.show();
			}
		}

		@Override
		protected List doInBackground(Object... params) {
			ArrayList records = AddRecordItems();
			return records;
		}

		@Override
		protected void onPostExecute(List result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Null means no account info or a failed call, which shows the error toast; any
			// non-null list, even an empty one, opens GradesRankingDialog.
			if (result != null) {
				getResources();
				GradesRankingDialog dlg = new GradesRankingDialog(activity, result,
						page, "\u62bd\u5956\u8bb0\u5f55", 3);
				// Uses the fragment's own manager, and the dialog is shown under the tag
				// "CashFragment".
				FragmentManager fm = getFragmentManager();
				dlg.show(fm, "CashFragment");
			} else {
				CustomToast.makeToast(activity, R.string.error, Toast.LENGTH_SHORT)
						.show();
			}
		}

		private ArrayList AddRecordItems() {

			ArrayList result = null;

			if (ChanceApplication.getAccountInfo() != null) {
				try {
					result = ChanceApplication.getAccountInfo().getScoreRanking(page, 0,
							3, rankType);

				} catch (Exception e) {
					e.getMessage();
				}
			}

			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 换取Item交互
	 * 
	 */
	final class ItemActionTask extends AsyncTask<Object, Object, Object> {

		/** ItemMode */
		private ActivityItemMode mode;

		/**
		 * Exchanges the item by its aID; success refreshes the item and failure shows
		 * lange_tool_huan_fail using the fragment's activity.
		 */
		public ItemActionTask(ActivityItemMode m) {
			mode = m;
		}

		@Override
		protected Object doInBackground(Object... params) {
			Boolean result = exchangeItem();
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Boolean res = (Boolean) result;
			if (res) {
				refreshTask = new RefreshItemTask(mode);
				CommonUtils.executeTask(refreshTask);
			} else {
				CustomToast
						.makeToast(activity, R.string.lange_tool_huan_fail,
								Toast.LENGTH_SHORT).show();
			}
		}

		private Boolean exchangeItem() {
			boolean result = false;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					result = ChanceApplication.getAccountInfo().exchangeItem(mode.getaID());
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return result;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onViewCreated, which inflates the footer with this activity.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view recreations, so each fragment instance inflates the
		// layout only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_only_list, container,
					false);
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// This base-class flag is half of the initAdapter guard.
		viewCreated = true;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(R.id.list);

		/** 查看记录 */
		if (footerView == null) {
			footerView = LayoutInflater.from(activity).inflate(
					R.layout.item_loading_more, null, false);
		}
		recordsText = (TextView) footerView.findViewById(R.id.load_view);
		recordsText.setText("\u67e5\u770b\u62bd\u5956\u8bb0\u5f55");
		// An empty plain View serves as the list header.
		headerView = new View(activity);
		// the base class shows the tab (and builds the list) once the views above are found
		super.onViewCreated(view, savedInstanceState);
		// Returns early unless the fragment is also visible; otherwise the list is built now.
		initAdapter();
	}

	@Override
	protected final void initAdapter() {
		// Both the view and visibility are required, because listView, headerView and footerView
		// are only set in onViewCreated.
		if (!viewCreated || !visibleToUser) {
			return;
		}

		// needsInit is cleared at the end, so later calls do not add the header and footer a
		// second time.
		if (!needsInit) {
			return;
		}

		adapter = new ActivityItemAdapter(activity, listView);
		// The header and footer go in before setAdapter, because older ListView versions reject
		// addHeaderView after an adapter is set. The footer starts hidden, and EventListScrollListener
		// and RecordsClickListener receive this fragment.
		listView.addHeaderView(headerView);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		footerView.setOnClickListener(new RecordsClickListener(this));
		listView.setOnScrollListener(new EventListScrollListener(this));
		needsInit = false;
	}

	/**
	 * These static accessors give the listener and callback classes access to the private fields.
	 */
	public static FragmentActivity getHostActivity(CashFragment fragment) {
		return fragment.activity;
	}

	public static ListView getListView(CashFragment fragment) {
		return fragment.listView;
	}

	public static View getFooterView(CashFragment fragment) {

		return fragment.footerView;
	}

	/**
	 * Storing the task in itemTask lets onDestroy cancel it; a previous task in that field is
	 * replaced without being cancelled.
	 */
	public static void runItemTask(CashFragment fragment,
			ActivityItemMode mode) {
		fragment.itemTask = fragment.new ItemActionTask(mode);
		CommonUtils.executeTask(fragment.itemTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (callback == null) {
			callback = new CashCallback(this);
		}
		// Reassigned on every resume, so whichever fragment resumed last owns sCallback.
		sCallback = callback;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears sCallback only when it still holds this fragment's callback, so another
		// fragment's newer callback is kept.
		if (sCallback == callback) {
			sCallback = null;
		}
		// Cancels all five task fields whether or not each task is still running.
		CommonUtils.cancelTask(recordsTask);
		CommonUtils.cancelTask(drawTask);
		CommonUtils.cancelTask(receiveTask);
		CommonUtils.cancelTask(itemTask);
		CommonUtils.cancelTask(refreshTask);
	}
}
