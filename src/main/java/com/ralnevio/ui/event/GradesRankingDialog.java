/*
 * Shows a dialog of score rankings from a list handed to its constructor, and appends further
 * pages fetched off the main thread. onViewCreated puts the list into a ScoreRankAdapter or shows
 * the empty text. It also hooks up a scroll listener and a button listener from the unnamed
 * package, both given this dialog. Code outside the class reaches the private state through the
 * static getters and setCanLoadMore. PageLoadTask fetches one page through the account info; a
 * non-empty result is appended to the list the adapter holds, the adapter is refreshed,
 * canLoadMore is set to true and nextPage moves past the loaded page.
 */
package com.ralnevio.ui.event;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityOrItemScoreMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.GradesRankingCancelListener;
import unnamed.GradesRankingScrollListener;
import unnamed.ItemClickCallback;
import unnamed.ListLayoutManager;
import unnamed.ScoreRankAdapter;

// dialog that shows ranking for scores

public class GradesRankingDialog extends DialogFragment {

	private Button moreButton;
	private ScoreRankAdapter rankingAdapter;
	private TextView emptyView;
	private View rootView = null;
	private List<ActivityOrItemScoreMode> items;
	private FragmentActivity activity;
	private TextView titleText;
	/**
	 * Read through isCanLoadMore and written through setCanLoadMore; PageLoadTask sets it back to
	 * true after each non-empty page.
	 */
	private boolean canLoadMore = true;
	/**
	 * Next page number to request, read through getNextPage. After a task for page 3 returns rows
	 * it becomes 4; an empty or failed page leaves it unchanged.
	 */
	private int nextPage = 2;
	private int userId;
	private int type;
	private String title;
	private int pageSize;

	/**
	 * The fragment manager uses the no-argument form when it recreates the dialog; it leaves items
	 * null, which onViewCreated handles by closing.
	 */
	public GradesRankingDialog() {
	}

	/**
	 * The list is stored as given, not copied, so PageLoadTask appends into the caller's list; the
	 * raw List is held as ActivityOrItemScoreMode rows.
	 */
	public GradesRankingDialog(FragmentActivity panelHostingActivity,
			List items, int type, String title, int pageSize) {
		this.activity = panelHostingActivity;
		this.items = items;
		this.type = type;
		this.title = title;
		this.pageSize = pageSize;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login id is captured once here and exposed through getUserId.
		userId = ChanceApplication.getLoginId();
		setCancelable(true);
		if (getDialog() != null) {
			getDialog().setCancelable(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.grades_ranking_view, container);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (items == null) {
			// restored by the manager without its scores: closed, with no window to fill
			setShowsDialog(false);
			dismissAllowingStateLoss();
			return;
		}
		RecyclerView recyclerView = (RecyclerView) view
				.findViewById(R.id.rv_grades_ranking);
		final ListLayoutManager ll = new ListLayoutManager();
		recyclerView.setLayoutManager(ll);
		recyclerView.setHasFixedSize(true);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(true);
		titleText = (TextView) view.findViewById(R.id.grade_ranking_title);
		emptyView = (TextView) view.findViewById(R.id.ranking_empty);
		titleText.setText(title);
		// rankingAdapter is created only when the first list has rows, which is why the click
		// callback below is set behind a null check.
		if (items.size() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			rankingAdapter = new ScoreRankAdapter(activity, items, recyclerView);
			recyclerView.setAdapter(rankingAdapter);
		} else {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		moreButton = (Button) view.findViewById(R.id.grade_ranking_more);
		recyclerView.setOnScrollListener(new GradesRankingScrollListener(this,
				ll));
		moreButton.setOnClickListener(new GradesRankingCancelListener(this));
		if (rankingAdapter != null) {
			rankingAdapter.itemClickListener = new ItemClickCallback(this);
		}
	}

	public final class PageLoadTask extends AsyncTask {
		private int page, pageSize, type;
		private GradesRankingDialog owner;

		public PageLoadTask(int page, int pageSize, int type) {
			this.owner = GradesRankingDialog.this;
			this.page = page;
			this.pageSize = pageSize;
			this.type = type;
		}
		@Override
		protected final Object doInBackground(Object[] params) {

			return this.loadPage();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Runs on the main thread, so adding to items and notifying the adapter here does not
			// race with the RecyclerView drawing the same list.
			List pageItems = (List) result;
			super.onPostExecute(pageItems);
			if (pageItems != null && pageItems.size() > 0) {
				items.addAll(pageItems);
				rankingAdapter.notifyDataSetChanged();
				setCanLoadMore(owner, true);
				nextPage = (this.page + 1);
			}
		}

		private ArrayList loadPage() {
			ArrayList pageItems = new ArrayList();
			if (ChanceApplication.getAccountInfo() != null)
				try {
					// The second argument is always 0 here. With no account info, or on an
					// exception, the empty list created above is returned, and onPostExecute
					// ignores it.
					pageItems = ChanceApplication.getAccountInfo()
							.fetchRanking(page, 0, type, pageSize);
				} catch (Exception e) {
					e.getMessage();
				}
			return pageItems;
		}
	}

	/**
	 * These static accessors take the dialog as an argument and expose its private fields to code
	 * outside this class.
	 */
	public static boolean isCanLoadMore(GradesRankingDialog context) {
		return context.canLoadMore;
	}

	public static int getNextPage(GradesRankingDialog context) {
		return context.nextPage;
	}

	public static List getItems(GradesRankingDialog context) {
		return context.items;
	}

	public static int getPageSize(GradesRankingDialog context) {
		return context.pageSize;
	}

	public static Context getActivity(GradesRankingDialog context) {
		return context.activity;
	}

	public static int getType(GradesRankingDialog context) {
		return context.type;
	}

	public static int getUserId(GradesRankingDialog context) {
		return context.userId;
	}

	/**
	 * Returns the value it just assigned.
	 */
	public static boolean setCanLoadMore(GradesRankingDialog context,
			boolean use) {
		return context.canLoadMore = use;
	}

}
