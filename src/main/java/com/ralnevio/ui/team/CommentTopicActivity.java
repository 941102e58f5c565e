/*
 * Shows one team topic as a list of comments under a header, or the team's square board when the
 * topic id is 0, and lets the user post comments. The header holds the topic's owner, date,
 * description, pictures and praisers. onCreate reads the team and topic ids and names from the
 * intent, builds the views and starts LoadCommentsTask; for a logged-in user on a real topic it
 * also starts LoadTopicTask. Each AsyncTask makes its account-info call in doInBackground and
 * updates views and the shared comments list in onPostExecute on the UI thread. Posting, joining
 * and praising send a Message to TeamChatActivity.activeActivity when it is set, and static
 * accessors at the end expose private state to code outside the class.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.bangbang.BngCmtRelativeLayout;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.event.CirclePageIndicator;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.CommentRelativeLayout;
import com.ralnevio.ui.views.FreshMyGridView;
import com.ralnevio.ui.widget.CircleImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CommentListAdapter;
import unnamed.CommentReplyHandler;
import unnamed.CommentScrollListener2;
import unnamed.CommentTextWatcher;
import unnamed.ChatNavigateClickListener;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.HideInputTouchListener;
import unnamed.ImageGridAdapter;
import unnamed.ImagePagerAdapter;
import unnamed.LoadingDialogs;
import unnamed.NeighborInfoDao;
import unnamed.OwnerPageClickListener;
import unnamed.PraiseClickListener;
import unnamed.ScrollToBottomTouchListener;

public class CommentTopicActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;

	private InputMethodManager inputMethodManager;

	private EditText commentEdit;

	private Button sendButton;
	private ListView commentList;

	private ImageView chatButton;
	private CommentListAdapter commentAdapter;
	/**
	 * Replaced with a fresh handler bound to this instance on every onResume and set to null in
	 * onDestroy, so it refers to the most recently resumed instance or to nothing.
	 */
	public static CommentReplyHandler sActiveHandler;
	private TextView emptyView;
	private BngCmtRelativeLayout cmtLayout;
	private LayoutInflater inflater;
	private RelativeLayout topRoot;// 标题条-layout主体布局

	private View headerView;// 列表头
	private CircleImageView avatarView;// 头像
	private TextView nameView;// 昵称
	private TextView dateView;// 创建时间
	private TextView topicNameView;// 话题名称
	private TextView descView;// 话题description
	private ViewPager topicPager;// 话题图片
	private CirclePageIndicator pageIndicator;// 图片指示器
	private TextView praiseView;// 点赞view
	private LinearLayout inputBar;// 输入框布局

	private FreshMyGridView praiserGrid;// 赞提Grid

	public TmCnlMode getTopicMode() {
		return topicMode;
	}

	/**
	 * Raw list of TmCnlCmtMode shared by the adapter and the tasks; appends happen under listLock,
	 * and the adapter's items field is pointed back at this same list after each change.
	 */
	private ArrayList comments = new ArrayList<>();

	private String topicName;
	private String teamName;
	private int topicId;
	private int teamId;
	/**
	 * Owner id of the loaded topic, set by LoadTopicTask and copied into every posted comment; it
	 * stays 0 until a topic has loaded.
	 */
	private int ownCid;
	private boolean isLoading = true;
	private boolean isReplying = false;
	/**
	 * Offset of the comment page to request; it is read only when a LoadCommentsTask is
	 * constructed, so a new value reaches the next task, not one already running.
	 */
	private int loadOffset = 0;

	/**
	 * Becomes true after the first comment page arrives, whether or not any comments came back.
	 */
	private boolean isListLoaded = false;
	// 当有@回复时, 根据isAtReply决定回复的发送方式
	private boolean isAtReply = false;
	// 记录即将@回复的目标模型
	private TmCnlCmtMode replyMode = new TmCnlCmtMode();
	private TmCnlMode topicMode;// 本页面显示的话题模型

	/**
	 * Lock object that comment appends synchronize on in both LoadCommentsTask and
	 * PostCommentTask.
	 */
	private Object listLock = new Object();
	/**
	 * True until the first comment page arrives; only that first result decides whether the empty
	 * view is shown.
	 */
	private boolean firstLoad = true;
	private CommentTopicActivity context;
	private String userNick;
	private int userId;
	private LoadTopicTask loadTopicTask = null;
	private LoadCommentsTask loadCommentsTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chance_activity_team_comment);

		context = this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 布局装载器对象

		userId = ChanceApplication.getLoginId();
		// The login id and nickname are kept for building the member model when LoadTopicTask
		// decides to join the topic.
		userNick = NeighborInfoDao.getNickName(context, userId);

		// Needs the starting intent to carry extras; a missing int key reads as 0 and a missing
		// string as null, and a topic id of 0 switches the screen to square mode.
		Bundle b = this.getIntent().getExtras();
		teamId = b.getInt("_team_id");
		teamName = b.getString("_team_name");
		topicId = b.getInt("_tc_id");
		topicName = b.getString("_tc_name");

		headerView = inflater.inflate(R.layout.team_topic_show_item, null);

		avatarView = (CircleImageView) headerView
				.findViewById(R.id.teamtopicitem_ctcimage_ai);

		nameView = (TextView) headerView.findViewById(R.id.teamtopicitem_name);
		dateView = (TextView) headerView.findViewById(R.id.teamtopicitem_dates);
		topicNameView = (TextView) headerView.findViewById(R.id.teamtopicitem_topicname);
		descView = (TextView) headerView.findViewById(R.id.teamtopicitem_topicdesc);
		topicPager = (ViewPager) headerView.findViewById(R.id.teamtopicitem_ctcpics);
		pageIndicator = (CirclePageIndicator) headerView
				.findViewById(R.id.teamcomment_pageIndicator);
		praiseView = (TextView) headerView.findViewById(R.id.teamtopicitem_praise);
		inputBar = (LinearLayout) headerView.findViewById(R.id.teamtopicitem_inputbar);
		praiseView.setOnClickListener(new PraiseClickListener(this));

		praiserGrid = (FreshMyGridView) headerView.findViewById(R.id.teamtopicitem_praise_list);
		emptyView = (TextView) this.findViewById(R.id.comment_empty_view);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		topRoot = (RelativeLayout) this.findViewById(R.id.teamcomment_topbar);
		backButton = (ImageView) this.findViewById(R.id.teamcomment_btn_back);
		chatButton = (ImageView) this.findViewById(R.id.teamcomment_btn_goto);
		titleView = (TextView) this.findViewById(R.id.teamcomment_title);
		commentList = (ListView) this.findViewById(R.id.teamcomment_list);
		// The header is attached only for a real topic, so the square board shows comments alone.
		// It is added before setAdapter because older ListView versions reject headers added once
		// an adapter is set.
		if (topicId != 0) {
			commentList.addHeaderView(headerView); // 首条
		}

		cmtLayout = (BngCmtRelativeLayout) this.findViewById(R.id.bng_cmt_input);

		sendButton = (Button) this.findViewById(R.id.bng_postcmt_btn);

		commentEdit = (EditText) this.findViewById(R.id.bng_cmt_edit);

		commentEdit.setOnTouchListener(new ScrollToBottomTouchListener(this));
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));

		// 添加点击事件
		topRoot.setOnClickListener(this);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Sending starts disabled and is enabled in LoadTopicTask once the topic model is present.
		sendButton.setClickable(false);
		chatButton.setOnClickListener(this);
		commentAdapter = new CommentListAdapter(context, comments, commentList);
		commentList.setAdapter(commentAdapter);
		commentList.setOnTouchListener(new HideInputTouchListener(this));
		commentList.setOnScrollListener(new CommentScrollListener2(this));
		// The first page is requested at loadOffset, 0 here, whether or not the user is logged in;
		// without account info the task simply yields no comments.
		loadCommentsTask = new LoadCommentsTask(context, loadOffset);
		CommonUtils.executeTask(loadCommentsTask);

		inputBar.setOnClickListener(new ChatNavigateClickListener(this));
		// Title choice: topic id 0 gives the team name plus the square suffix, for example
		// "Runners/广场留言"; a topic with both names known shows only the team name; otherwise the
		// fixed reply text is used.
		if (topicId == 0) { // 广场留言
			String teamNameAndSquare = teamName + "/广场留言";
			titleView.setText(teamNameAndSquare);
		} else {
			if (teamName != null && topicName != null) {
				String title = teamName;
				titleView.setText(title);
			} else {
				titleView.setText("回复");
			}
		}
		// Topic details are fetched only for a logged-in user on a real topic; otherwise the
		// header keeps its inflated defaults and the send button stays unclickable.
		if (ChanceApplication.isLoggedIn() && topicId != 0) {
			loadTopicTask = new LoadTopicTask(context);
			CommonUtils.executeTask(loadTopicTask);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Rows are redrawn on every resume so changes made while another screen was on top show
		// up.
		commentAdapter.notifyDataSetChanged();
		if (!ChanceApplication.isLoggedIn()) {
			checkLoginState();
		}

		sActiveHandler = new CommentReplyHandler(this);
	}

	@Override
	protected void onStart() {
		// SetBackGround
		GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.getWindow().setBackgroundDrawable(null);

		// Hides the soft keyboard tied to the comment field; onPause and onDestroy repeat the same
		// call.
		inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		sActiveHandler = null;
		inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
		
		// Cancelling the two loading tasks keeps their onPostExecute from updating views of a
		// destroyed activity.
		CommonUtils.cancelTask(loadTopicTask);
		CommonUtils.cancelTask(loadCommentsTask);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes any open keyboard or emoji panel and stays on the screen; only when
		// neither is open does it finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 获取软键盘显示状态
			boolean isInputVisible = inputMethodManager.isActive(commentEdit);
			// 表情面板显示时将其隐藏
			CommentRelativeLayout layout = cmtLayout;
			boolean isEmojiVisible;
			// The emoji panel is hidden at once, before it is known whether back will be consumed.
			if (layout.emojiPanel.getVisibility() == View.VISIBLE) {
				layout.emojiPanel.setVisibility(View.GONE);
				isEmojiVisible = true;
			} else {
				isEmojiVisible = false;
			}
			// 当前有键盘打开或表情打开时, 需要先隐藏该内容后再执行退出Activity
			if (isInputVisible | isEmojiVisible) {
				// 使已选Keyword和EditText失去焦点
				commentEdit.clearFocus();
				// Clearing the text, hint and reply target drops any pending @reply, so the next
				// send is a plain comment.
				commentEdit.setText("");
				commentEdit.setHint(R.string.team_comment_input_hint);
				isAtReply = false;
				replyMode = new TmCnlCmtMode();
				// 隐藏输入法键盘
				inputMethodManager.hideSoftInputFromWindow(
						commentEdit.getWindowToken(), 0);
				// Returning true consumes the key, so super.onKeyDown does not run and the
				// activity stays open.
				return true;

			} else {
				// After finish() the method still falls through to super.onKeyDown below.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {// 取消按钮点击事件
			inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
			finish();
		} else if (v == topRoot) {// 标题条背景点击事件

			// A zero-distance smooth scroll halts any fling in progress so that setSelection(0)
			// can jump to the top of the list.
			commentList.smoothScrollBy(0, 0);
			commentList.setSelection(0);

		} else if (v == sendButton) {
			// Login is checked before the input is read, so a logged-out user keeps the typed
			// text.
			if (!ChanceApplication.isLoggedIn()) {
				checkLoginState();
				return;
			}
			String content = commentEdit.getText().toString();
			// Every newline is removed, so input made only of line breaks counts as empty: "\n\n"
			// becomes "" and shows the no-content toast, while "a\nb" is posted as "ab".
			content = content.replace("\n", "");
			if (content.equals("")) {
				CustomToast.makeToast(context, getResources().getString(R.string.bng_cmt_no_content), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The field is cleared as soon as the post starts, before the server has answered.
			commentEdit.setText("");
			commentEdit.setHint(R.string.team_comment_input_hint);
			CommonUtils.executeTask(new PostCommentTask(context, content));
		} else if (v == chatButton) {
			// Opens TeamChatActivity for this team, passing only the team id.
			Bundle b = new Bundle();
			b.putInt(TeamChatActivity.TEAM_ID_KEY, teamId);
			Intent topicIntent = new Intent(this, TeamChatActivity.class);
			topicIntent.putExtras(b);
			startActivity(topicIntent);
		}
	}

	/**
	 * Fetches one page of up to 20 comments from the offset captured at construction and appends
	 * it to the shared list on the UI thread.
	 */
	public final class LoadCommentsTask extends AsyncTask {
		private CommentTopicActivity activity;
		private int offset;

		public LoadCommentsTask(CommentTopicActivity context, int loadOffset) {
			activity = context;
			offset = loadOffset;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadComments();
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result, from missing account info or a thrown call, is handled the same way
			// as an empty page.
			List<TmCnlCmtMode> cmts = (List<TmCnlCmtMode>) result;
			super.onPostExecute(cmts);
			isReplying = false;
			int lastPos = commentList.getCount();
			if (cmts != null && cmts.size() > 0) {

				emptyView.setVisibility(View.GONE);

				// New comments are appended in server order after those already shown, and the
				// adapter is refreshed inside the lock.
				synchronized (listLock) {
					for (int i = 0; i < cmts.size(); i++) {
						comments.add(cmts.get(i));
					}
					commentAdapter.items = comments;
					commentAdapter.notifyDataSetChanged();
				}
			}
			isListLoaded = true;
			commentList.setVisibility(View.VISIBLE);
			// The empty view appears only when the very first page is empty; an empty later page
			// leaves the list as it is.
			if (firstLoad) {// 如果是第一次加载
				firstLoad = false;
				if (cmts == null || cmts.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Returns null when there is no account info or the call throws; the page size is fixed at
		 * 20.
		 */
		private ArrayList loadComments() {
			ArrayList comments = null;
			if (ChanceApplication.getAccountInfo() != null) {
				try {
					comments = ChanceApplication.getAccountInfo().loadComments(
							teamId, topicId, offset, 20);// 每页20条
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return comments;
		}

	}

	/**
	 * Builds a comment model in the background, posts it, and on success adds it locally and
	 * notifies the chat screen.
	 */
	final class PostCommentTask extends AsyncTask {
		private CommentTopicActivity activity;
		private String content;
		/**
		 * Filled in by doPostComment, then reused in onPostExecute both as the local list entry
		 * and as the message payload.
		 */
		private TmCnlCmtMode patt = new TmCnlCmtMode();;

		public PostCommentTask(CommentTopicActivity context, String content) {
			activity = context;
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return doPostComment();
		}

		@Override
		protected void onPostExecute(Object result) {
			TmCnlOpRtMode opRtMode = (TmCnlOpRtMode) result;
			super.onPostExecute(opRtMode);
			if (opRtMode != null) {
				emptyView.setVisibility(View.GONE);

				if (opRtMode.isOpSuc()) {
					synchronized (listLock) {
						// The new comment is only added locally while the list holds fewer than 10
						// entries. With 4 loaded comments it becomes item 5, carrying the id
						// returned by getRtID; with 10 or more it is not added here.
						if (comments.size() < 10) {
							patt.setCmtID(opRtMode.getRtID());
							comments.add(comments.size(), patt);
							commentAdapter.items = comments;
							commentAdapter.notifyDataSetChanged();
							commentAdapter.notifyDataSetChanged();
						}
					}
					CustomToast.makeToast(activity, R.string.team_comment_commit_succ, Toast.LENGTH_SHORT)
							.show();
					// Only the @reply flag is reset after a successful post; replyMode keeps its
					// last value.
					isAtReply = false;
					if (TeamChatActivity.activeActivity != null) {
						// The chat screen gets what 8 with no payload for the square board, or
						// what 6 with the posted model for a topic.
						if (topicId == 0) {
							Message broadcastMsg = new Message();
							broadcastMsg.what = 8;
							TeamChatActivity.activeActivity.sendMessage(broadcastMsg);
						} else {
							Message commentMsg = new Message();
							commentMsg.what = 6;
							commentMsg.obj = patt;
							TeamChatActivity.activeActivity.sendMessage(commentMsg);
						}
					}
					return;
				} else if (opRtMode.geteCode() == 3) {
					String noJoin = activity.getResources().getString(R.string.attention_error) + activity.getResources().getString(R.string.team_topic)
							+ "请先加入话题";
					CustomToast.makeToast(activity, noJoin, Toast.LENGTH_SHORT).show();
				} else {
					CustomToast.makeToast(activity,
							R.string.team_comment_commit_fail,
							Toast.LENGTH_SHORT).show();
				}
			} else {

				CustomToast.makeToast(activity,
						R.string.team_comment_commit_fail,
						Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * Runs on the background thread: it stamps the comment with the current login id, nickname
		 * and System.currentTimeMillis(), then copies in the team and topic identity.
		 */
		private TmCnlOpRtMode doPostComment() {
			TmCnlOpRtMode opRtMode = null;
			int cmyCID = ChanceApplication.getLoginId();
			String cmtName = NeighborInfoDao.getNickName(activity, cmyCID);
			ArrayList tcPics = new ArrayList();
			long cmtTime = System.currentTimeMillis();
			patt.setCmtCID(cmyCID);
			patt.setCmtCnt(content);
			patt.setCmtName(cmtName);
			patt.setCmtTime(cmtTime);

			patt.setTcID(topicId);
			patt.setTmID(teamId);
			patt.setTmName(teamName);
			patt.setTcName(topicName);
			patt.setTcOwnCID(ownCid);
			// Topic pictures are copied only once LoadTopicTask has set the topic model; for the
			// square board they stay unset.
			if (getTopicMode() != null) {
				patt.setTcPics(getTopicMode().getTcPics());
			}
			// In @reply mode, the target's at-content and at-person are copied from replyMode and
			// the comment is flagged as an at-reply.
			if (isAtReply && replyMode != null) {
				patt.setAtCnt(replyMode.getAtCnt());
				patt.setAtPsn(replyMode.getAtPsn());
				patt.setAtType(true);
			}
			int TCID = topicId; // 话题id

			try {
				// The same call posts both kinds; a topic id of 0 in the model marks a square
				// message. Any exception leaves the result null.
				opRtMode = ChanceApplication.getAccountInfo().postComment(
						patt);// 如果TPID为0则为广场留言

			} catch (Exception e) {
				e.getMessage();
			}
			return opRtMode;
		}
	}

	/**
	 * Loads the topic shown in the header, fills the header views, enables input and, when the
	 * user's role is 3, starts JoinTopicTask.
	 */
	final class LoadTopicTask extends AsyncTask {
		private CommentTopicActivity activity;
		private Dialog progressDialog;
		private int teamId;
		private int topicId;
		private ArrayList topics = new ArrayList();;

		public LoadTopicTask(CommentTopicActivity context) {

			activity = context;
			// Tapping outside closes only the dialog; the load keeps running and its result is
			// still applied.
			progressDialog = LoadingDialogs.DialogFactory.createDialog(activity,
					"正在加载...");
			progressDialog.setCanceledOnTouchOutside(true);
			// The ids are copied from the activity when the task is built and shadow the outer
			// fields inside this class.
			this.teamId = CommentTopicActivity.this.teamId;
			this.topicId = CommentTopicActivity.this.topicId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Skips showing the dialog when the activity is already finishing.
			if (progressDialog != null && !isFinishing()) {
				progressDialog.show();
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadTopic();
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList topics = (ArrayList) result;
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			// Three outcomes: null means the load failed, an empty list means the topic no longer
			// exists, and both toast and close the screen; otherwise the first element is the
			// topic.
			if (topics != null) {
				if(topics.size()==0){
					CustomToast.makeToast(activity,"该话题已被删除",Toast.LENGTH_SHORT).show();
					finish();
				}else{
					topicMode = (TmCnlMode) topics.get(0);
					ownCid = getTopicMode().getOwnCID();
					if (topicMode != null) {
	
						// 发布者头像
						if (topicMode.getRctMem() != null
								&& topicMode.getRctMem().size() > 0) {
							// The topic's recent member list feeds the praiser grid; with no
							// members the grid keeps no adapter.
							ArrayList<String> m = (ArrayList<String>) topicMode.getRctMem();
							ImageGridAdapter gridAdapter = new ImageGridAdapter(
									context, praiserGrid, m, topicMode.getTmID(),
									topicMode.getTcID());
							praiserGrid.setAdapter(gridAdapter);
						}
						// The praise button background reflects whether the current user has
						// already praised the topic.
						if (topicMode.isHasPraise()) {
							praiseView.setBackground(context.getResources().getDrawable(R.drawable.team_praised));
						} else {
							praiseView.setBackground(context.getResources().getDrawable(R.drawable.team_unpraised));
						}
	
						nameView.setText(topicMode.getOwnName());
	
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.ENGLISH);
						// The creation time in milliseconds is formatted in the device's default
						// time zone; for example 0 prints "1970-01-01" where the zone is UTC.
						java.util.Date cDate = new Date(topicMode.getTcCrtTime());
						dateView.setText(String.valueOf(sdf.format(cDate)));
						int curNum = topicMode.getCurNum();
						int maxNum = topicMode.getMaxNum();
						// Member count as current over maximum: curNum 5 and maxNum 20 give
						// "(5/20)", appended after the topic name.
						String numCount = "("
								+ curNum
								+ "/"
								+ maxNum
								+ ")";
						String topicNmae = "话题"
								+ context.getResources().getString(
										R.string.attention_slash);
	
						topicNameView.setText(topicNmae
								+ topicMode.getTcName() + numCount);
	
						descView.setText(topicMode.getTcDesc());
						// Pictures are shown only when the list exists, is non-empty and its first
						// entry is non-null; otherwise the pager is removed from layout.
						if (topicMode.getTcPics() == null
								|| topicMode.getTcPics().size() == 0
								|| topicMode.getTcPics().get(0) == null) {// 有图片显示图片，否则隐藏图片
							topicPager.setVisibility(View.GONE);
							pageIndicator.setVisibility(View.INVISIBLE);
						} else {
							ViewGroup.LayoutParams params = topicPager.getLayoutParams();
							// Setting the pager height to the screen's short side makes the
							// picture area square to the screen width in portrait.
							params.height = ChanceApplication
									.getScreenShortSide();
							topicPager.setLayoutParams(params);
							ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(
									context, topicPager, topicMode.getTcPics());
							topicPager.setAdapter(pagerAdapter);
							pageIndicator.setViewPager(topicPager);
							// The dot indicator is shown only for more than one picture: three
							// pictures show it, a single one hides it but keeps its space.
							if (topicMode.getTcPics().size() > 1) {// 有多张图片显示指示器
								pageIndicator.setVisibility(View.VISIBLE);
							} else {
								pageIndicator.setVisibility(View.INVISIBLE);
							}
						}
	
						int uid = topicMode.getOwnCID();
	
						// The owner's avatar is loaded by owner id, and tapping it opens the owner
						// page listener.
						CircleImageLoader.getInstance(context).bind(uid, false,
								avatarView);
						avatarView
								.setOnClickListener(new OwnerPageClickListener(
										CommentTopicActivity.this));
						inputBar.setVisibility(View.VISIBLE);
						sendButton.setClickable(true);
					} else {
						inputBar.setVisibility(View.GONE);
						sendButton.setClickable(false);
					}
					// Role 3 triggers an automatic join with the current user's id and nickname;
					// JoinTopicTask sets the role to 2 on success.
					if (getTopicMode().getmRole() == 3) {// 不是圈子成员就把自己加入圈子
	
						TmMemMode mem = new TmMemMode();
						mem.setmCId(userId);
						mem.setmName(userNick);
	
						CommonUtils.executeTask(new JoinTopicTask(activity,
								getTopicMode(), mem));
	
					}
				}
				
			}else if (topics==null) {
				CustomToast.makeToast(activity,activity.getResources().getString(R.string.topics_fail_load),Toast.LENGTH_SHORT).show();
				finish();
			}

		}

		private ArrayList loadTopic() {
			try {
				// If loadTopics throws, including when there is no account info, null is
				// returned, so onPostExecute reports a load failure rather than a deleted topic.
				topics = ChanceApplication.getAccountInfo().loadTopics(
						teamId, topicId);
			} catch (Exception e) {
				e.getMessage();
				topics = null;
			}
			return topics;
		}
	}

	/**
	 * Adds the current user to the topic, updates the cached role on success and notifies the chat
	 * screen.
	 */
	final class JoinTopicTask extends AsyncTask {
		private CommentTopicActivity activity;
		private Dialog progressDialog;
		private TmCnlMode topicMode;
		private TmMemMode memberMode;

		public JoinTopicTask(CommentTopicActivity context, TmCnlMode cModel,
				TmMemMode mModel) {

			activity = context;
			progressDialog = LoadingDialogs.DialogFactory.createDialog(activity,
					activity.getResources().getString(
							R.string.attention_loading));

			// A cancelable dialog can be dismissed with back while the join request carries on.
			progressDialog.setCancelable(true);
			this.topicMode = cModel;
			this.memberMode = mModel;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !isFinishing()) {
				progressDialog.show();
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return doJoin();
		}

		@Override
		protected void onPostExecute(Object result) {
			TmCnlOpRtMode optRtMode = (TmCnlOpRtMode) result;
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			if (optRtMode != null) {
				if (optRtMode.isOpSuc()) {
					// On success the role becomes 2, and the chat screen gets what 9 with the
					// topic id under "tc_id_key" in the data bundle.
					getTopicMode().setmRole(2);
					if (TeamChatActivity.activeActivity != null) {
						Bundle b = new Bundle();
						b.putInt("tc_id_key", topicId);
						Message msg1 = new Message();
						msg1.what = 9;
						msg1.setData(b);
						TeamChatActivity.activeActivity.sendMessage(msg1);
					}
				} else if (optRtMode.geteCode() == 2) {

					CustomToast.makeToast(activity, "话题成员已经达到上限100", Toast.LENGTH_SHORT).show();
				} else if (optRtMode.geteCode() == 1) {
					
					CustomToast.makeToast(activity, "你加入的话题达到上限", Toast.LENGTH_SHORT).show();
				}else{
					CustomToast.makeToast(
							activity,
							activity.getResources().getString(
									R.string.attention_error),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.makeToast(
						activity,
						activity.getResources().getString(R.string.attention_error),
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Returns the server result, or null if the call throws.
		 */
		private TmCnlOpRtMode doJoin() {
			TmCnlOpRtMode optRtMode = null;
			try {
				optRtMode = ChanceApplication.getAccountInfo().joinTopic(
						topicMode, memberMode);
				if (optRtMode == null) {

				} else {
					if (optRtMode.isOpSuc()) {

					} else {
						if (optRtMode.geteCode() == 2) {

						}
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
			return optRtMode;
		}
	}
	/**
	 * Sends a praise for the topic; on failure it turns the button back to unpraised and clears
	 * the cached praise flag.
	 */
	public final class PraiseTopicTask extends AsyncTask {
		private CommentTopicActivity activity;
		private TmCnlMode topicMode;

		public PraiseTopicTask(CommentTopicActivity context, TmCnlMode cModel) {
			this.activity = context;
			this.topicMode = cModel;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return doPraise();
		}

		@Override
		protected void onPostExecute(Object result) {
			// doPraise always returns a non-null Boolean, so unboxing here cannot meet null.
			Boolean optRtMode = (Boolean) result;
			if (!optRtMode.booleanValue()) {// 失败
				CustomToast.makeToast(
						activity,
						activity.getResources().getString(
								R.string.attention_error),
						Toast.LENGTH_SHORT).show();
				// On failure the button and the cached model are both set to not praised, whatever
				// state they were in before.
				praiseView.setBackground(activity.getResources().getDrawable(
						R.drawable.team_unpraised));
				getTopicMode().setHasPraise(false);

			} else { // 成功
				if (TeamChatActivity.activeActivity != null) {
					Message msg1 = new Message();
					msg1.what = 10;
					// On success the chat screen gets what 10 with the topic id boxed as an
					// Integer in obj.
					msg1.obj = topicId;
					TeamChatActivity.activeActivity.sendMessage(msg1);
				}
			}
		}

		/**
		 * Yields true only when the call returns a non-null result whose operation succeeded; a
		 * thrown exception yields false.
		 */
		private Boolean doPraise() {
			Boolean praise = false;
			try {
				TmCnlOpRtMode result = ChanceApplication.getAccountInfo()
						.praiseTopic(topicMode);
				if (result != null && result.isOpSuc()) {
					praise = true;
				}
			} catch (Exception e) {
				e.getMessage();
			}
			return praise;
		}
	}

	/**
	 * Returns the context field, which onCreate sets to the same instance, so it is null before
	 * onCreate has run.
	 */
	public static CommentTopicActivity getActivity(CommentTopicActivity owner) {
		return owner.context;
	}

	public static ArrayList<TmCnlCmtMode> getComments(CommentTopicActivity owner) {
		return owner.comments;
	}

	public static ListView getCommentList(CommentTopicActivity owner) {
		return owner.commentList;
	}

	public static EditText getCommentEdit(CommentTopicActivity owner) {
		return owner.commentEdit;
	}

	/**
	 * replyMode starts as an empty model and onKeyDown resets it to a new empty one; setReplyMode
	 * can store any value, and doPostComment checks for null before reading it.
	 */
	public static TmCnlCmtMode getReplyMode(CommentTopicActivity owner) {
		return owner.replyMode;
	}

	public static void setReplyMode(CommentTopicActivity owner, TmCnlCmtMode value) {
		owner.replyMode = value;
	}

	public static InputMethodManager getInputMethodManager(CommentTopicActivity owner) {
		return owner.inputMethodManager;
	}

	/**
	 * Decides whether the next post copies the at-reply fields from replyMode; a successful post
	 * and the back-key reset both set it to false.
	 */
	public static void setAtReply(CommentTopicActivity owner, boolean value) {
		owner.isAtReply = value;
	}

	public static boolean isReplying(CommentTopicActivity owner) {
		return owner.isReplying;
	}

	public static void setReplying(CommentTopicActivity owner, boolean value) {
		owner.isReplying = value;
	}

	public static TextView getPraiseView(CommentTopicActivity owner) {
		return owner.praiseView;
	}

	public static int getLoadOffset(CommentTopicActivity owner) {
		return owner.loadOffset;
	}

	public static BngCmtRelativeLayout getCmtLayout(CommentTopicActivity owner) {
		return owner.cmtLayout;
	}

	/**
	 * The new offset is used only by the next LoadCommentsTask that is constructed.
	 */
	public static void setLoadOffset(CommentTopicActivity owner, int value) {
		owner.loadOffset = value;
	}
}
