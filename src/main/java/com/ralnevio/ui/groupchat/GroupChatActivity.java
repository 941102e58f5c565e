/*
 * Runs a group chat screen: it loads the group's title and stored history, shows messages in a
 * pull-to-load list, and sends text, image, voice and location messages. Outgoing messages are
 * saved through MessageDao and reported by numeric codes to the static activeHandler. They are
 * then uploaded or sent on a shared cached thread pool or in AsyncTasks, and their send flags are
 * updated afterwards. The many static accessors let helper runnables and listeners, which receive
 * the activity as a parameter, read and write its private state. Shared state includes
 * activeHandler (set in onResume, cleared in onDestroy), a per-group draft cache, and a lock
 * guarding the message list that backs the adapter.
 */
package com.ralnevio.ui.groupchat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.R;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.chat.ChatImagePager;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.views.ChatRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;

import unnamed.AppConstants;
import unnamed.ActionSheet;
import unnamed.ActionSheetItemListener;
import unnamed.AudioPlayer;
import unnamed.BitmapUtils;
import unnamed.ConfirmDialog;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DraftManager;
import unnamed.DialogCancelListener;
import unnamed.EditTouchListener;
import unnamed.ExecutorHolder;
import unnamed.FileUploader;
import unnamed.GroupChatAdapter;
import unnamed.GroupChatHandler;
import unnamed.GroupChatViewRunnable;
import unnamed.GroupDbHelper;
import unnamed.GroupDialogClickListener;
import unnamed.HideVoicePanelRunnable;
import unnamed.ImageItem;
import unnamed.ImageOptionsListener;
import unnamed.ImageUploadCallback;
import unnamed.ListTouchListener;
import unnamed.LocationOptionsListener;
import unnamed.MessageDao;
import unnamed.NeighborInfoDao;
import unnamed.DialogFactory;
import unnamed.GroupChatRefreshListener;
import unnamed.ReloadRunnable;
import unnamed.ResetVoiceRunnable;
import unnamed.SendFileRunnable;
import unnamed.SendImageRunnable;
import unnamed.SendTextRunnable;
import unnamed.ShortRecordRunnable;
import unnamed.ShowLocatingRunnable;
import unnamed.TextOptionsListener;
import unnamed.ToastLocationRunnable;
import unnamed.ToastRunnable;
import unnamed.UploadRunnable;
import unnamed.MessageDownloadTask2;
import unnamed.VoiceOptionsListener;
import unnamed.VoiceStartRunnable;
import unnamed.VoiceTouchListener;
import unnamed.GroupVoiceUploadCallback;

@SuppressLint("CutPasteId")
public class GroupChatActivity extends ChanceBaseActivity implements
		View.OnClickListener {
	/**
	 * Static so upload callbacks and background tasks can reach whichever chat screen last
	 * resumed. Every use is null-checked because onDestroy clears it, and a null handler means
	 * status codes are simply dropped.
	 */
	public static GroupChatHandler activeHandler;
	/**
	 * Unsent input text keyed by group id, kept across activity instances; onPause writes it and
	 * onResume reads it back for the same group id.
	 */
	private static SparseArray<String> draftCache = new SparseArray<String>();
	/**
	 * Guards the messages list and message send flags, which are touched from worker threads as
	 * well as the UI thread.
	 */
	private static Object messageLock = new Object();
	/**
	 * Set false in onResume and onDestroy and true in onPause.
	 */
	public static boolean isInForeground = false;
	private int loginId;
	private InputMethodManager inputMethodManager;
	private ChatRelativeLayout chatLayout;
	private AudioPlayer audioPlayer;
	private LinearLayout recordingPanel;
	private int groupId;
	private int ownerCid;
	private int groupFlag;
	private RelativeLayout scrollBottomView;
	private ImageView voiceLevelIcon;
	private Dialog actionDialog;
	private LinearLayout recordingIndicator;
	private LinearLayout voiceHintLayout;
	private ActionSheet actionSheet;
	private LinearLayout shortHintLayout;
	/**
	 * Filled by LoadGroupInfoTask with at most four member ids as strings; stays null until that
	 * task finishes with a non-null group.
	 */
	private ArrayList<String> topMemberIds;
	private MessageEntity selectedMessage;
	/**
	 * Start and end times in milliseconds of the current voice recording; their difference in
	 * whole seconds decides whether a release counts as too short.
	 */
	private long recordStartTime;
	private String[] menuItems;
	private long recordEndTime;
	/**
	 * Same object as this, set in onCreate, handed to helpers that need a Context or the activity.
	 */
	private GroupChatActivity self;
	private TextView recordHintText;
	private LinearLayout cancelRecordLayout;
	private ClipboardManager clipboard;

	private String logTag = "GroupChatActivity";

	public GroupChatAdapter adapter = null;
	public PullLoadListView listView = null;

	private Button sendButton = null;
	private Button recordButton = null;
	private Button voiceButton = null;
	private ImageView backButton = null;
	private TextView titleView = null;
	private ImageView pictureButton = null;
	private ImageView locationButton = null;
	private EditText messageInput = null;
	private ImageView moreButton = null;

	/**
	 * Backing list shared with the adapter; change it only while holding messageLock and then
	 * notify the adapter.
	 */
	private ArrayList<MessageEntity> messages = new ArrayList<MessageEntity>();

	/**
	 * The recording file is audioDir + audioFileName; both are set when recording starts and reset
	 * to empty when it is cancelled.
	 */
	private String audioDir = "";
	private String audioFileName = "";
	private String chatName = "";

	private int audioDuration = 0;// 语音消息长度
	/**
	 * List scroll state saved in onPause and restored in onResume; loadGroup clears it so a newly
	 * opened group does not inherit the old position.
	 */
	private Parcelable listState = null;

	/**
	 * Cleared once the first history load completes.
	 */
	public boolean canLoadMore = true;
	public boolean loadMoreReady = true;// 是否可以加载更多
	/**
	 * Makes onResume start the history load only once after each loadGroup call.
	 */
	private boolean firstLoad = true;

	/**
	 * True between onResume and onPause; exposed to helpers through isActivityResumed.
	 */
	private boolean resumed = true;

	private Handler handler = new Handler();

	/**
	 * 1 means idle, 2 means recording; onTouchEvent starts only on ACTION_DOWN in state 1 and
	 * finishes only on ACTION_UP in state 2, so stray repeats of either action are ignored.
	 */
	private int recordState = 1;
	/**
	 * Set when a recording is released in under a second; helpers clear it through
	 * clearShortRecording.
	 */
	private boolean shortRecording = false;
	private String nickname = "";
	private NotificationManager notificationManager = null;
	/**
	 * Removed from the handler queue in resetRecordingViews together with voiceStartRunnable.
	 */
	private HideVoicePanelRunnable hideVoicePanelRunnable = new HideVoicePanelRunnable(
			this);
	private VoiceStartRunnable voiceStartRunnable = new VoiceStartRunnable(this);
	private GroupChatHandler chatHandler = new GroupChatHandler(this);

	/**
	 * This and the other static one-line accessors expose private fields to helper classes outside
	 * the activity; the setters return the value they store.
	 */
	public static String getAudioFileName(GroupChatActivity activity) {
		return activity.audioFileName;
	}

	public static int getOwnerCid(GroupChatActivity activity) {
		return activity.ownerCid;
	}

	public static LinearLayout getVoiceHintLayout(GroupChatActivity activity) {
		return activity.voiceHintLayout;
	}

	/**
	 * Saves a voice message locally and starts its upload. The handler first gets code 16 carrying
	 * the entity, then code 6, and the entity is stored with MessageDao. The file at the entity's
	 * path is then uploaded under a fresh random UUID name with type 162. The path is used as
	 * given, unlike images, which live under chatImgDir. GroupVoiceUploadCallback receives the
	 * result together with the send target and member list.
	 */
	public static void uploadVoice(GroupChatActivity activity, int type,
			int targetId, ArrayList list, MessageEntity entity) {
		String path = entity.getPath();
		if (activeHandler != null) {
			activeHandler.obtainMessage(16, entity).sendToTarget();
		}
		if (activeHandler != null) {
			activeHandler.obtainMessage(6).sendToTarget();
		}
		MessageDao.saveMessage(entity, activity.loginId, activity.self, 1);
		String fileName = UUID.randomUUID().toString();
		File file = new File(path);
		new FileUploader().upload(file, fileName, 162,
				new GroupVoiceUploadCallback(activity, entity, type, targetId, list,
						file));
	}

	public static LinearLayout getShortHintLayout(GroupChatActivity activity) {
		return activity.shortHintLayout;
	}

	public static LinearLayout getRecordingPanel(GroupChatActivity activity) {
		return activity.recordingPanel;
	}

	public static ActionSheet getActionSheet(GroupChatActivity activity) {
		return activity.actionSheet;
	}

	public static ArrayList getMessages(GroupChatActivity activity) {
		return activity.messages;
	}

	public static InputMethodManager getInputMethodManager(
			GroupChatActivity activity) {
		return activity.inputMethodManager;
	}

	public static ChatRelativeLayout getChatLayout(GroupChatActivity activity) {
		return activity.chatLayout;
	}

	public static long setRecordEndTime(GroupChatActivity activity, long time) {
		activity.recordEndTime = time;
		return time;
	}

	public static GroupChatActivity getSelf(GroupChatActivity activity) {
		return activity.self;
	}

	public static Object getMessageLock() {
		return messageLock;
	}

	/**
	 * 根据音量显示录音图标
	 */
	public static void updateVoiceLevel(GroupChatActivity activity, double level) {
		// The level is truncated toward zero before the switch. Values 0 to 8 pick their own icon,
		// and anything else picks the level-8 icon. For example, 3.7 becomes 3 and shows
		// voice_level_3, -0.5 becomes 0 and shows the idle icon, and 12.0 or -1.5 fall to the
		// default, level 8.
		switch ((int) level) {
		case 0:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_idle);
			return;
		case 1:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_1);
			return;
		case 2:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_2);
			return;
		case 3:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_3);
			return;
		case 4:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_4);
			return;
		case 5:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_5);
			return;
		case 6:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_6);
			return;
		case 7:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_7);
			return;
		case 8:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_8);
			return;
		default:
			activity.voiceLevelIcon.setImageResource(R.drawable.voice_level_8);
			return;
		}
	}

	/**
	 * 显示消息操作菜单
	 */
	public static void showMessageOptions(GroupChatActivity activity,
			Message message, int type) {
		// arg1 indexes listView's own adapter directly, whereas onMessageClicked subtracts one
		// from arg1 to index the messages list.
		int position = message.arg1;
		// A new dialog is built only when none exists or the previous one has been dismissed, so
		// repeated long presses never stack dialogs.
		if (activity.actionDialog == null || !activity.actionDialog.isShowing()) {
			MessageEntity item = (MessageEntity) activity.listView.getAdapter()
					.getItem(position);
			View view = View.inflate(activity, R.layout.dialog_chat_message_options, null);
			ListView optionList = (ListView) view.findViewById(R.id.chat_option_list);
			activity.actionDialog = new Dialog(activity.self, R.style.ChatOptionDialog);
			ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(
					activity, R.layout.chat_option_item);
			activity.actionDialog.show();
			activity.actionDialog.setContentView(view);
			activity.actionDialog.getWindow().setWindowAnimations(R.style.ChatOptionDialogAnimation);
			activity.actionDialog.setCanceledOnTouchOutside(true);
			activity.actionDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// The type picks both the option strings and the listener: type 1 uses
			// ImageOptionsListener, 0 TextOptionsListener, 3 LocationOptionsListener and 2
			// VoiceOptionsListener.
			if (type == 1) {
				CharSequence[] options;
				// A send flag of 1 adds a resend option as the last entry; the order of the
				// strings here is the order the user sees.
				if (item.getSendFlag() == 1) {
					options = new CharSequence[] {
							activity.getResources().getString(R.string.chat_option_delete),
							activity.getResources().getString(R.string.chat_option_view_image),
							activity.getResources().getString(R.string.chat_option_resend) };
				} else {
					options = new CharSequence[] {
							activity.getResources().getString(R.string.chat_option_delete),
							activity.getResources().getString(R.string.chat_option_view_image) };
				}
				for (int i = 0; i < options.length; i++) {
					optionAdapter.add(options[i].toString());
				}
				optionList.setAdapter(optionAdapter);
				optionList.setOnItemClickListener(new ImageOptionsListener(
						activity, item));
				return;
			}
			if (type == 0) {
				optionAdapter.clear();
				CharSequence[] options;
				if (item.getSendFlag() == 1) {
					options = new CharSequence[] {
							activity.getResources().getString(R.string.chat_option_delete),
							activity.getResources().getString(R.string.chat_option_copy),
							activity.getResources().getString(R.string.chat_option_resend) };
				} else {
					options = new CharSequence[] {
							activity.getResources().getString(R.string.chat_option_delete),
							activity.getResources().getString(R.string.chat_option_copy) };
				}
				for (int i = 0; i < options.length; i++) {
					optionAdapter.add(options[i].toString());
				}
				optionList.setAdapter(optionAdapter);
				optionList.setOnItemClickListener(new TextOptionsListener(
						activity, item));
				return;
			}
			if (type == 3) {
				optionAdapter.clear();
				CharSequence[] options = {
						activity.getResources().getString(R.string.chat_option_view_location),
						activity.getResources().getString(R.string.chat_option_delete_location) };
				// The loop bound 2 matches the two entries in the array above.
				for (int i = 0; i < 2; i++) {
					optionAdapter.add(options[i].toString());
				}
				optionList.setAdapter(optionAdapter);
				optionList.setOnItemClickListener(new LocationOptionsListener(
						activity, item));
				return;
			}
			if (type == 2) {
				optionAdapter.clear();
				CharSequence[] options;
				if (item.getSendFlag() == 1) {
					options = new CharSequence[] {
							activity.getResources().getString(R.string.chat_option_delete),
							activity.getResources().getString(R.string.chat_option_resend) };
				} else {
					options = new CharSequence[] { activity.getResources()
							.getString(R.string.chat_option_delete) };
				}
				for (int i = 0; i < options.length; i++) {
					optionAdapter.add(options[i].toString());
				}
				optionList.setAdapter(optionAdapter);
				optionList.setOnItemClickListener(new VoiceOptionsListener(
						activity, item));
			}
		}
	}

	/**
	 * Notifies code 6 and stores the entity; unlike uploadImage and uploadVoice, it sends no code
	 * 16 carrying the entity.
	 */
	public static void insertMessage(GroupChatActivity activity,
			MessageEntity entity) {
		if (activeHandler != null) {
			activeHandler.obtainMessage(6).sendToTarget();
		}
		MessageDao.saveMessage(entity, activity.loginId, activity.self, 1);
	}

	public static void updateSendFlag(MessageEntity entity, int loginId,
			GroupChatActivity activity) {
		MessageDao.updateSendFlag(entity, loginId, activity);
	}

	/**
	 * Delegates to the blocking sendToServer, which can sleep for about fifteen seconds in total,
	 * so it should be called from a worker thread.
	 */
	public static boolean sendMessageToServer(GroupChatActivity activity,
			int type, int targetId, ArrayList list, MessageEntity entity) {
		return activity.sendToServer(type, targetId, list, entity);
	}

	public static int getLoginId(GroupChatActivity activity) {
		return activity.loginId;
	}

	/**
	 * Current epoch time in milliseconds as a decimal string, used as a message date.
	 */
	public static String currentTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Follows the same notify-and-save order as uploadVoice. The local file is chatImgDir plus the
	 * entity path, and the entity path itself, a UUID from SendImagesTask, is also the upload
	 * name. Type 163 is used and ImageUploadCallback gets the result.
	 */
	public static void uploadImage(GroupChatActivity activity, int type,
			int targetId, ArrayList list, MessageEntity entity) {
		String path = entity.getPath();
		if (activeHandler != null) {
			activeHandler.obtainMessage(16, entity).sendToTarget();
		}
		if (activeHandler != null) {
			activeHandler.obtainMessage(6).sendToTarget();
		}
		MessageDao.saveMessage(entity, activity.loginId, activity.self, 1);
		FileUploader uploader = new FileUploader();
		File file = new File(AppConstants.chatImgDir + entity.getPath());
		new StringBuilder("uri:").append(file);
		uploader.upload(file, path, 163, new ImageUploadCallback(activity,
				entity, type, targetId, list));
	}

	/**
	 * arg1 minus one indexes messages, so arg1 must be at least 1; for example, arg1 3 reads
	 * messages.get(2). Type 1 opens the image viewer, type 2 downloads on a new thread, type 3
	 * opens the map, and other types do nothing after the lookup.
	 */
	public static void onMessageClicked(GroupChatActivity activity,
			Message message, int type) {
		int position = message.arg1 - 1;
		MessageEntity entity = activity.messages.get(position);
		if (type == 1) {
			activity.openImage(entity.getUrl());
			return;
		}
		if (type == 2) {
			new Thread(new MessageDownloadTask2(activity, entity)).start();
			return;
		}
		if (type == 3) {
			GetAddrActivity.ViewHolder.openMap(activity.self,
					entity.getLocation());
		}
	}

	public static void updateMessage(GroupChatActivity activity,
			MessageEntity entity) {
		MessageDao.updateMessagePath(entity, activity.loginId, activity.self);
	}

	public static void showImage(GroupChatActivity activity, String imageUrl) {
		activity.openImage(imageUrl);
	}

	public static void resetRecording(GroupChatActivity activity) {
		activity.resetRecordingViews();
	}

	public static AudioPlayer getAudioPlayer(GroupChatActivity activity) {
		return activity.audioPlayer;
	}

	public static int getGroupId(GroupChatActivity activity) {
		return activity.groupId;
	}

	public static int setAudioDuration(GroupChatActivity activity, int duration) {
		activity.audioDuration = duration;
		return duration;
	}

	public static MessageEntity setSelectedMessage(GroupChatActivity activity,
			MessageEntity entity) {
		activity.selectedMessage = entity;
		return entity;
	}

	public static String setAudioDir(GroupChatActivity activity, String dir) {
		activity.audioDir = dir;
		return dir;
	}

	public static String setAudioFileName(GroupChatActivity activity,
			String fileName) {
		activity.audioFileName = fileName;
		return fileName;
	}

	/**
	 * The entity is marked with send flag 3 under the lock and code 15 is posted before the work
	 * starts. SendFileRunnable then runs on the shared executor, which is created lazily on first
	 * use here and at every other submit site.
	 */
	public static void sendImageFile(GroupChatActivity activity, int type,
			int targetId, ArrayList list, MessageEntity entity) {
		String path = entity.getPath();
		File file = new File(AppConstants.chatImgDir + path);
		new StringBuilder("uri:").append(file);
		synchronized (messageLock) {
			entity.setSendFlag(3);
		}
		Message message = new Message();
		message.what = 15;
		if (activeHandler != null) {
			activeHandler.sendMessage(message);
		}
		ExecutorHolder holder = ExecutorHolder.getInstance();
		SendFileRunnable task = new SendFileRunnable(activity, file, path, type,
				targetId, list, entity);
		if (holder.executorService == null) {
			holder.executorService = Executors.newCachedThreadPool();
		}
		holder.executorService.execute(task);
	}

	public static boolean isShortRecording(GroupChatActivity activity) {
		return activity.shortRecording;
	}

	public static VoiceStartRunnable getVoiceStartRunnable(
			GroupChatActivity activity) {
		return activity.voiceStartRunnable;
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	public static boolean clearShortRecording(GroupChatActivity activity) {
		activity.shortRecording = false;
		return false;
	}

	public static Dialog getActionDialog(GroupChatActivity activity) {
		return activity.actionDialog;
	}

	public static ClipboardManager getClipboard(GroupChatActivity activity) {
		return activity.clipboard;
	}

	public static Handler getHandler(GroupChatActivity activity) {
		return activity.handler;
	}

	public static boolean isActivityResumed(GroupChatActivity activity) {
		return activity.resumed;
	}

	public static LinearLayout getRecordingIndicator(GroupChatActivity activity) {
		return activity.recordingIndicator;
	}

	/**
	 * Same sequence as sendImageFile, but the entity path is an absolute file path and the work
	 * runs in UploadRunnable.
	 */
	public static void sendVoiceFile(GroupChatActivity activity, int type,
			int targetId, ArrayList list, MessageEntity entity) {
		File file = new File(entity.getPath());
		synchronized (messageLock) {
			entity.setSendFlag(3);
		}
		Message message = new Message();
		message.what = 15;
		if (activeHandler != null) {
			activeHandler.sendMessage(message);
		}
		ExecutorHolder holder = ExecutorHolder.getInstance();
		UploadRunnable task = new UploadRunnable(activity, file, type,
				targetId, list, entity);
		if (holder.executorService == null) {
			holder.executorService = Executors.newCachedThreadPool();
		}
		holder.executorService.execute(task);
		new StringBuilder("uri:").append(file);
	}

	public static GroupChatAdapter getAdapter(GroupChatActivity activity) {
		return activity.adapter;
	}

	public static String getChatName(GroupChatActivity activity) {
		return activity.chatName;
	}

	public static MessageEntity getSelectedMessage(GroupChatActivity activity) {
		return activity.selectedMessage;
	}

	public static LinearLayout getCancelRecordLayout(GroupChatActivity activity) {
		return activity.cancelRecordLayout;
	}

	/**
	 * Returns the recorder to the idle state 1 that onTouchEvent expects before a new press.
	 */
	public static int resetRecordState(GroupChatActivity activity) {
		activity.recordState = 1;
		return 1;
	}

	public static TextView getRecordHintText(GroupChatActivity activity) {
		return activity.recordHintText;
	}

	public static ArrayList getTopMemberIds(GroupChatActivity activity) {
		return activity.topMemberIds;
	}

	public static long getRecordEndTime(GroupChatActivity activity) {
		return activity.recordEndTime;
	}

	public static int getGroupFlag(GroupChatActivity activity) {
		return activity.groupFlag;
	}

	public static long getRecordStartTime(GroupChatActivity activity) {
		return activity.recordStartTime;
	}

	public static int getAudioDuration(GroupChatActivity activity) {
		return activity.audioDuration;
	}

	public static String getAudioDir(GroupChatActivity activity) {
		return activity.audioDir;
	}

	public static String getNickname(GroupChatActivity activity) {
		return activity.nickname;
	}

	/**
	 * Binds the views and listeners, then calls loadGroup, which needs the intent's notification
	 * bundle and sets the adapter on listView. recordButton and voiceButton are the same view,
	 * both found from voice_record.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_chat_activity);
		// 新版本剪切板更新
		clipboard = (ClipboardManager) getSystemService(GroupChatActivity.this.CLIPBOARD_SERVICE);
		self = this;
		// Read once here; loadGroup also uses it as the SharedPreferences file name.
		this.loginId = ChanceApplication.getLoginId();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		moreButton = (ImageView) findViewById(R.id.bottom_image_friends);// 多出的更多
		moreButton.setImageResource(R.drawable.user_menu_more);
		inputMethodManager = (InputMethodManager) this
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE); // 获得实例

		titleView = (TextView) findViewById(R.id.bottom_top);
		// 获得控件
		listView = (PullLoadListView)findViewById(R.id.message_listview);
		chatLayout = (ChatRelativeLayout) findViewById(R.id.layout);

		// 获得语音或者文字切换按钮
		recordButton = (Button) findViewById(R.id.voice_record);
		messageInput = (EditText) findViewById(R.id.message_input);
		backButton = (ImageView) findViewById(R.id.bottom_left);
		voiceButton = (Button) findViewById(R.id.voice_record);
		sendButton = (Button) findViewById(R.id.message_send);
		recordingPanel = (LinearLayout) findViewById(R.id.recording_panel);
		voiceLevelIcon = (ImageView) findViewById(R.id.voice_icon);
		voiceHintLayout = (LinearLayout) findViewById(R.id.voice_hint_layout);
		cancelRecordLayout = (LinearLayout) findViewById(R.id.cancle_hint_layout);
		recordingIndicator = (LinearLayout) findViewById(R.id.recording_hint);
		shortHintLayout = (LinearLayout) findViewById(R.id.recording_short_hint);
		scrollBottomView = (RelativeLayout) findViewById(R.id.scroll_to_bottom_btn);
		recordHintText = (TextView) findViewById(R.id.recording_hint_text);

		sendButton.setOnClickListener(this);// 文字直接发送
		audioPlayer = new AudioPlayer(getApplicationContext());
		pictureButton = (ImageView) findViewById(R.id.picture);// 打开相册
		locationButton = (ImageView) findViewById(R.id.location);// 发送位置
		pictureButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		scrollBottomView.setOnClickListener(this);
		// 设置输入框获取焦点的监听事件
		messageInput.setOnTouchListener(new EditTouchListener(this));
		moreButton.setOnClickListener(this);
		listView.setonRefreshListener(new GroupChatRefreshListener(this));
		listView.setOnTouchListener(new ListTouchListener(this));
		// 语音点击监听事件
		recordButton.setOnTouchListener(new VoiceTouchListener(this));
		recordButton.setClickable(false);
		menuItems = new String[] {
				getResources().getString(R.string.chat_action_delete),
				getResources().getString(R.string.chat_action_copy_text), };
		loadGroup();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		loadGroup();
	}

	@Override
	protected void onStart() {
		// A window background is applied before start; onStop clears it to null.
		GetAddrActivity.ViewHolder.setWindowBackground(this.getWindow());
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Publishing this screen's handler lets static senders and upload callbacks report to it
		// while it is in front.
		activeHandler = chatHandler;
		isInForeground = false;
		resumed = true;
		if (listState != null) {
			listView.onRestoreInstanceState(listState);
		}
		// 加载草稿
		String draft = DraftManager.getInstance().getDraftText(self,
				draftCache.get(groupId));
		messageInput.setText(draft);
		if (firstLoad) {
			firstLoad = false;
			LoadHistoryTask task = new LoadHistoryTask(self, loginId,
					groupId);
			CommonUtils.executeTask(task);
		}
		// A non-null, non-zero entry in the resource map for this group id shows the
		// do-not-disturb icon to the right of the title. setBounds is required because
		// setCompoundDrawables draws with the bounds exactly as given.
		if (ChanceApplication.getResourceIdMap().get(String.valueOf(groupId)) != null
				&& ((Integer) ChanceApplication.getResourceIdMap().get(
						String.valueOf(groupId))).intValue() != 0) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.group_chat_not_disturb_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			titleView.setCompoundDrawables(null, null, drawable, null);
		} else {
			titleView.setCompoundDrawables(null, null, null, null);
		}
		if (notificationManager != null) {
			// Cancels the notification with id 1.
			notificationManager.cancel(1);
		}
		ChanceApplication.whitelist.remove("" + groupId);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (voiceButton.getVisibility() == View.GONE) {
			return super.onTouchEvent(event);
		}
		// Releasing above this line cancels the recording; the shift computes four fifths of the
		// screen's long side, so a long side of 1920 gives 7680 / 5 = 1536.
		final int minY = (ChanceApplication.getScreenLongSide() << 2) / 5;
		final int[] loc = new int[2];
		recordButton.getLocationInWindow(loc);
		// A press must land below this line and to the right of the record button's left edge to
		// start recording.
		final int minY2 = loc[1] - recordButton.getLayoutParams().height;
		final int minX = loc[0];
		final int[] cancelLoc = new int[2];
		cancelRecordLayout.getLocationInWindow(cancelLoc);
		// Starting requires ACTION_DOWN while idle; without external storage it shows a toast and
		// consumes nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN && recordState == 1) {
			if (!Environment.getExternalStorageDirectory().exists()) {
				CustomToast.makeToast(self, R.string.chat_no_sdcard,
						Toast.LENGTH_LONG).show();
				return false;
			}
			if (event.getY() > minY2 && event.getX() > minX) {
				audioDir = AppConstants.chatAudioDir;
				// The file name has second resolution, using the format yyyyMMddHHmmss after the
				// audio prefix.
				audioFileName = "audio"
						+ new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date());
				recordingPanel.setVisibility(View.VISIBLE);
				recordingIndicator.setVisibility(View.VISIBLE);
				voiceHintLayout.setVisibility(View.GONE);
				shortHintLayout.setVisibility(View.GONE);
				handler.postDelayed(new GroupChatViewRunnable(this), 300);
				cancelRecordLayout.setVisibility(View.GONE);
				recordHintText.setText(R.string.chat_release_to_send);
				recordStartTime = System.currentTimeMillis();
				audioPlayer.stopPlayback();
				// Stops playback and clears every play flag under the lock, so no row still shows
				// as playing when recording begins.
				synchronized (messageLock) {
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).setPlay(false);
					}
				}
				adapter.notifyDataSetChanged();
				// Recording starts with the current activeHandler, and voiceStartRunnable is
				// posted 300 ms later.
				audioPlayer.toggleRecording(self, activeHandler, audioDir,
						audioFileName);
				handler.postDelayed(voiceStartRunnable, 300);
				recordState = 2;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {
			// A release above minY cancels: the panels are hidden, the partial file is deleted if
			// present, and the names are cleared.
			if (event.getY() < minY) {
				recordingPanel.setVisibility(View.GONE);
				cancelRecordLayout.setVisibility(View.GONE);
				resetRecordingViews();
				recordState = 1;
				File tmpFile = new File(audioDir + audioFileName);
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				audioDir = "";
				audioFileName = "";
			} else {
				voiceHintLayout.setVisibility(View.GONE);
				recordEndTime = System.currentTimeMillis();
				recordState = 1;
				resetRecordingViews();
				// Whole seconds come from integer division: 999 ms gives 0 and counts as short, so
				// the short hint shows and the method returns false; 1500 ms gives 1 and
				// continues.
				if ((int) ((recordEndTime - recordStartTime) / 1000) <= 0) {
					shortRecording = true;
					recordingIndicator.setVisibility(View.GONE);
					voiceHintLayout.setVisibility(View.GONE);
					shortHintLayout.setVisibility(View.VISIBLE);
					handler.postDelayed(new ShortRecordRunnable(this), 300);
					return false;
				} else {
					// Code 18 goes to the handler only while the recording panel is still visible,
					// and the panel is hidden afterwards.
					if (recordingPanel.getVisibility() == View.VISIBLE) {
						if (activeHandler != null) {
							activeHandler
									.sendEmptyMessage(18);
						}
						recordingPanel.setVisibility(View.GONE);
					}
				}
			}
		}
		// Runs on every event, including moves and when idle: above minY2 it shows the cancel hint
		// when the touch is above minY, and otherwise shows the voice hint.
		if (event.getY() < minY2) {
			if (event.getY() < minY) {
				cancelRecordLayout.setVisibility(View.VISIBLE);
				voiceHintLayout.setVisibility(View.GONE);
			} else {
				cancelRecordLayout.setVisibility(View.GONE);
				voiceHintLayout.setVisibility(View.VISIBLE);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 加载数据
	 */
	private void loadGroup() {
		// Resets paging and first-load state before switching to the group named by the intent.
		canLoadMore = true;
		loadMoreReady = true;
		firstLoad = true;
		Bundle notificationData = this.getIntent().getBundleExtra(
				"notification");
		// The intent must carry a notification bundle holding GroupID; without the bundle this
		// call throws.
		groupId = notificationData.getInt("GroupID");
		// The nickname comes from preferences named after the login id, with NeighborInfoDao as
		// the fallback when it is missing or empty.
		nickname = self.getSharedPreferences(loginId + "", Context.MODE_PRIVATE).getString(
				"nickname", "");
		if (nickname == null || nickname.equals("")) {
			nickname = NeighborInfoDao.getNickName(self, loginId);
		}
		CommonUtils
				.executeTask(new LoadGroupInfoTask(self, this.loginId, groupId));
		// The list is cleared under the lock and a new adapter is wrapped around the same list;
		// the history itself is loaded later in onResume.
		synchronized (messageLock) {
			messages.clear();
		}

		adapter = new GroupChatAdapter(this, listView, messages, loginId);
		listView.setAdapter(adapter);
		listState = null;// 清除列表状态
	}

	public void onPause() {
		super.onPause();
		isInForeground = true;
		resumed = false;
		listState = listView.onSaveInstanceState();
		// The old entry is removed first, so leaving with an empty input erases any earlier draft
		// for this group.
		draftCache.remove(groupId);
		if (!messageInput.getText().toString().equals("")) {
			draftCache.put(groupId, messageInput.getText().toString());
		}
	}

	protected void onStop() {
		// Undoes the window background set in onStart, then stops playback and clears play flags
		// as in the recording start.
		getWindow().setBackgroundDrawable(null);
		super.onStop();
		audioPlayer.stopPlayback();
		synchronized (messageLock) {
			for (int i = 0; i < messages.size(); i++) {
				messages.get(i).setPlay(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void onDestroy() {
		super.onDestroy();
		isInForeground = false;
		// Clearing the static handler makes later background notifications skip, because every
		// sender null-checks it.
		activeHandler = null;
		synchronized (messageLock) {
			messages.clear();
		}
		notificationManager = null;
	}

	private void resetRecordingViews() {
		// Removes any pending hide or start runnable so it cannot fire after release.
		// ResetVoiceRunnable is posted after 200 ms and the level icon returns to idle.
		handler.removeCallbacks(hideVoicePanelRunnable);
		handler.removeCallbacks(voiceStartRunnable);
		handler.postDelayed(new ResetVoiceRunnable(this), 200);
		voiceLevelIcon.setImageResource(R.drawable.voice_level_idle);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1 with RESULT_OK is handled; the photos extra from
		// PhotoSelectorActivity goes to SendImagesTask for compression and sending.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				ArrayList<ImageItem> imgList = (ArrayList<ImageItem>) intent
						.getSerializableExtra("photos");

				SendImagesTask task = new SendImagesTask(self, imgList);
				CommonUtils.executeTask(task);
				break;
			}
		}
	}

	public void onClick(View v) {
		 if (v == sendButton) {
			// The input is cleared before the check. Only exactly empty text is rejected with a
			// toast, and any other text is sent by SendTextRunnable on the shared executor.
			String msgText = messageInput.getText().toString();
			messageInput.setText("");
			if (msgText.equals("")) {
				CustomToast.makeToast(self,
						getResources().getString(R.string.chat_empty_message), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			ExecutorHolder holder = ExecutorHolder.getInstance();
			SendTextRunnable task = new SendTextRunnable(this, msgText);
			if (holder.executorService == null) {
				holder.executorService = Executors.newCachedThreadPool();
			}
			holder.executorService.execute(task);
		} else if (v == pictureButton) {
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("type", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1);
		} else if (v == locationButton) {
			// Builds a type-3 placeholder with an empty location and send flag 3, using the
			// current milliseconds as date and msgID; the confirm button's
			// GroupDialogClickListener receives it.
			final MessageEntity obj = new MessageEntity();
			obj.setChatID(groupId);
			obj.setType(3);
			obj.setDate(String.valueOf(System.currentTimeMillis()));
			obj.setFromID(loginId);
			obj.setToID("");
			obj.setMapUrl("");
			obj.setSendFlag(3);
			obj.setAudio_timelen(audioDuration);
			obj.setLocation("");
			obj.setChatName(chatName);
			obj.setGroupFlag(1);
			obj.setGroupFrom(groupFlag);
			obj.setuName(nickname);
			obj.setMsgID(System.currentTimeMillis());
			ConfirmDialog dialog = new ConfirmDialog(self);
			dialog.titleText.setText(R.string.group_chat_send_location_title);
			dialog.confirmButton.setOnClickListener(new GroupDialogClickListener(this,obj,dialog));
			dialog.cancelButton.setOnClickListener(new DialogCancelListener(this,dialog));
		} else if (v == backButton) {
			finish();
		} else if (v == scrollBottomView) {
			listView.smoothScrollBy(0, 0);
			// Selects the last row index, count minus one.
			listView.setSelection(listView.getCount() - 1);
		} else if (v == moreButton) {
			String[] itemNames = {
					getResources().getString(R.string.group_action_members),
					getResources().getString(R.string.group_action_settings),
					getResources().getString(R.string.group_action_history), };
			// The action sheet lists three group actions, and ActionSheetItemListener handles the
			// choice.
			actionSheet = new ActionSheet(self, itemNames);
			actionSheet.listView
					.setOnItemClickListener(new ActionSheetItemListener(this));
		}
	}

	/**
	 * Passes chatImgDir as hasBig, the image url, the group id and image type 163 to the pager.
	 */
	private void openImage(String imageUrl) {
		Intent i = new Intent(this, ChatImagePager.class);
		i.putExtra("hasBig", AppConstants.chatImgDir);
		i.putExtra("url", imageUrl);
		i.putExtra("targetID", groupId);
		i.putExtra(AppConstants.imgTypeKey, 163);
		startActivity(i);
	}

	/**
	 * Blocking send. When online but the account is not ready and ClientService.uiHandler exists,
	 * it posts code 162 and polls every 500 ms up to 10 times, at most 5 s. It then sends the
	 * entity's string form, and on failure waits 10 s and tries once more. Offline, it toasts on
	 * the UI thread and returns false. Any exception, including an interrupted sleep, is printed
	 * and the current flag is returned.
	 */
	private boolean sendToServer(int type, int targetId,
			ArrayList<String> topMemberIds, MessageEntity msgEntity) {
		boolean flag = false;
		int count = 0;
		try {
			if (ClientService.isNetworkConnected()) {
				if (!ChanceApplication.getAccountInfo().isReady()
						&& ClientService.uiHandler != null) {
					ClientService.uiHandler
							.sendEmptyMessage(162);
					while (!ChanceApplication.getAccountInfo().isReady()
							&& count < 10) {
						Thread.sleep(500);
						count++;
					}
				}
				flag = ChanceApplication.getAccountInfo().sendChatMessage(type,
						targetId, topMemberIds, msgEntity.toString());
				if (!flag) {
					Thread.sleep(10000);
					flag = ChanceApplication.getAccountInfo().sendChatMessage(
							type, targetId, topMemberIds, msgEntity.toString());
				}
			} else {
				runOnUiThread(new ToastRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed when chatLayout.hidePanels() reports true; hidePanels is called
		// only for the back key because of the short-circuit.
		if (keyCode == KeyEvent.KEYCODE_BACK && chatLayout.hidePanels()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 发送位置消息到服务器
	 */
	public final class SendLocationTask extends AsyncTask<Void, Void, Void> {
		private int type;
		private int targetId;
		private ArrayList<String> list = null;
		private MessageEntity entity;
		public Dialog progressDialog;

		public SendLocationTask(int type, int targetId,
				ArrayList<String> list, MessageEntity entity) {
			this.entity = entity;
			this.type = type;
			this.targetId = targetId;
			this.list = list;
		}

		public GroupChatActivity getActivity() {
			return GroupChatActivity.this;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = DialogFactory.createDialog(self,
					getResources().getString(R.string.chat_loading_history));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				CLocation location = ChanceApplication.getAccountInfo()
						.getLocation();
				// A location counts as present unless it is null or both coordinates are zero, so
				// (0, 12.5) still passes.
				if (location != null
						&& (location.getLatitude() != 0
								|| location.getLongtitude() != 0)) {
					runOnUiThread(new ShowLocatingRunnable(this));
					// The string is a flag, 1 when location is not disabled and 0 otherwise, then
					// longitude and latitude, for example "0,12.5,3.25"; it becomes both the map
					// url and the location.
					StringBuffer locStr = new StringBuffer();
					if (!ChanceApplication.getAccountInfo()
							.isLocationDisabled()) {
						locStr.append("1,");
					} else {
						locStr.append("0,");
					}
					locStr.append(location.getLongtitude() + ","
							+ location.getLatitude());
					new StringBuilder("经纬度：").append(locStr);
					// 定位到了地址
					entity.setMapUrl(locStr.toString());
					entity.setLocation(locStr.toString());
					boolean flag = false;
					sendLocationMessage(GroupChatActivity.this, type, targetId, list,
							entity, flag);
				} else {
					runOnUiThread(new ToastLocationRunnable(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the background thread, so the blocking sendToServer is acceptable here. Code 16
		 * carries the entity, then code 6 is sent and the entity is saved. substring(2) strips the
		 * two-character flag prefix, so "1,0.0,0.0" gives "0.0,0.0" and nothing is sent. The send
		 * flag becomes 2 on success and 1 otherwise, code 15 is posted, and the flag is persisted.
		 */
		private void sendLocationMessage(GroupChatActivity activity, int type, int targetId,
				ArrayList list, MessageEntity obj, boolean flag2) {
			Message msg = new Message();
			msg.what = 16;
			msg.obj = obj;
			if (GroupChatActivity.activeHandler != null) {
				GroupChatActivity.activeHandler.sendMessage(msg);
			}
			if (activeHandler != null) {
				activeHandler.obtainMessage(6)
						.sendToTarget();
			}
			MessageDao.saveMessage(obj, activity.loginId, activity.self, 1);
			try {
				// 无有效坐标时不发送
				if (!obj.getLocation().substring(2).equals("0.0,0.0")) {
					flag2 = activity.sendToServer(type, targetId, list, obj);
				}
				obj.setSendFlag((flag2 ? 2
						: 1));
				if (activeHandler != null) {
					activeHandler.sendEmptyMessage(15);
				}
				MessageDao.updateSendFlag(obj, activity.loginId, activity.self);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * Dismisses the dialog on the UI thread once the background work returns, whatever its
		 * outcome.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
		}

	}

	/**
	 * 发送图片消息到服务器
	 */

	public final class SendImagesTask extends
			AsyncTask<Void, Void, ArrayList<String>> {
		public GroupChatActivity activity;
		private ArrayList<ImageItem> images;
		private Dialog progressDialog;

		/**
		 * The progress dialog is built at construction and shown in onPreExecute if it is not
		 * already showing.
		 */
		public SendImagesTask(GroupChatActivity activity,
				ArrayList<ImageItem> imgList) {
			this.activity = activity;
			this.images = imgList;
			progressDialog = DialogFactory.createDialog(activity, activity
					.getResources().getString(R.string.chat_sending_pictures));
		}

		/**
		 * Each picked image gets a new UUID name, is loaded with rotation applied, saved into
		 * chatImgDir, and thumbnailed into thumbDir. Its name is kept only when the save
		 * succeeded, and the bitmap is then recycled. An exception skips that image silently, so
		 * the result can be shorter than the input, and empty input gives an empty list.
		 */
		private ArrayList<String> compressImages() {
			ArrayList<String> result = new ArrayList<String>();
			for (int i = 0; i < images.size(); i++) {
				try {
					String fileName = UUID.randomUUID().toString();
					Bitmap bm = BitmapUtils
							.loadRotatedDrawable(images.get(i).path).getBitmap();
					boolean success = BitmapUtils.saveBitmapChecked(bm,
							AppConstants.chatImgDir, fileName);
					BitmapUtils.saveThumbnail(AppConstants.chatImgDir,
							AppConstants.thumbDir, fileName);
					if (success) {
						result.add(fileName);
					}
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
				} catch (Exception e) {
				}
			}
			return result;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			return compressImages();
		}


		/**
		 * Each saved name becomes an image message (type 1) whose path and url are both that name,
		 * sent by SendImageRunnable on the shared executor.
		 */
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				for (int i = 0; i < result.size(); i++) {
					String uri = result.get(i);
					MessageEntity msgEntity = new MessageEntity();
					msgEntity.setChatID(groupId);
					msgEntity.setPath(uri);
					msgEntity.setUrl(uri);
					msgEntity.setType(1);
					msgEntity.setDate(currentTimestamp());
					msgEntity.setFromID(GroupChatActivity.getLoginId(activity));
					msgEntity.setToID("");
					msgEntity.setSendFlag(3);
					msgEntity.setChatName(GroupChatActivity.getChatName(activity));
					msgEntity.setGroupFlag(1);
					msgEntity.setSendFlag(3);
					msgEntity.setGroupFrom(GroupChatActivity.getGroupFlag(activity));
					msgEntity.setuName(GroupChatActivity.getNickname(activity));
					msgEntity.setMsgID(System.currentTimeMillis());
					ExecutorHolder holder = ExecutorHolder.getInstance();
					SendImageRunnable task = new SendImageRunnable (this, msgEntity);
					if (holder.executorService == null) {
						holder.executorService = Executors.newCachedThreadPool();
					}
					holder.executorService.execute(task);
					// 添加线程延迟
					try {
						// The pause runs on the UI thread between submissions, so consecutive
						// messages get msgID timestamps at least about 10 ms apart.
						Thread.sleep(10);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 加载历史消息
	 */
	public final class LoadHistoryTask extends
			AsyncTask<Void, Void, ArrayList<MessageEntity>> {
		private GroupChatActivity activity;
		private int groupId;
		public int loginId;

		/**
		 * Reads this group's stored messages through MessageDao off the UI thread.
		 */
		protected ArrayList<MessageEntity> doInBackground(Void... params) {
			ArrayList<MessageEntity> list = MessageDao.loadMessages(activity,
					loginId, groupId, 1);
			return list;
		}


		/**
		 * Replaces the list contents under the lock, notifies the adapter and selects position
		 * size to land at the bottom, then clears canLoadMore and starts ReloadRunnable on a new
		 * thread.
		 */
		protected void onPostExecute(ArrayList<MessageEntity> result) {
			super.onPostExecute(result);
			synchronized (GroupChatActivity.getMessageLock()) {
				GroupChatActivity.getMessages(GroupChatActivity.this).clear();
				GroupChatActivity.getMessages(GroupChatActivity.this).addAll(
						result);
				GroupChatActivity.getAdapter(GroupChatActivity.this)
						.notifyDataSetChanged();
				listView.setSelection(GroupChatActivity
						.getMessages(GroupChatActivity.this).size());
			}
			canLoadMore = false;
			new Thread(new ReloadRunnable(this)).start();
		}

		public LoadHistoryTask(GroupChatActivity activity, int loginId,
				int groupId) {
			this.activity = activity;
			this.groupId = groupId;
			this.loginId = loginId;
		}

		public GroupChatActivity getActivity() {
			return activity;
		}
	}

	/**
	 * 加载更多历史消息
	 */
	public final class LoadMoreHistoryTask extends
			AsyncTask<Void, Void, ArrayList<MessageEntity>> {
		private GroupChatActivity activity;
		private int offset;
		private int limit;
		private String beforeDate;

		/**
		 * Fetches the page of older messages described by offset, limit and beforeDate.
		 */
		protected ArrayList<MessageEntity> doInBackground(Void... params) {
			ArrayList<MessageEntity> list = MessageDao.loadMessagesBefore(
					activity, offset, limit, beforeDate, 1);
			return list;
		}


		/**
		 * Sets header state 3, then prepends older messages. Selecting newSize minus oldSize keeps
		 * the former top message in view: with 20 shown and 15 loaded, the selection is 35 - 20 =
		 * 15. An empty result selects 0, and loadMoreReady re-enables the next pull.
		 */
		protected void onPostExecute(ArrayList<MessageEntity> result) {
			super.onPostExecute(result);
			listView.state = 3;
			listView.updateHeader();
			synchronized (GroupChatActivity.getMessageLock()) {
				int size = GroupChatActivity.getMessages(GroupChatActivity.this)
						.size();
				GroupChatActivity.getMessages(GroupChatActivity.this).addAll(0,
						result);
				GroupChatActivity.getAdapter(GroupChatActivity.this)
						.notifyDataSetChanged();
				listView.setSelection(GroupChatActivity
						.getMessages(GroupChatActivity.this).size() - size);
			}
			loadMoreReady = true;
		}

		public LoadMoreHistoryTask(GroupChatActivity activity, int offset,
				int limit, String beforeDate) {
			this.activity = activity;
			this.limit = limit;
			this.offset = offset;
			this.beforeDate = beforeDate;
		}
	}

	/**
	 * 加载群信息
	 */
	public final class LoadGroupInfoTask extends
			AsyncTask<Void, Void, GroupMode> {
		private GroupChatActivity activity;
		private int loginId;
		private int groupId;

		public LoadGroupInfoTask(GroupChatActivity activity, int loginId,
				int groupId) {
			this.activity = activity;
			this.loginId = loginId;
			this.groupId = groupId;
		}

		@Override
		protected GroupMode doInBackground(Void... params) {
			// Subtracts this group's unread count from the application's current state counter,
			// then loads the group record.
			ChanceApplication.setCurrentState(ChanceApplication
					.getCurrentState()
					- MessageDao.countUnread(
							GroupChatActivity.getSelf(activity),
							GroupChatActivity.getLoginId(activity), groupId, 1));
			GroupMode group = GroupDbHelper.getGroup(
					GroupChatActivity.getSelf(activity), loginId, groupId);
			return group;
		}


		/**
		 * A null group leaves the title, member ids and flags unchanged. Otherwise topMemberIds is
		 * replaced by at most the first four member CIDs, so six members give four ids. An empty
		 * name shows the default title and keeps the previous chatName. Group flag 1 appends the
		 * owner label and any other value the member label, and the title is ellipsized in the
		 * middle.
		 */
		protected void onPostExecute(GroupMode result) {
			super.onPostExecute(result);
			if (result != null) {
				topMemberIds = new ArrayList<String>();
				for (int i = 0; i < result.getC_Group_Members().size() && i < 4; i++) {
					GroupChatActivity.getTopMemberIds(activity).add(
							String.valueOf(((GroupMemberMode) result
									.getC_Group_Members().get(i))
									.getMemberCID()));
				}
				groupFlag = result.getC_Group_Flag();
				ownerCid = result.getC_Group_OwnerCID();
				String title = result.getC_Group_Name();
				if (TextUtils.isEmpty(title)) {
					title = self.getResources().getString(R.string.group_chat_default_title);
				} else {
					chatName = title;
				}
				String groupTitle = "";
				if (groupFlag == 1) {
					groupTitle = "("
							+ self.getResources().getString(
									R.string.group_title_owner) + ")";
				} else {
					groupTitle = "("
							+ self.getResources().getString(
									R.string.group_title_member) + ")";
				}
				titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				titleView.setText(title + groupTitle);
			}
		}

	}
}
