/*
 * Lets the user look people up by keyword and shows the matches in a list. onCreate builds one
 * neighbors list that the FriendAdapter also holds, wires the title bar, search button and row
 * clicks to listener objects, and keeps the account service in appState. A SearchTask shows a
 * loading dialog, asks appState.getListByIdName for a page of matches off the main thread, then
 * refills the shared list and tells the adapter to redraw. The task is kept through setSearchTask
 * so that onDestroy can cancel it.
 */
package com.ralnevio.ui.more;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddFriendAdapter;
import unnamed.CciService;
import unnamed.CircleImageLoader;
import unnamed.CloseSearchClickListener;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.MessageStore2;
import unnamed.SearchClickListener;
import unnamed.SearchFriendItemClickListener;
import unnamed.SearchFriendResultHandler;

/**
 * 
 *         搜索好友
 * 
 */
public class SearchFriendActivity extends ChanceBaseActivity {
	
	private static String TAG = "SearchFriendActivity";
	// 显示结果的list view
	private ListView resultList = null;
	// 搜索按钮
	private Button searchButton = null;
	
	/**
	 * Read by other classes through getSearchEdit, since the field is private.
	 */
	private EditText searchEdit = null;
	// 好友List适配器
	public FriendAdapter adapter = null;
	// 好友列表对象
	public List<NeighborInfo> neighbors = null;
	// 标题对象
	private TextView titleView = null;
	// 标题返回
	private ImageView titleLeft = null;
	// 自定义标题右侧图片
	private ImageView titleRight = null;
	private MessageStore2 requestHelper = null;
	/**
	 * Replaced with a new handler on every onResume; earlier instances are just dropped from this
	 * field.
	 */
	private SearchFriendResultHandler refreshObserver = null;
	/**
	 * Same object as this, set in onCreate and passed as the adapter's and helper's context.
	 */
	public SearchFriendActivity self = null;
	// 搜索好友的AsyncTask
	private SearchTask searchTask = null;
	// 服务对象
	CciService appState = null;
	private int STATE_IDLE = 0;
	private int STATE_SEARCHING = 1;
	private int STATE_RESULT = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend);
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		titleLeft = (ImageView) findViewById(R.id.iv_back);
		titleRight = (ImageView) findViewById(R.id.iv_right);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (Button) findViewById(R.id.search_button);
		
		// 列表对象
		resultList = (ListView) findViewById(R.id.result_list);
		// The adapter is given this same list object. onPostExecute therefore clears and refills
		// it in place, so the adapter sees new rows without being rebuilt.
		neighbors = new ArrayList<NeighborInfo>();
		self = this;
		adapter = new FriendAdapter(self, neighbors);
		requestHelper = new MessageStore2(self);
		resultList.setAdapter(adapter);
		// SearchTask.loadFriends calls this service, so it must be set before any search runs.
		appState = ChanceApplication.getAccountInfo();
		titleView.setText(R.string.chance_add);
		titleRight.setVisibility(View.INVISIBLE);
		// 返回
		titleLeft.setOnClickListener(new CloseSearchClickListener(this));
		
		searchButton.setOnClickListener(new SearchClickListener(this));
		// 点击事件
		resultList.setOnItemClickListener(new SearchFriendItemClickListener(this));
	}
	
	public static EditText getSearchEdit(SearchFriendActivity activity) {
		return activity.searchEdit;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Created after super.onResume, so each return to the screen gets a fresh handler bound to
		// this activity.
		refreshObserver = new SearchFriendResultHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// searchTask is still null if no search was started.
		CommonUtils.cancelTask(searchTask);
	}
	
	/**
	 * Caches the three child views of one row in the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	final class FriendViewHolder {
		CircleImageView image;
		ImageView badge;
		TextView name;
	}
	
	/**
	 * Returns the task it stored, so a caller can store and run it in one expression.
	 */
	public static SearchTask setSearchTask(SearchFriendActivity activity, SearchTask searchTask) {
		activity.searchTask = searchTask;
		return activity.searchTask;
	}

	public static SearchTask getSearchTask(SearchFriendActivity activity){
		return activity.searchTask;
	}
	
	public final class FriendAdapter extends BaseAdapter {
		// 好友列表
		public List<NeighborInfo> neighbors = null;
		// 上下文对象
		private Context context = null;
		// 填充器
		private LayoutInflater inflater = null;
		// 界面容器
		private FriendViewHolder holder = null;
		
		FriendAdapter(Context context, List<NeighborInfo> neighbors) {
			super();
			this.context = context;
			this.neighbors = neighbors;
			this.inflater = LayoutInflater.from(context);
			
		}
		
		@Override
		public final int getCount() {
			// A null list counts as zero rows rather than throwing.
			if (neighbors == null)
				return 0;
			return neighbors.size();
		}
		
		@Override
		public final Object getItem(int position) {
			// Every position yields null here and id 0 below, so code that needs a row's data
			// reads neighbors by position instead.
			return null;
		}
		
		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			int id;
			// A null convertView means a new row: inflate it and tag it with a fresh holder.
			// Otherwise the recycled row's tagged holder is reused, and its views are overwritten
			// below.
			if (convertView == null) {
				holder = new FriendViewHolder();
				convertView = inflater.inflate(R.layout.friend_child_item, null);
				holder.image = (CircleImageView) convertView.findViewById(R.id.search_friend_photo);
				holder.badge = (ImageView) convertView.findViewById(R.id.search_friend_badge_view);
				holder.name = (TextView) convertView.findViewById(R.id.search_friend_name);
				convertView.setTag(holder);
			} else {
				holder = (FriendViewHolder) convertView.getTag();
			}
			// The brief CID is the key the image loader binds to the round photo view.
			id = neighbors.get(position).getC_Brief_CID();
			holder.name.setText(neighbors.get(position).getC_Brief_NickName());
			CircleImageLoader.getInstance(context).bind(id,true, holder.image);

			// The badge is hidden on every row, including recycled ones that may have shown it.
			holder.badge.setVisibility(View.GONE);
			return convertView;
		}
	}
	
	/**
	 * Raw AsyncTask: params are ignored, and the result is the list from loadFriends, or null.
	 */
	public final class SearchTask extends AsyncTask {
		
		private Dialog progressDialog = null;
		private SearchFriendActivity activity;
		private int page;
		private String keyword;
		
		public SearchTask(SearchFriendActivity activity, int page, String keyword) {
			super();
			this.activity = activity;
			this.page = page;
			this.keyword = keyword;
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			List<NeighborInfo> ret = loadFriends();
			return ret;
		}

		private ArrayList<NeighborInfo> loadFriends() {
			ArrayList<NeighborInfo> ret = null;
			try {
				// The cast requires the service to return an ArrayList. A RemoteException leaves
				// ret null, which onPostExecute reports as a lost connection.
				ret = (ArrayList<NeighborInfo>) appState.getListByIdName(page, keyword);
			} catch (RemoteException e) {
				// 失败时返回null，由onPostExecute提示
			}
			return ret;
		}
		
		@Override
		protected final void onPreExecute() {
			// Built and shown on the main thread before doInBackground starts. A touch outside
			// closes only the dialog, not the task.
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.loading));
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected final void onPostExecute(Object _nls) {
			List<NeighborInfo> lst = (List<NeighborInfo>) _nls;
			if (progressDialog != null)
				progressDialog.dismiss();
			// On failure the toast is shown and the old rows stay. The method returns before
			// super.onPostExecute, as the empty case does too.
			if (lst == null) {
				CustomToast.makeToast(activity, R.string.error_connection_lost, Toast.LENGTH_SHORT).show();
				return;
			} else if (lst.size() == 0) {

				CustomToast.makeToast(activity, R.string.not_found_empty, Toast.LENGTH_SHORT).show();
				// An empty result clears the shared list, so the previous matches disappear along
				// with the not-found toast.
				neighbors.clear();
				adapter.neighbors = neighbors;
				adapter.notifyDataSetChanged();
				return;
			} else if (lst.size() > 0) {

				// Clear first, so each new search replaces the old rows rather than adding to
				// them. For example, 3 old rows plus 5 matches gives 5 rows, not 8.
				neighbors.clear();
				
				neighbors.addAll(lst);
				adapter.neighbors = neighbors;
				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(lst);
		}
	}
	
}
