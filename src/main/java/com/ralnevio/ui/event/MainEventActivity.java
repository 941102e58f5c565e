/*
 * Hosts an event screen with two pager tabs, a CashFragment and a ScoreFragment, and fills them
 * from the event's task items. onCreate reads the ActivityMode extra and builds the FragmentInfo
 * pages that TabAdapter serves. When the extra is present, it also starts ActivityLoadTask and may
 * show the description dialog, once per login. ActivityLoadTask fetches the items in the
 * background and saves each item's first picture to disk. It then sorts the items by flag into
 * shareItems and markItems and hands those lists to the two tabs' adapters. TabAdapter caches each
 * fragment in its FragmentInfo, so the task and the pager see the same instances.
 */
package com.ralnevio.ui.event;

import unnamed.AddFriendAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.ui.home.BaseFragmentActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityFinishListener;
import unnamed.AppConstants;
import android.support.v4.app.Fragment;
import unnamed.CommonUtils;
import unnamed.FirstRunDismissListener;
import unnamed.FragmentInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.LoadingDialog;
import unnamed.RankClickListener;
import unnamed.RuleClickListener;

public class MainEventActivity extends BaseFragmentActivity {
	private String[] tabTitles;
	private ImageButton backButton;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private ImageButton ruleButton;
	private ImageButton rankButton;
	private String activityDesc;
	/**
	 * One FragmentInfo per tab, in the same order as tabTitles; TabAdapter stores each created
	 * fragment back into its entry.
	 */
	private ArrayList<FragmentInfo> pages = new ArrayList();
	private MainEventActivity activity;
	private FragmentManager fragmentManager;
	private NotificationManager notificationManager;
	public TabAdapter tabAdapter;
	/**
	 * Holds the flag-1 items for the first tab. ActivityLoadTask appends to it and nothing here
	 * clears it; the same list object is handed to the first tab's adapter.
	 */
	private ArrayList shareItems = new ArrayList();
	/**
	 * Holds the flag-2 items for the second tab, filled and handed over the same way.
	 */
	protected ArrayList markItems = new ArrayList();
	public int activityId;
	private ActivityMode activityMode;
	public SlidingUpPanelLayout slidingPanel;
	TextView hintText;
	RelativeLayout rootLayout;

	/**
	 * Returns the activity field, which onCreate sets to this; before onCreate runs it is null.
	 */
	public static MainEventActivity getSelf(MainEventActivity activity) {
		return activity.activity;
	}

	public static void triggerActivityDialog(MainEventActivity activity) {
		activity.showActivityDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_event_ac_view);
		activity = this;
		fragmentManager = this.getSupportFragmentManager();
		this.notificationManager = ((NotificationManager) activity
				.getSystemService("notification"));
		// getExtras() is read without a null check, so the starting intent must carry extras;
		// MainEventRecv puts the ActivityMode under this key.
		activityMode = ((ActivityMode) (getIntent().getExtras()
				.getParcelable("ActivityMode")));
		tabTitles = new String[] { "\u7ea2\u5305\u4efb\u52a1",
				"\u79ef\u5206\u4efb\u52a1" };
		rootLayout = (RelativeLayout) findViewById(R.id.rl_main_event);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		backButton = (ImageButton) findViewById(R.id.event_top_back);
		hintText = (TextView) findViewById(R.id.event_top_hint);
		hintText.setTextColor(Color.TRANSPARENT);
		ruleButton = (ImageButton) findViewById(R.id.event_top_rule);
		rankButton = (ImageButton) findViewById(R.id.event_top_rank);
		tabIndicator = (TabPageIndicator) findViewById(R.id.event_indicator);
		viewPager = (ViewPager) findViewById(R.id.event_viewpager);
		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.u2ca(this));
		slidingPanel.setEnableDragViewTouchEvents(true);
		tabAdapter = new TabAdapter(fragmentManager);
		FragmentInfo fi = new FragmentInfo(CashFragment.class, null);
		pages.add(fi);
		fi = new FragmentInfo(ScoreFragment.class, null);
		pages.add(fi);
		viewPager.setAdapter(tabAdapter);
		// With two pages, a limit of 2 keeps both tab fragments alive, so loaded items stay in
		// their adapters when switching tabs.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator.setViewPager(viewPager);
		backButton.setOnClickListener(new ActivityFinishListener(this));
		ruleButton.setOnClickListener(new RuleClickListener(this));
		rankButton.setOnClickListener(new RankClickListener(this));
		// Everything that needs the event id waits for activityMode; without it the tabs stay
		// empty and no dialog is shown.
		if (activityMode != null) {
			activityId = activityMode.getaID();
			activityDesc = activityMode.getDesc();
			CommonUtils.executeTask(new ActivityLoadTask(activityId));
			// The preferences file is named after the login id, so the first-run flag is kept per
			// user. This class only reads activityfirstin, defaulting to true, so the dialog keeps
			// showing until something else stores false.
			SharedPreferences prefs = activity
					.getSharedPreferences(
							String.valueOf(ChanceApplication.getLoginId()),
							Context.MODE_PRIVATE);
			if (prefs.getBoolean("activityfirstin", true)) {
				showActivityDialog();
			}
		}
	}

	@SuppressLint("InflateParams")
	private void showActivityDialog() {
		// A new dialog is built on each call and shows activityDesc, which onCreate sets before it
		// calls this method.
		Dialog dialog = new Dialog(activity, R.style.MyDialogStyleCenter);
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.activity_up_view, null);
		TextView desc = (TextView) dialogView
				.findViewById(R.id.activity_up_desc);
		Button iknow = (Button) dialogView.findViewById(R.id.iknow);
		desc.setText(activityDesc);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.popWindowStyle);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		iknow.setOnClickListener(new FirstRunDismissListener(this, dialog));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.notificationManager != null) {
			// Clears the notification posted under number 4, the same number MainEventRecv passes
			// to showNotice, once this screen is in front.
			this.notificationManager.cancel(4);
		}
	}

	public final class TabAdapter extends FragmentPagerAdapter {
		private MainEventActivity owner;

		public TabAdapter(FragmentManager fm) {
			super(fm);
			this.owner = MainEventActivity.this;
		}

		@Override
		public final Fragment getItem(int position) {
			FragmentInfo info = this.owner.pages
					.get(position);
			// Lookup order is: the cached fragment, then one the manager already restored under
			// the pager's tag, then a new instance built from the class and args. Caching in
			// FragmentInfo makes later getItem calls, including ActivityLoadTask's, return the
			// fragment on screen rather than a fresh one.
			if (info.fragment == null) {
				// After a rotation the manager holds the tab that the pager restores (its own tag).
				info.fragment = (Fragment) this.owner.fragmentManager.findFragmentByTag(
						"android:switcher:" + R.id.event_viewpager + ":" + position);
			}
			if (info.fragment == null) {
				info.fragment = Fragment.instantiate(
						MainEventActivity.getSelf(this.owner),
						info.fragmentClass.getName(),
						info.args);
			}
			return info.fragment;
		}

		@Override
		public final int getCount() {
			// A null pages list yields no tabs.
			if (this.owner.pages == null) {
				return 0;
			}
			return this.owner.pages.size();
		}

		@Override
		public final String getPageTitle(int position) {
			// position must be 0 or 1, matching the two titles.
			return this.owner.tabTitles[position];
		}
	}

	/**
	 * Loads the task items of the activity and fills both tabs.
	 */
	final class ActivityLoadTask extends AsyncTask {
		private int activityId;
		private Dialog progressDialog;
		private MainEventActivity owner;

		public ActivityLoadTask(int activityId) {
			this.owner = MainEventActivity.this;
			this.activityId = activityId;
			// The progress dialog is created when the task is constructed, which onCreate does on
			// the main thread.
			this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(
					MainEventActivity.getSelf(this.owner),
					"\u6b63\u5728\u52a0\u8f7d...");
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (this.progressDialog != null) {
				this.progressDialog.show();
				// Cancelable, so the user can close it while the load runs; onPostExecute
				// dismisses it only if it is still showing.
				this.progressDialog.setCancelable(true);
			}
		}

		@Override
		protected final Object doInBackground(Object[] params) {

			return this.fetchActivityItems();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List items = (List) result;
			super.onPostExecute(items);
			if (items != null && items.size() > 0) {
				// Only flags 1 and 2 are kept. For example, items flagged 1, 2 and 3 put one item
				// in each list and drop the third.
				for (int i = 0; i < items.size(); i++) {
					if (((ActivityItemMode) items.get(i)).getFlag() == 1) {
						this.owner.shareItems.add(items.get(i));
					} else if (((ActivityItemMode) items.get(i))
							.getFlag() == 2) { // 标记
						this.owner.markItems.add(items.get(i));
					}
				}
				// getItem returns the cached tab fragments, so this reaches the instances the
				// pager shows. A tab whose adapter is still null is skipped and gets no reference
				// to its list.
				CashFragment ying = (CashFragment) this.owner.tabAdapter
						.getItem(0);
				ScoreFragment du = (ScoreFragment) this.owner.tabAdapter
						.getItem(1);
				if (ying.adapter != null) {
					ying.adapter.items = this.owner.shareItems;
					ying.adapter.notifyDataSetChanged();
				}
				if (du.adapter != null) {
					du.adapter.items = this.owner.markItems;
					du.adapter.notifyDataSetChanged();
				}
			}
			// Dismissed whether or not any items arrived.
			if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
				this.progressDialog.dismiss();
			}

		}

		private ArrayList fetchActivityItems() {
			// Stays null when there is no account info or getActivityItems throws; onPostExecute
			// treats null as nothing to show.
			ArrayList items = null;

			if (ChanceApplication.getAccountInfo() != null) {
				try {
					items = ChanceApplication
							.getAccountInfo().getActivityItems(activityId);
					// each item's picture (its first url), where the WeChat share takes it
					for (Object item : items) {
						// Each download has its own try, so an item with no url or a failed
						// transfer does not stop the rest. The first url serves as both the remote
						// key and the local file name under activityDir.
						try {
							String key = ((ActivityItemMode) item).getUrls().get(0);
							ChanceApplication.getEncryptor().downloadToFile(
									"chanceImgBucket", key, AppConstants.activityDir, key);
						} catch (Exception e) {
							Log.e("MainEventActivity", "picture download failed", e);
						}
					}
				} catch (Exception e) {
					Log.e("MainEventActivity", "loading activity items failed", e);
				}
			}
			return items;
		}
	}

}
