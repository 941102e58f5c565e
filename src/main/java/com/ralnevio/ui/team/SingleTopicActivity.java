/*
 * Shows one topic of a team and lets the logged-in user praise it, open its comments or open its
 * chat, joining the topic first when not yet a member. onCreate reads the team and topic ids from
 * the intent and, if logged in, starts LoadTopicTask, whose result becomes the shared topic field
 * that bindTopic renders into the views. Clicks go through onClick, which checks the topic's role:
 * roles 1 and 2 act directly, and any other role goes through handleTopicAction, which updates the
 * screen or opens the target activity and then runs JoinTopicTask. A successful join started from
 * a praise click chains CheckOpTask, which sends the praise to the server.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.chat.ImagePagerActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.DiaryImageView;
import com.ralnevio.ui.views.FreshMyGridView;
import com.ralnevio.ui.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AddFriendAdapter;
import unnamed.AppConstants;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DataException;
import unnamed.ImageGridAdapter;
import unnamed.NeighborInfoDao;
import unnamed.SingleTopicPicClickListener;
import unnamed.UserInfoLauncher;

public class SingleTopicActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	/**
	 * Set to this in onCreate; the static showImagePreview reaches its context through this field,
	 * so it is null until onCreate has run.
	 */
	private SingleTopicActivity activity = null;
	private ImageView backButton;
	/**
	 * Team and topic ids from the intent extras; LoadTopicTask copies both in its constructor, so
	 * they must be read before the task is created.
	 */
	private int teamId;
	private int tcId;
	/**
	 * Login id of the current user, used as the member id when joining and put into the
	 * recent-member list after a successful join.
	 */
	private int userCId;
	/**
	 * Nickname looked up for userCId and sent with the join request.
	 */
	private String userName;
	private CircleImageView ownerAvatar;
	private TextView ownerName, dateView, titleView, descriptionView,
			commentCount, praiseButton;
	private LinearLayout contentLayout, chatLayout, commentLayout;
	private DiaryImageView topicImage;
	private ImageButton ownerActionButton;
	private FreshMyGridView memberGrid;
	private ImageView stickyIcon;
	private final String TAG = "SingleTopicActivity";

	/**
	 * Fetches the topic list for teamId and tcId off the UI thread behind a progress dialog, then
	 * binds its first entry to the activity.
	 */
	private class LoadTopicTask extends AsyncTask<Object, Integer, Boolean> {

		private SingleTopicActivity activity;
		private Dialog progressDialog;
		private int teamId, topicId;
		private ArrayList topics = new ArrayList();

		public LoadTopicTask(SingleTopicActivity activity) {
			this.activity = activity;
			progressDialog = AddFriendAdapter.ViewHolder
					.createDialog(
							this.activity,
							"\u6b63\u5728\u52a0\u8f7d...");
			// The dialog can be dismissed by tapping outside it; the fetch keeps running, and
			// onPostExecute dismisses the dialog only if it is still showing.
			progressDialog.setCanceledOnTouchOutside(true);
			teamId = SingleTopicActivity.this.teamId;
			topicId = SingleTopicActivity.this.tcId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// isFinishing is the activity's own check, so no dialog is shown for an activity that
			// is closing.
			if (progressDialog != null && !isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected final Boolean doInBackground(Object... params) {
			return loadTopic();
		}

		private Boolean loadTopic() {
			Boolean result = false;

			try {
				topics = ChanceApplication.getAccountInfo().getTopicInfo(teamId,
						topicId);
				// Success needs a non-null, non-empty list; an empty list or any exception from
				// the call gives false.
				if (topics != null && topics.size() > 0) {
					result = true;
				} else {
					result = false;
				}
			} catch (Exception e) {
				e.getMessage();
				result = false;
			}

			return result;
		}

		@Override
		protected final void onPostExecute(Boolean result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Only index 0 is used, and it must be a TmCnlMode; on failure the login-expired
			// message is shown and bindTopic is not called.
			if (result) {
				topic = (TmCnlMode) topics.get(0);
				bindTopic();
			} else {
				CustomToast.makeToast(
						activity,
						activity.getResources().getString(
								com.ralnevio.platform.R.string.chance_login_expired),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The topic being shown. It is null until LoadTopicTask succeeds, which is why bindTopic and
	 * every click branch except back check it first. Praise and join changes are written into this
	 * object in place.
	 */
	private TmCnlMode topic = null;

	/**
	 * Sends a join request for member on topic, then updates the screen and, for opType 0, chains
	 * the praise request.
	 */
	private class JoinTopicTask extends AsyncTask<Object, Integer, TmCnlOpRtMode> {

		private TmCnlMode topic;
		private TmMemMode member;
		private SingleTopicActivity activity;
		private Dialog progressDialog;
		/**
		 * Holds -1 for a plain join; otherwise it holds the code of the click that caused the
		 * join: 0 praise, 1 comment, 2 chat. Only -1 and 0 get follow-up work on success.
		 */
		private int opType = -1;

		public JoinTopicTask(SingleTopicActivity activity, TmCnlMode topic,
				TmMemMode member, int opType) {
			this.activity = activity;
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, this.activity.getResources().getString(
					com.ralnevio.platform.R.string.chance_joining_topic));
			progressDialog.setCancelable(true);
			this.topic = topic;
			this.member = member;
			this.opType = opType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected final TmCnlOpRtMode doInBackground(Object... params) {
			return joinTopic();
		}

		private TmCnlOpRtMode joinTopic() {
			TmCnlOpRtMode mode = null;
			try {
				// Returns null when the call throws; onPostExecute treats null like a failed
				// operation.
				mode = ChanceApplication.getAccountInfo().joinTopic(
						topic, member);
				if (mode != null && !mode.isOpSuc()) {
					mode.geteCode();
				}
			} catch (Exception e) {
				e.getMessage();
			}
			return mode;
		}

		@Override
		protected final void onPostExecute(TmCnlOpRtMode mode) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (mode != null) {
				if (mode.isOpSuc()) {// 加入成功，更新界面
					// Membership is applied locally only while the role is still 3, so a second
					// success does not raise the count again. For example, role 3 with 4 members
					// becomes role 2 with 5 members, with the user's id first among the recent
					// members. getTopic reads the activity's field, which is the same object
					// handleTopicAction passed to this task.
					if (getTopic(SingleTopicActivity.this).getmRole() == 3) {
						getTopic(SingleTopicActivity.this).setmRole(2);
						getTopic(SingleTopicActivity.this).setCurNum(
								getTopic(SingleTopicActivity.this).getCurNum() + 1);
						getTopic(SingleTopicActivity.this).getRctMem().add(0,
								userCId + "");
						bindTopic();
					}
					if (opType == -1) {//单纯加入topic
						CustomToast.makeToast(
								activity,
								"\u52a0\u5165\u8bdd\u9898\u6210\u529f",
								Toast.LENGTH_SHORT).show();
					} else if (opType == 0) {
						// The praise count was already raised locally in handleTopicAction; this
						// sends the praise to the server now that the user is a member.
						CommonUtils.executeTask(new CheckOpTask(activity,
								topic));
					}
				} else {
					// Error code 2 appends the topic's maximum member count to its message text.
					// Codes other than 1 and 2 fall through to the generic failure text.
					if (mode.geteCode() == 2) {
						CustomToast.makeToast(
								activity,
								"\u8bdd\u9898\u6210\u5458\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650"
										+ topic.getMaxNum(), Toast.LENGTH_SHORT).show();
					} else if (mode.geteCode() == 1) {
						CustomToast.makeToast(
								activity,
								"\u4f60\u52a0\u5165\u7684\u8bdd\u9898\u8fbe\u5230\u4e0a\u9650",
								Toast.LENGTH_SHORT).show();
					} else {
						CustomToast.makeToast(
								activity,
								activity.getResources().getString(
										com.ralnevio.platform.R.string.chance_check_op_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				CustomToast.makeToast(
						activity,
						activity.getResources().getString(
								com.ralnevio.platform.R.string.chance_check_op_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the praise for topic to the server; only a failure is reported, with a toast.
	 */
	private class CheckOpTask extends AsyncTask<Object, Integer, Boolean> {

		private TmCnlMode topic;
		private SingleTopicActivity activity;

		public CheckOpTask(SingleTopicActivity activity, TmCnlMode topic) {
			this.activity = activity;
			this.topic = topic;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Boolean doInBackground(Object... params) {
			return checkOperation();
		}

		private Boolean checkOperation() {
			Boolean success = false;
			try {
				TmCnlOpRtMode rtMode = ChanceApplication.getAccountInfo()
						.praiseTopic(topic);
				// A null result, an unsuccessful operation or an exception all count as failure.
				if (rtMode != null && rtMode.isOpSuc()) {
					success = true;
				}
			} catch (Exception e) {
				e.getMessage();
				success = false;
			}
			return success;
		}

		@Override
		protected final void onPostExecute(Boolean result) {
			// checkOperation always returns a non-null Boolean, so this unboxing cannot throw.
			boolean rt = result;
			if (!rt) {
				CustomToast.makeToast(
						activity,
						activity.getResources().getString(
								com.ralnevio.platform.R.string.chance_check_op_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Static accessor for the topic field; it returns null until the load has finished.
	 */
	public static TmCnlMode getTopic(SingleTopicActivity activity) {
		return activity.topic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralnevio.platform.R.layout.activity_single_topic);
		activity = this;
		// Login id and nickname are read before any task starts, because the join path needs both.
		userCId = ChanceApplication.getLoginId();
		userName = NeighborInfoDao.getNickName(activity, userCId);
		// The launching intent must carry extras; a missing key reads as 0 from the Bundle.
		teamId = getIntent().getExtras().getInt("_team_id_key");
		tcId = getIntent().getExtras().getInt("_tc_id_key");

		backButton = (ImageView) findViewById(com.ralnevio.platform.R.id.back);

		backButton.setOnClickListener(this);
		ownerAvatar = (CircleImageView) findViewById(com.ralnevio.platform.R.id.team_avatar);
		ownerName = (TextView) findViewById(com.ralnevio.platform.R.id.team_creator);
		ownerActionButton = (ImageButton) findViewById(com.ralnevio.platform.R.id.background_download_button);
		titleView = (TextView) findViewById(com.ralnevio.platform.R.id.team_name);
		descriptionView = (TextView) findViewById(com.ralnevio.platform.R.id.team_introduction_title);
		topicImage = (DiaryImageView) findViewById(com.ralnevio.platform.R.id.description_image);
		praiseButton = (TextView) findViewById(com.ralnevio.platform.R.id.topic_praise_button);
		chatLayout = (LinearLayout) findViewById(com.ralnevio.platform.R.id.chat_layout);
		contentLayout = (LinearLayout) findViewById(com.ralnevio.platform.R.id.team_info_layout);
		dateView = (TextView) findViewById(com.ralnevio.platform.R.id.team_create_time_init);
		commentCount = (TextView) findViewById(com.ralnevio.platform.R.id.topic_comment_count);
		commentLayout = (LinearLayout) findViewById(com.ralnevio.platform.R.id.comment_layout);
		memberGrid = (FreshMyGridView) findViewById(com.ralnevio.platform.R.id.topic_member);
		stickyIcon = (ImageView) findViewById(com.ralnevio.platform.R.id.sticky_icon);

		// All clickable views share this listener, and onClick tells them apart by object
		// identity.
		praiseButton.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		ownerAvatar.setOnClickListener(this);
		ownerActionButton.setOnClickListener(this);

		// Without a login no load starts, so topic stays null and every click except back returns
		// early.
		if (ChanceApplication.isLoggedIn()) {
			CommonUtils.executeTask(new LoadTopicTask(activity));
		} else {
			CustomToast.makeToast(
					activity,
					activity.getResources().getString(
							com.ralnevio.platform.R.string.chance_login_expired),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rebuilds every view from the current topic state. It runs after loading and again after each
	 * local praise or join change. It does nothing while topic is null.
	 */
	private void bindTopic() {
		if (topic == null) {
			return;
		}

		contentLayout.setVisibility(View.VISIBLE);

		// The creation time is read as epoch milliseconds and formatted in the device's default
		// time zone; Locale.ENGLISH keeps the digits ASCII.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		java.sql.Date time = new java.sql.Date(topic.getTcCrtTime());
		dateView.setText(format.format(time) + "");
		int curNum = topic.getCurNum();
		int maxNum = topic.getMaxNum();
		// For example, 3 current and 10 maximum members gives (3/10) after the topic name.
		String memberCount = "(" + curNum + "/" + maxNum + ")";
		String topicLable = "\u8bdd\u9898"
				+ activity.getResources().getString(
						com.ralnevio.platform.R.string.chance_colon);
		titleView.setText(topicLable + topic.getTcName() + memberCount);
		descriptionView.setText(topic.getTcDesc());
		commentCount.setText("" + topic.getCmtNum());
		// A count of 0 or less still shows +1, while a count of 5 shows +5.
		if (topic.getPraiseNum() > 0) {
			praiseButton.setText("+" + topic.getPraiseNum());
		} else {
			praiseButton
					.setText("+1");
		}
		if (topic.isHasSticky()) {
			stickyIcon.setVisibility(View.VISIBLE);
		} else {
			stickyIcon.setVisibility(View.GONE);

		}
		if (topic.isHasPraise()) {
			praiseButton.setBackground(activity.getResources().getDrawable(
					com.ralnevio.platform.R.drawable.praise_button_shape_select));
			praiseButton.setTextColor(Color.WHITE);
		} else {
			// Unpraised text is black at alpha 130 of 255.
			int color = Color.argb(130, 0, 0, 0);
			praiseButton
					.setBackground(activity
							.getResources()
							.getDrawable(
									com.ralnevio.platform.R.drawable.praise_button_shape_default));
			praiseButton.setTextColor(color);
		}

		// The grid gets a new adapter only when there are recent members; with a null or empty
		// list the previous adapter stays in place. The cast requires getRctMem to return an
		// ArrayList.
		if (topic.getRctMem() != null && topic.getRctMem().size() > 0) {
			ArrayList<String> members = (ArrayList<String>) topic.getRctMem();
			ImageGridAdapter adapter = new ImageGridAdapter(activity,
					memberGrid, members, topic.getTmID(), topic.getTcID());
			memberGrid.setAdapter(adapter);
		}

		ownerName.setText(topic.getOwnName());
		int cid = topic.getOwnCID();
		CircleImageLoader.getInstance(activity).bind(cid, false,
				ownerAvatar);
		// Only the first picture is shown; the view is hidden when the list is null or empty, or
		// when its first entry is null.
		if (topic.getTcPics() == null || topic.getTcPics().size() == 0
				|| topic.getTcPics().get(0) == null) {
			topicImage.setVisibility(View.GONE);
			topicImage.setImageDrawable(null);
		} else {
			topicImage.setVisibility(View.VISIBLE);
			// A RuntimeException from the image loader is printed, and the view stays visible.
			try {
				ChanceApplication.getEncryptor()
						.loadChanceImage(topic.getTcPics().get(0)).fit().centerCrop()
						.into(topicImage);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// The click listener is set in both branches, including when the image is hidden.
		topicImage.setOnClickListener(new SingleTopicPicClickListener(this));
	}

	/**
	 * Opens the image pager on a one-item list holding url at position 0. It uses the activity
	 * field, so onCreate must have run first.
	 */
	public static void showImagePreview(SingleTopicActivity activity,
			String url) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url);
		Intent intent = new Intent(activity.activity, ImagePagerActivity.class);
		intent.putExtra("hasBig", AppConstants.cacheDir);
		intent.putExtra("urls", urls);
		intent.putExtra("position", 0);
		intent.putExtra(AppConstants.imgTypeKey, 161);
		activity.activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		} else if (v == praiseButton) {
			if (topic == null) {
				return;
			}
			// Roles 1 and 2 act at once; any other role calls handleTopicAction with opType 0, so
			// the join request is sent first.
			if (topic.getmRole() == 2 || topic.getmRole() == 1) {
				// A topic that is already praised is ignored, so one user cannot raise the local
				// count twice.
				if (topic.isHasPraise()) {
					return;
				}
				// The count is raised and shown before the server call; CheckOpTask shows a toast
				// only if that call fails.
				topic.setPraiseNum(topic.getPraiseNum() + 1);
				topic.setHasPraise(true);
				bindTopic();
				CommonUtils.executeTask(new CheckOpTask(activity, topic));
			} else {// 先加入topic
				TmMemMode member = new TmMemMode();
				member.setmCId(userCId);
				member.setmName(userName);
				handleTopicAction(topic, member, 0);
			}
		} else if (v == chatLayout) {
			if (topic == null) {
				return;
			}
			// The chat screen gets the TeamID key and keys ending in _key, while the comment
			// branch below uses _team_id style keys plus the owner id, so each branch builds its
			// own Bundle.
			if (topic.getmRole() == 2 || topic.getmRole() == 1) {
				Intent publicChatIntent = new Intent(activity,
						PublicChatActivity.class);
				Bundle bundles = new Bundle();
				bundles.putInt("TeamID", topic.getTmID());
				bundles.putInt("_tc_id_key", topic.getTcID());
				bundles.putString("_team_name_key", topic.getTmName());
				bundles.putString("_tc_name_key", topic.getTcName());
				publicChatIntent.putExtras(bundles);
				activity.startActivity(publicChatIntent);
			} else {// 先加入topic
				TmMemMode member = new TmMemMode();
				member.setmCId(userCId);
				member.setmName(userName);
				handleTopicAction(topic, member, 2);
			}
		} else if (v == commentLayout) {
			if (topic == null) {
				return;
			}
			if (topic.getmRole() == 2 || topic.getmRole() == 1) {
				Intent topicDetailIntent = new Intent(activity,
						CommentTopicActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("_team_id", topic.getTmID());
				bundle.putInt("_tc_id", topic.getTcID());
				bundle.putString("_team_name", topic.getTmName());
				bundle.putString("_tc_name", topic.getTcName());
				bundle.putInt("_owner_id", topic.getOwnCID());
				topicDetailIntent.putExtras(bundle);
				activity.startActivity(topicDetailIntent);
			} else {// 先加入topic
				TmMemMode member = new TmMemMode();
				member.setmCId(userCId);
				member.setmName(userName);
				handleTopicAction(topic, member, 1);
			}
		} else if (v == ownerAvatar) {
			if (topic == null) {
				return;
			}

			int ownerCId = topic.getOwnCID();
			ChanceApplication.getLoginId();
			new UserInfoLauncher(SingleTopicActivity.this, ownerCId).openUserInfo();
		}
	}

	/**
	 * Performs the action for a non-member, then starts JoinTopicTask with the same opType. Type 0
	 * raises the praise locally, 1 opens the comment screen and 2 opens the chat screen, each
	 * before the join result is known. Account info and a login are required; otherwise only the
	 * login-expired toast is shown and no join is sent.
	 */
	private void handleTopicAction(TmCnlMode topic, TmMemMode member, int opType) {

		if (ChanceApplication.getAccountInfo() != null
				&& ChanceApplication.isLoggedIn()) {
			if (opType == 0) {
				topic.setPraiseNum(topic.getPraiseNum() + 1);
				topic.setHasPraise(true);
				bindTopic();
			} else {// 评论，聊天
				if (opType == 1) {
					Intent topicDetailIntent = new Intent(activity,
							CommentTopicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("_team_id", topic.getTmID());
					bundle.putInt("_tc_id", topic.getTcID());
					bundle.putString("_team_name", topic.getTmName());
					bundle.putString("_tc_name", topic.getTcName());
					bundle.putInt("_owner_id", topic.getOwnCID());
					topicDetailIntent.putExtras(bundle);
					activity.startActivity(topicDetailIntent);
				} else if (opType == 2) {
					Intent publicChatIntent = new Intent(activity,
							PublicChatActivity.class);
					Bundle bundles = new Bundle();
					bundles.putInt("TeamID", topic.getTmID());
					bundles.putInt("_tc_id_key", topic.getTcID());
					bundles.putString("_team_name_key", topic.getTmName());
					bundles.putString("_tc_name_key", topic.getTcName());
					publicChatIntent.putExtras(bundles);
					activity.startActivity(publicChatIntent);
				}
			}

			// The join runs for every opType; for 0, its success starts CheckOpTask to send the
			// praise.
			CommonUtils.executeTask(new JoinTopicTask(activity, topic, member,
					opType));
		} else {
			CustomToast.makeToast(
					activity,
					activity.getResources().getString(
							com.ralnevio.platform.R.string.chance_login_expired),
					Toast.LENGTH_SHORT).show();
		}
	}
}
