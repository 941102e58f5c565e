/*
 * Shows a grid of teams for either the logged-in user or another user named in the intent, loading
 * the list from the account service on a background task. onCreate picks the user id and title
 * from the intent extras and sets up the grid adapter. Only for the user's own teams does it also
 * set up the slide animations, the floating add button and the grid touch listener. LoadTeamsTask
 * fetches the list off the main thread, then on the main thread copies it into teamList, hands
 * that list to the adapter and writes each team to the local store, inserting new ids and updating
 * known ones. The static accessors let the animation and touch listener classes read and change
 * the paging, position and refresh state held on the activity.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.bangbang.FloatingActionButton;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatUploadSender;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.LoadingDialogs;
import unnamed.MyTeamAdapter;
import unnamed.MyTeamTouchListener;
import unnamed.NeighborInfoDao;
import unnamed.TeamAnimationHideListener;
import unnamed.TeamAnimationShowListener;

/**
 * @class:MyTeamActivity
 * @description:我的小组
 */
public class MyTeamActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	// 新建小组按钮
	public FloatingActionButton addButton;
	// 小组显示布局
	private GridView teamGrid;
	private ImageButton settingsButton;
	// 适配器
	private MyTeamAdapter teamAdapter;

	// 进入动画
	private Animation slideInAnimation;
	// 消失动画
	private Animation slideOutAnimation;

	private String teamName;
	/**
	 * True when showing the logged-in user's own teams; it decides the title, the settings button,
	 * the animations and the add button.
	 */
	private boolean isMyTeam;

	private MyTeamActivity activity;

	// 获取小组名称数组
	private String[] teamNames;
	// 获取小组标签数组
	private String[] teamTags;
	private Drawable[] teamIcons;
	private int tagCount;

	private int teamId;// 所查看用户的id
	// 定义log tag
	private final String tag3 = "MyTeamActivity";
	private boolean initialized = false;

	private int position;

	private int pageIndex;

	private int teamCount;

	/**
	 * Starts true and is read and changed in this class only through isReady and setReady.
	 */
	private boolean ready = true;

	private boolean refreshing = false;

	// 小组列表
	private ArrayList teamList = new ArrayList();

	private LoadTeamsTask loadTeamsTask;

	// 供动画与触摸监听器读写状态
	public static Animation getSlideInAnimation(MyTeamActivity activity) {
		return activity.slideInAnimation;
	}

	public static Animation getSlideOutAnimation(MyTeamActivity activity) {
		return activity.slideOutAnimation;
	}

	public static int getPageIndex(MyTeamActivity activity) {
		return activity.pageIndex;
	}

	/**
	 * Each setter returns the value it stored, so a caller can use the call as an expression.
	 */
	public static int setTagCount(MyTeamActivity activity, int value) {
		activity.tagCount = value;
		return value;
	}

	public static boolean setRefreshing(MyTeamActivity activity, boolean value) {
		activity.refreshing = value;
		return value;
	}

	public static int getTeamCount(MyTeamActivity activity) {
		return activity.teamCount;
	}

	public static int setPageIndex(MyTeamActivity activity, int value) {
		activity.pageIndex = value;
		return value;
	}

	public static boolean setReady(MyTeamActivity activity, boolean value) {
		activity.ready = value;
		return value;
	}

	public static int getPosition(MyTeamActivity activity) {
		return activity.position;
	}

	public static int setPosition(MyTeamActivity activity, int value) {
		activity.position = value;
		return value;
	}

	public static int setTeamCount(MyTeamActivity activity, int value) {
		activity.teamCount = value;
		return value;
	}

	public static boolean isReady(MyTeamActivity activity) {
		return activity.ready;
	}

	public static boolean isRefreshing(MyTeamActivity activity) {
		return activity.refreshing;
	}

	/*
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_team_mgr);
		activity = this;

		// Defaults to true, so an intent without this extra shows the logged-in user's own teams.
		isMyTeam = getIntent().getBooleanExtra("isMyteam", true);
		if (isMyTeam) {
			teamId = ChanceApplication.getLoginId();
			teamName = NeighborInfoDao.getNickName(activity, teamId);
		} else {
			// When the id extra is missing, the login id is used instead.
			teamId = getIntent().getIntExtra("idTage",
					ChanceApplication.getLoginId());
			teamName = getIntent().getStringExtra("nameTage");
		}

		titleView = (TextView) findViewById(R.id.basePageTitle);
		settingsButton = (ImageButton) findViewById(R.id.settingsImageBtn);
		settingsButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		teamGrid = (GridView) findViewById(R.id.team_lv);

		teamAdapter = new MyTeamAdapter(activity, teamGrid);
		teamGrid.setAdapter(teamAdapter);
		// The title is replaced only for another user's teams with a non-empty name; in own-team
		// mode the layout's title stays.
		if (!isMyTeam && (null != teamName && !"".equals(teamName))) {
			activity.getResources();
			titleView.setText(teamName + "\u7684\u5c0f\u7ec4");
		}
		// The animations, add button and touch listener are set up only in own-team mode, so
		// addButton and both animations stay null when viewing another user.
		if (isMyTeam) {
			settingsButton.setVisibility(View.VISIBLE);
			// 设置进入消失动画
			slideInAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.push_up_in);
			slideOutAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.push_down_out);
			slideInAnimation
					.setAnimationListener(new TeamAnimationShowListener(this));
			slideOutAnimation
					.setAnimationListener(new TeamAnimationHideListener(this));

			addButton = (FloatingActionButton) findViewById(R.id.addTeam);
			addButton.setVisibility(View.VISIBLE);
			addButton.setOnClickListener(this);
			// Raises the floating button to the top of its parent's drawing order.
			addButton.bringToFront();
			teamGrid.setOnTouchListener(new MyTeamTouchListener(this));
		}
		// With no account info nothing is loaded and the grid stays empty; with no network a toast
		// is shown and onCreate returns before the task is built, leaving loadTeamsTask null.
		if (ChanceApplication.getAccountInfo() != null) {
			if (!ClientService.isNetworkConnected()) {
				CustomToast.makeToast(activity, R.string.network_exception,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 加载小组列表
			loadTeamsTask = new LoadTeamsTask(activity);
			CommonUtils.executeTask(loadTeamsTask);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton: {
			finish();
		}
			break;
		case R.id.addTeam: {
			Intent intent = new Intent(MyTeamActivity.this,
					CreateTeamActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.settingsImageBtn: {
			Intent i = new Intent(MyTeamActivity.this,
					SetLogoVisibleActivity.class);
			startActivity(i);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Dismisses a loading dialog that is still showing before the activity is destroyed; the
		// null check covers the case where onCreate returned before creating the task.
		if (loadTeamsTask != null && loadTeamsTask.progressDialog != null
				&& loadTeamsTask.progressDialog.isShowing()) {
			loadTeamsTask.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid from the current items on every return to the screen, without reloading
		// from the service.
		teamAdapter.notifyDataSetChanged();
	}

	/**
	 * Untyped AsyncTask: doInBackground returns the team list or null, and onPostExecute runs on
	 * the main thread and casts it back to a List.
	 */
	final class LoadTeamsTask extends AsyncTask {
		private MyTeamActivity hostActivity;
		private Dialog progressDialog;

		/**
		 * The loading dialog is built in the constructor, so the task has to be created where UI
		 * objects can be made; a touch outside the dialog dismisses it.
		 */
		public LoadTeamsTask(MyTeamActivity activity) {
			hostActivity = activity;
			getResources();
			progressDialog = LoadingDialogs.DialogFactory.createDialog(
					hostActivity, "\u6b63\u5728\u52a0\u8f7d...");
			progressDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Skips showing the dialog when the activity is already finishing.
			if (progressDialog != null && !activity.isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return loadTeams();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List teams = (List) result;

			// A null result leaves the previous list and the adapter untouched; only the dialog is
			// dismissed.
			if (teams != null) {
				if (activity.teamList != null) {
					activity.teamList.clear();
				}
				activity.teamList.addAll(teams);
				int arraySize = activity.teamList.size();
				activity.teamTags = new String[arraySize];
				activity.teamNames = new String[arraySize];
				activity.teamIcons = new Drawable[arraySize];
				// The adapter shares this same teamList object, so later changes to teamList
				// appear after the next notifyDataSetChanged.
				activity.teamAdapter.items = activity.teamList;
				activity.teamAdapter.notifyDataSetChanged();
				// 将小组列表保存到数据库
				List tmList = ChatUploadSender.listTmModes(hostActivity,
						activity.teamId);
				// Each loaded team is matched by id against the rows already stored for this user.
				// For example, stored ids {3, 5} and loaded ids {5, 7} update 5 and insert 7,
				// while stored 3 is left as it is.
				for (int i = 0; i < teams.size(); i++) {
					boolean has = false;
					for (int ti = 0; ti < tmList.size(); ti++) {
						if (((TmMode) teams.get(i)).getTmID() == ((TmMode) tmList
								.get(ti)).getTmID()) {
							has = true;
							break;
						}
					}
					if (!has) {
						ChatUploadSender.insertTmMode(hostActivity,
								activity.teamId, (TmMode) teams.get(i));
					} else {
						ChatUploadSender.updateTmMode(hostActivity,
								activity.teamId, (TmMode) teams.get(i));
					}
				}
			}

			// Dismissed whether or not the load succeeded.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Returns the service's list as it is, or null if the list is null or the call throws; a
		 * thrown exception is logged under tag3.
		 */
		private ArrayList loadTeams() {
			try {
				ArrayList tmList = ChanceApplication.getAccountInfo().getTeamList(
						activity.teamId);
				if (tmList != null) {
					TmMode mode;
					for (int i = 0; i < tmList.size(); i++) {
						mode = (TmMode) tmList.get(i);
						List<String> tags = mode.getTmTags();
						if (tags != null) {
							for (int j = 0; j < tags.size(); j++) {
								String tag = tags.get(j);
							}
						}

						int tmId = mode.getTmID();
						String name = mode.getTmName();
						int level = mode.getTmLevel();
						String icon = mode.getTmIcon();
					}
				} else {
					return null;
				}
				return tmList;
			} catch (Exception e) {
				Log.e(tag3, "failed to load team list", e);
			}
			return null;
		}
	}
}
