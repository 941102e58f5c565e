/*
 * Shows a user's profile page for an event: onCreate builds a pull-to-zoom list with a hidden
 * load-more footer and starts a background profile fetch. When that fetch returns, it fills the
 * money and score texts and the completed-task list. Further task pages, the score ranking and
 * Alipay binding each run as their own AsyncTask, with the request in doInBackground and every
 * view update in onPostExecute on the UI thread. cmplTasks is shared by reference with the
 * adapter, and lastTaskId carries the paging cursor from one load to the next. Static helpers let
 * code holding an instance reach private state and start tasks, and onDestroy closes the bind and
 * ranking dialogs and cancels all four tasks.
 */
package com.ralnevio.ui.event;

import unnamed.AddFriendAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ActvPsnHmPgMode;
import com.ralnevio.platform.mode.HisCmplTask;
import com.ralnevio.ui.home.BaseFragmentActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CircleImageLoader;
import unnamed.CompletedTaskAdapter;
import unnamed.CustomToast;
import android.support.v4.app.FragmentManager;
import unnamed.BackClickListener;
import unnamed.BindCancelClickListener;
import unnamed.BindConfirmClickListener;
import unnamed.LeftTabClickListener;
import unnamed.EventListScrollListener;
import unnamed.PersonTaskHandler;
import unnamed.RightTabClickListener;

/**
 * 个人信息页
 * 
 */
public class PersonActicvity extends BaseFragmentActivity {
	/**
	 * Reference to this instance, returned by getSelf and handed to the tasks and dialogs as their
	 * context.
	 */
	private PersonActicvity activity;

	/**
	 * Event id from the launching intent's EventID extra, 0 when absent; used for the profile,
	 * ranking and bind requests and as the first argument when paging tasks.
	 */
	private int eventId;
	private PullToZoomListViewEx listView;
	private CircleImageView avatarView;
	private TextView moneyText;
	private TextView scoreText;
	private LinearLayout gradesTab;
	private LinearLayout rankTab;
	private ImageButton backButton;
	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private ActvPsnHmPgMode profileMode;
	/**
	 * Backing list of completed tasks; the profile load replaces it with the server's list and
	 * gives that same object to the adapter, after which load-more appends to it in place.
	 */
	private List<HisCmplTask> cmplTasks = new ArrayList<HisCmplTask>();
	/**
	 * Paging cursor: task id of the last item loaded, 0 until the first page arrives, passed as
	 * the start point of the next getCompletedTasks request.
	 */
	private int lastTaskId = 0;
	private CompletedTaskAdapter taskAdapter = null;
	private PersonTaskHandler handler = null;
	private String alipayNum;
	/**
	 * hasMore gates paging altogether; canLoad is cleared while a page request is in flight and
	 * set back only when that request returns at least one task.
	 */
	private boolean hasMore = true;
	private boolean canLoad = true;
	private BindAlipayTask bindTask = null;
	private CompletedTasksLoadTask taskLoadTask = null;
	private RankingLoadTask rankingTask = null;
	private ProfileLoadTask profileTask = null;
	private int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_person);

		activity = this;
		this.userId = ChanceApplication.getLoginId();
		eventId = getIntent().getIntExtra("EventID", 0);

		backButton = (ImageButton) findViewById(R.id.action_bar_back_btn);
		avatarView = (CircleImageView) findViewById(R.id.avatar_view);
		gradesTab = (LinearLayout) findViewById(R.id.grades_container);
		rankTab = (LinearLayout) findViewById(R.id.ranking_container);
		moneyText = (TextView) findViewById(R.id.money_txt);
		scoreText = (TextView) findViewById(R.id.score_txt);
		listView = (PullToZoomListViewEx) findViewById(R.id.list_view);

		footerView = LayoutInflater.from(activity).inflate(R.layout.listview_load_more_footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_load_loadmore);
		footerText = (TextView) footerView.findViewById(R.id.tv_load_loadmore);

		taskAdapter = new CompletedTaskAdapter(activity, cmplTasks);
		// The footer starts hidden and is only added to the list here.
		footerView.setVisibility(View.GONE);
		listView.getPullRootView().addFooterView(footerView);

		listView.setAdapter(taskAdapter);
		listView.getPullRootView().setOnScrollListener(new EventListScrollListener(PersonActicvity.this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int mScreenWidth = dm.widthPixels;
		// Header height is 9/16 of the screen width, e.g. width 1080 gives 1080 / 16.0 = 67.5,
		// times 9 = 607.5, truncated to 607 pixels.
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
		listView.setHeaderLayoutParams(headerParams);
		listView.setParallax(false);

		backButton.setOnClickListener(new BackClickListener(this));
		CircleImageLoader.getInstance(activity).bind(userId, false, avatarView);
		gradesTab.setOnClickListener(new LeftTabClickListener(this));
		rankTab.setOnClickListener(new RightTabClickListener(this));

		// The profile request is built with eventId, which ProfileLoadTask keeps in its userId
		// field and passes to getPersonHomePage.
		profileTask = new ProfileLoadTask(activity, eventId);
		CommonUtils.executeTask(profileTask);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Being logged out only produces a toast; the page stays open.
		if (!ChanceApplication.isLoggedIn()) {
			CustomToast.makeText(activity, getResources().getString(R.string.login_hint_message), Toast.LENGTH_SHORT).show();
		}
		// A new handler is made on every resume, replacing the previous one; loadMoreTasks and the
		// load task's empty-page path send to whichever is current.
		this.handler = new PersonTaskHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dialogs are dismissed before the tasks are cancelled because a cancelled task never
		// reaches onPostExecute, where they would otherwise be closed, and a dialog left showing
		// would outlive its window.
		if (bindTask != null)
			dismissDialog(bindTask.progressDialog);
		if (rankingTask != null)
			dismissDialog(rankingTask.progressDialog);
		CommonUtils.cancelTask(bindTask);
		CommonUtils.cancelTask(profileTask);
		CommonUtils.cancelTask(taskLoadTask);
		CommonUtils.cancelTask(rankingTask);
	}

	/**
	 * Fetches the profile in the background; on success it copies money, score, Alipay number and
	 * completed tasks into the activity, otherwise it shows an empty-profile toast.
	 */
	final class ProfileLoadTask extends AsyncTask<Object, String, ActvPsnHmPgMode> {
		private PersonActicvity activity;
		private int userId;

		public ProfileLoadTask(PersonActicvity activity, int userId) {
			this.activity = activity;
			this.userId = userId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ActvPsnHmPgMode doInBackground(Object... params) {
			return fetchProfile();
		}

		@Override
		protected void onPostExecute(ActvPsnHmPgMode result) {
			super.onPostExecute(result);

			if (result != null) {
				profileMode = result;
				if (moneyText != null)
					moneyText.setText(result.getMoneyMode().getHasGet() + result.getMoneyMode().getNotGet() + "");

				if (scoreText != null)
					scoreText.setText(result.getScoreMode().getScore() + "");

				alipayNum = result.getAlipayNum();
				// A null task list from the server keeps the existing list, initially empty,
				// instead of clearing it.
				if (result.getCmplTask() != null)
					cmplTasks = result.getCmplTask();
				if (cmplTasks != null && cmplTasks.size() > 0)
					lastTaskId = cmplTasks.get(cmplTasks.size() - 1).getTskID();

				if (cmplTasks != null && taskAdapter != null) {
					// Assigning the list straight to the adapter keeps activity and adapter on one
					// list, which the in-place appends in CompletedTasksLoadTask rely on.
					taskAdapter.tasks = cmplTasks;
					taskAdapter.notifyDataSetChanged();
				}
			} else {
				CustomToast.makeText(activity, R.string.activity_person_empty_hint, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Returns null when there is no account info or the request throws; onPostExecute treats
		 * null as an empty profile.
		 */
		private ActvPsnHmPgMode fetchProfile() {
			ActvPsnHmPgMode mode = null;

			if (ChanceApplication.getAccountInfo() != null) {
				try {
					mode = ChanceApplication.getAccountInfo().getPersonHomePage(userId);
				} catch (Exception e) {
					e.getMessage();
				}
			}

			return mode;
		}

	}

	/**
	 * Fetches the next page: when logged out it sends message 0 and stops; otherwise, if loading
	 * is allowed, it clears canLoad, sends message 1 and starts a task from lastTaskId. Message 2
	 * is sent whenever hasMore is false.
	 */
	public static void loadMoreTasks(PersonActicvity self) {
		if (!ChanceApplication.isLoggedIn()) {
			self.handler.sendEmptyMessage(0);
			return;
		} else if (self.hasMore && self.canLoad) {
			self.canLoad = false;
			if (self.handler != null)
				self.handler.sendEmptyMessage(1);
			int lastId = self.lastTaskId;
			self.taskLoadTask = self.new CompletedTasksLoadTask(self.activity, lastId);
			CommonUtils.executeTask(self.taskLoadTask);
		}

		if (!self.hasMore) {
			if (self.handler != null)
				self.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Loads further completed tasks after a given task id; the constructor's eventId argument is
	 * that cursor, not the activity's event.
	 */
	final class CompletedTasksLoadTask extends AsyncTask<Object, String, ArrayList> {
		private PersonActicvity activity;
		private int eventId;

		public CompletedTasksLoadTask(PersonActicvity activity, int eventId) {
			this.activity = activity;
			this.eventId = eventId;
		}

		@Override
		protected ArrayList doInBackground(Object... params) {
			return fetchTasks();
		}

		@Override
		protected void onPostExecute(ArrayList result) {
			super.onPostExecute(result);

			// The loop leaves both cursors at the id of the final item, e.g. ids 41, 42, 43 end
			// with lastTaskId 43 for the next request.
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					HisCmplTask m = (HisCmplTask) result.get(i);
					eventId = m.getTskID();
					lastTaskId = m.getTskID();
				}

				cmplTasks.addAll(result);
				if (taskAdapter != null) {
					taskAdapter.notifyDataSetChanged();
				}

				// canLoad is restored only here; after an empty or failed page it stays false and
				// loadMoreTasks starts no further request.
				canLoad = true;
			} else {
				if (handler != null)
					handler.sendEmptyMessage(2);
			}
		}

		private ArrayList fetchTasks() {
			ArrayList list = null;

			if (ChanceApplication.getAccountInfo() != null) {
				try {
					// The outer eventId names the event, the task's own field is the last task id,
					// and the constant 10 goes last.
					list = ChanceApplication.getAccountInfo().getCompletedTasks(PersonActicvity.this.eventId, this.eventId, 10);
				} catch (Exception e) {
					e.getMessage();
				}
			}

			return list;
		}
	}

	/**
	 * Fetches the event's score ranking behind a progress dialog and shows it in a
	 * GradesRankingDialog; an empty list gives an empty-ranking toast, and null (no account or an
	 * exception) gives a failure toast.
	 */
	final class RankingLoadTask extends AsyncTask<Object, String, ArrayList> {
		private PersonActicvity activity;
		private Dialog progressDialog;
		private int eventId;
		private int rankType;

		public RankingLoadTask(PersonActicvity activity, int eventId) {
			this.activity = activity;
			this.eventId = eventId;
			// rankType is fixed at 1 and passed as the fourth argument of getScoreRanking.
			this.rankType = 1;
			activity.getResources();
			// The dialog is created in the constructor, so it already exists for onDestroy to
			// dismiss once the task is stored.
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
					DialogFragment dlg = new GradesRankingDialog(activity, result, this.eventId, "积分排行榜", 1);
					FragmentManager manager = getSupportFragmentManager();
					dlg.show(manager, PersonActicvity.class.getSimpleName());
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
					list = ChanceApplication.getAccountInfo().getScoreRanking(eventId, 0, 1, rankType);
				} catch (Exception e) {
					e.getMessage();
				}
			}

			return list;
		}
	}

	/**
	 * Sends the Alipay account to bind in the background and reports the outcome in a toast.
	 */
	final class BindAlipayTask extends AsyncTask<Object, String, Boolean> {
		private PersonActicvity activity;
		private Dialog progressDialog = null;
		private String alipayAccount;
		private int userId;

		public BindAlipayTask(PersonActicvity activity, int userId, String alipayAccount) {
			this.activity = activity;
			this.userId = userId;
			this.alipayAccount = alipayAccount;

			this.activity.getResources();
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, "正在绑定...");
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
		protected Boolean doInBackground(Object... params) {
			return doBind();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			// result is never null: doBind returns a primitive boolean, false when no account info
			// exists or the call throws.
			if (result) {
				CustomToast.makeText(getSelf(PersonActicvity.this), R.string.activity_person_bind_success_hint, Toast.LENGTH_SHORT).show();
			} else {
				CustomToast.makeText(getSelf(PersonActicvity.this), R.string.activity_person_bind_faild_hint, Toast.LENGTH_SHORT).show();
			}
		}

		private Boolean doBind() {
			boolean success = false;

			if (ChanceApplication.getAccountInfo() != null) {
				try {
					success = ChanceApplication.getAccountInfo().bindAlipay(userId, alipayAccount);
				} catch (Exception e) {
					e.getMessage();
				}
			}

			return success;
		}
	}

	/**
	 * Returns the activity field, which onCreate set to this same instance.
	 */
	public static PersonActicvity getSelf(PersonActicvity self) {
		return self.activity;
	}

	private static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * These static accessors and starters let code outside this class that holds an instance read
	 * and change its private fields.
	 */
	public static View getFooterView(PersonActicvity self) {
		return self.footerView;
	}

	public static ProgressBar getFooterProgress(PersonActicvity self) {
		return self.footerProgress;
	}

	public static TextView getFooterText(PersonActicvity self) {
		return self.footerText;
	}

	public static List getCmplTasks(PersonActicvity self) {
		return self.cmplTasks;
	}

	/**
	 * Stores the number and returns it unchanged, so a caller can assign and use it in one
	 * expression.
	 */
	public static String setAlipayNum(PersonActicvity self, String num) {
		self.alipayNum = num;
		return num;
	}

	public static String getAlipayNum(PersonActicvity self) {
		return self.alipayNum;
	}

	public static void startBind(PersonActicvity self, String alipayAccount) {
		// bindAlipay's first argument is the event (the request's aID); the account is the session's.
		self.bindTask = self.new BindAlipayTask(self.activity, self.eventId, alipayAccount);
		// bindTask is overwritten on each call, so onDestroy only dismisses and cancels the most
		// recent bind.
		CommonUtils.executeTask(self.bindTask);
	}

	public static void loadRanking(PersonActicvity self) {
		// Each call makes a new task and overwrites rankingTask, so onDestroy only dismisses and
		// cancels the latest one.
		self.rankingTask = self.new RankingLoadTask(self.activity, self.eventId);
		CommonUtils.executeTask(self.rankingTask);
	}

	/**
	 * Builds and shows the bind dialog; when an account is already bound, the field is prefilled
	 * with the cursor at its end and the hint becomes a pink confirmation message. Confirm and
	 * cancel are handled by listeners that receive the edit text and the dialog.
	 */
	public static void showBindDialog(PersonActicvity activity, String bindAlipay) {
		LayoutInflater inflater = LayoutInflater.from(activity.activity);
		View view = inflater.inflate(R.layout.dialog_bind_alipay, null);
		EditText alipayEditText = (EditText) view.findViewById(R.id.alipay_edit_text);
		TextView confirmButton = (TextView) view.findViewById(R.id.dialog_confirm_button);
		TextView messageText = (TextView) view.findViewById(R.id.message_hint);
		TextView cancelButton = (TextView) view.findViewById(R.id.dialog_cancel_button);

		Dialog dialog = new Dialog(activity.activity, R.style.bind_alipay_dialog_theme);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		if (!TextUtils.isEmpty(bindAlipay)) {
			alipayEditText.setText(bindAlipay);
			alipayEditText.setSelection(bindAlipay.length());
			messageText.setText("确定要修改绑定的支付宝帐号吗？");
			activity.getResources();
			// 0xFFE91E63 is an ARGB colour with full alpha.
			messageText.setTextColor(0xFFE91E63);
		}

		confirmButton.setOnClickListener(new BindConfirmClickListener(activity, alipayEditText, dialog));
		cancelButton.setOnClickListener(new BindCancelClickListener(activity, dialog));
	}

}
