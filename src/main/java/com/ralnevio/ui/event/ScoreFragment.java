/*
 * Shows a list fragment inside a lazily loaded tab, with a footer that opens the overall score
 * ranking. The view is inflated once and reused across view recreations. The adapter, header,
 * footer and listeners are attached on the first loadLazyContent call that finds the fragment both
 * prepared and visible. Two AsyncTasks fetch rankings behind progress dialogs and show them in
 * dialog fragments, one for a single item and one for the whole event. A static sharedHandler
 * exposes the current instance's handler, and onDestroy cancels both tasks.
 */
package com.ralnevio.ui.event;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.CommentAdapter2;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import android.support.v4.app.FragmentManager;
import unnamed.ScoreClickListener;
import unnamed.ScoreHandler;
import unnamed.ScoreScrollListener;

public class ScoreFragment extends LazyFragment {
	/**
	 * Host activity captured in onCreate; loadLazyContent casts it to MainEventActivity to read
	 * markItems, so the fragment must be hosted there.
	 */
	public FragmentActivity activity;
	private View rootView;
	private ListView listView;
	protected CommentAdapter2 adapter;
	private View headerView;
	private View footerView;
	private TextView footerText;
	private ScoreHandler handler = null;
	/**
	 * Static handle to the handler of the most recently resumed instance; null once that instance
	 * is destroyed.
	 */
	public static ScoreHandler sharedHandler;
	public ItemRankingLoadTask itemRankingTask = null;
	public ScoreRankingLoadTask rankingTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives view destruction, so the layout is inflated once per fragment
		// instance.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.fragment_score, container, false);

		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused rootView may still be attached to its old container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		if (parent != null) {
			parent.removeView(rootView);
		}
		// prepared lets loadLazyContent proceed once a view exists; visible must also be true.
		prepared = true;

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views.
		listView = (ListView) view.findViewById(R.id.list_view);
		if (footerView == null)
			footerView = LayoutInflater.from(activity).inflate(R.layout.layout_listview_footer, null, false);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);

		// Initialize.
		footerText.setText("查看积分总排名");
		// An empty View serves as the list header.
		headerView = new View(activity);

		// Trying the load now covers the case where the fragment is already visible when its view
		// is created.
		loadLazyContent();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (handler == null) {
			handler = new ScoreHandler(this);
		}
		// Reassigned on every resume so the static field points at the latest resumed instance's
		// handler.
		sharedHandler = handler;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cleared only while it still holds this instance's handler, so a newer instance's handler
		// is not wiped.
		if (sharedHandler == handler)
			sharedHandler = null;
		CommonUtils.cancelTask(itemRankingTask);
		CommonUtils.cancelTask(rankingTask);
	}

	@Override
	public final void loadLazyContent() {
		if (!prepared || !visible)
			return;

		// firstLoad makes this set-up run once, so header and footer are never added twice.
		if (firstLoad) {
			adapter = new CommentAdapter2(activity, getFragmentManager(), listView, ((MainEventActivity) activity).markItems);
			listView.addHeaderView(headerView);
			footerView.setVisibility(View.GONE);
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			footerView.setOnClickListener(new ScoreClickListener(this));
			listView.setOnScrollListener(new ScoreScrollListener(this));

			firstLoad = false;
		}
	}

	public static View getFooterView(ScoreFragment self) {
		return self.footerView;
	}

	public static FragmentActivity getHostActivity(ScoreFragment self) {
		return self.activity;
	}

	public static ListView getListView(ScoreFragment self) {
		return self.listView;
	}

	/**
	 * Loads the ranking for one item on page 1 and shows it in a GradesItemRankingDialog through
	 * the child fragment manager.
	 */
	public final class ItemRankingLoadTask extends AsyncTask<Object, String, ArrayList> {
		private FragmentActivity activity;
		private ActivityItemMode item;
		private int pageNo;
		private Dialog progressDialog;

		public ItemRankingLoadTask(FragmentActivity activity, ActivityItemMode mode) {
			this.item = mode;
			this.activity = activity;
			this.pageNo = 1;
			activity.getResources();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, "积分排名获取中...");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (progressDialog != null) {
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.show();
			}
		}

		@Override
		protected ArrayList doInBackground(Object... params) {
			return fetchItemRanking();
		}

		@Override
		protected void onPostExecute(ArrayList result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (result != null) {
				if (result.size() > 0) {
					DialogFragment dlg = new GradesItemRankingDialog(getHostActivity(ScoreFragment.this), result, item);
					FragmentManager manager = getChildFragmentManager();
					dlg.show(manager, ScoreFragment.class.getSimpleName());
				} else {
					CustomToast.makeText(getHostActivity(ScoreFragment.this), R.string.activity_grades_item_ranking_empty_hint, Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeText(getHostActivity(ScoreFragment.this), R.string.activity_grades_ranking_faild_hint, Toast.LENGTH_SHORT).show();
			}
		}

		private ArrayList fetchItemRanking() {
			ArrayList list = null;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					// Arguments are the item's aID and ItID, the constant 2, then pageNo, which
					// stays 1.
					list = ChanceApplication.getAccountInfo().getScoreRanking(item.getaID(), item.getItID(), 2, pageNo);
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return list;
		}

		/**
		 * A cancelled task skips onPostExecute, so the dialog is closed here instead.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	/**
	 * Loads the event-wide ranking for rankId and shows it in a GradesRankingDialog; empty and
	 * null results give the same toasts as the item ranking.
	 */
	public final class ScoreRankingLoadTask extends AsyncTask<Object, String, ArrayList> {
		private FragmentActivity activity;
		private Dialog progressDialog;
		private int rankId;
		private int pageSize;

		public ScoreRankingLoadTask(FragmentActivity activity, int rankId) {
			this.activity = activity;
			this.rankId = rankId;
			// pageSize stays 1 and is passed last to getScoreRanking, after 0 and 1.
			this.pageSize = 1;
			activity.getResources();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, "积分排名获取中...");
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
		protected ArrayList doInBackground(Object... params) {
			return fetchRanking();
		}

		@Override
		protected void onPostExecute(ArrayList result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (result != null) {
				if (result.size() > 0) {
					getResources();
					DialogFragment dlg = new GradesRankingDialog(activity, result, this.rankId, "积分排行榜", 1);
					FragmentManager manager = getFragmentManager();
					dlg.show(manager, ScoreFragment.class.getSimpleName());
				} else {
					CustomToast.makeText(activity, R.string.activity_grades_ranking_empty_hint, Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeText(activity, R.string.activity_grades_ranking_faild_hint, Toast.LENGTH_SHORT).show();
			}
		}

		private ArrayList fetchRanking() {
			ArrayList list = null;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					list = ChanceApplication.getAccountInfo().getScoreRanking(rankId, 0, 1, pageSize);
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return list;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
}
