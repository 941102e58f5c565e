/*
 * Runs one team or topic chat screen: it reads the newest 20 stored messages for the logged-in
 * user, team and topic from a content provider into a shared list shown by a pull-to-load list,
 * and prepends older pages of 20 on demand. Text, picture, voice and location messages are built
 * as TeamMsgEntity objects, shown and saved locally, then sent from background threads or a shared
 * cached thread pool, with the outcome written back as a send flag. Press-and-hold on the record
 * area drives voice capture through onTouchEvent, and a button toggles the team's do-not-disturb
 * setting. The message list is guarded by one static lock, and the static activeHandler points at
 * the handler of the resumed instance so static senders can post UI updates.
 */
package com.ralnevio.ui.team;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.platform.mode.TmSetMode;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.views.ChatRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;

import unnamed.ChatDismissRunnable;
import unnamed.ChatHideKeyboardListener;
import unnamed.ChatListTouchListener;
import unnamed.ChatMenuClickListener;
import unnamed.ChatMenuDeleteListener;
import unnamed.ChatNoopTouchListener;
import unnamed.ChatRefreshListener;
import unnamed.ChatResendRunnable;
import unnamed.ChatRetrySendRunnable;
import unnamed.ChatToastRunnable;
import unnamed.ChatUpdateRunnable;
import unnamed.ChatVisibilityRunnable;
import unnamed.CustomToast;
import unnamed.DeleteConfirmClickListener2;
import unnamed.DismissClickListener6;
import unnamed.DialogUtils.DialogFactory;
import unnamed.EmojiManager;
import unnamed.AppConstants;
import unnamed.AudioPlayer;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DiaryCommentUris;
import unnamed.ExecutorHolder;
import unnamed.FileUploadRunnable;
import unnamed.FileUploader;
import unnamed.HideViewsRunnable;
import unnamed.ImageItem;
import unnamed.MessageMenuItemClickListener;
import unnamed.MessageStore;
import unnamed.MessageUploadRunnable;
import unnamed.NeighborInfoDao;
import unnamed.PublicChatAdapter;
import unnamed.PublicChatHandler;
import unnamed.ResendRunnable;
import unnamed.SendResultByIdCallback;
import unnamed.SendResultCallback;
import unnamed.TeamMessageDao;
import unnamed.ToastRunnable2;
import unnamed.VoiceAmplitudeRunnable;
import unnamed.VoiceMenuClickListener;
import unnamed.VoiceStopRunnable;

/**
 * Acts as the click listener for its own buttons; the static methods below, each taking the
 * instance as first argument, give helper listener and runnable classes in another package access
 * to private state.
 */
@SuppressLint("CutPasteId")
public class PublicChatActivity extends ChanceBaseActivity implements
		View.OnClickListener{
	/**
	 * Built in initData over the same messages list instance, so it sees every change to that list
	 * once notifyDataSetChanged is called.
	 */
	public PublicChatAdapter adapter = null;//自定义的消息适配器
	public PullLoadListView listView = null;// 聊天消息列表
	private Button sendButton = null;//发送按钮
	private Button recordButton = null;//长按录音按钮
	private Button micButton = null;//调整为长按录音
	private ImageView backButton = null;//返回按钮
	private TextView titleText = null;//标题
	private ImageView photoButton = null;//图片
	private ImageView locationButton = null;// 地图
	private EditText inputEdit = null;//输入框
	private ImageView shieldButton = null;// 本圈消息免打扰
	private ImageView commentButton;// 进入讨论
	/**
	 * Backing list for the adapter, held oldest-first; every add, clear or refill of it in this
	 * class happens inside a synchronized block on lock, because background tasks and the UI
	 * thread both reach it.
	 */
	private ArrayList<TeamMsgEntity> messages = new ArrayList<TeamMsgEntity>();
	/**
	 * Directory part of the recording file; the full file is audioPath + audioName, which is what
	 * the cancel branch of onTouchEvent deletes.
	 */
	private String audioPath = "";
	private String audioName = "";
	/**
	 * Copied into the auTime field of each new location entity built in onClick.
	 */
	private int selectedPosition = 0;
	/**
	 * Logged-in user id, read in onCreate; every query in this class filters on it as field1, and
	 * it is passed to every save.
	 */
	private int fcid;
	private LinearLayout recordPanel;// 录音面板
	private AudioPlayer audioRecorder;
	private LinearLayout volumeLayout;// 声音面板
	private InputMethodManager inputMethodManager;// 输入管理，用来关闭输入面板
	/**
	 * Scroll state captured in onPause and restored in onResume; initData clears it so a newly
	 * opened team or topic does not restore the old position.
	 */
	private Parcelable listState = null;// 对象状态
	/**
	 * Stays true from initData until LoadMessagesTask has put the first page into the list.
	 */
	public boolean loadingHistory = true;// 是否正在加载消息
	public boolean canLoadMore = true;
	/**
	 * Lets onResume start LoadMessagesTask once after each initData instead of on every resume.
	 */
	private boolean firstLoad = true;
	private Handler handler = new Handler();
	private int recordState = 1;// 1：可以开始录音；2：可以停止录音
	/**
	 * startTime is set on the press that starts recording and lastTouchTime on the release; their
	 * difference in whole seconds decides whether the clip is too short.
	 */
	private long startTime;
	private long lastTouchTime;
	private CharSequence[] dialogItems;// 弹出对话框内容
	/**
	 * Set when a release comes less than one second after the press; helpers read and clear it
	 * through isShortRecording and clearShortRecording.
	 */
	private boolean shortRecording = false;
	private int topicId = 0;
	private String teamName = "";
	private String topicName = "";
	/**
	 * Shared by the item menus: showItemMenu builds a new dialog here only when none is showing,
	 * so a second long press does not stack menus.
	 */
	private Dialog progressDialog;
	private NotificationManager notificationManager = null;
	/**
	 * True between onResume and onPause; helpers read it through isActivityResumed.
	 */
	private boolean isResumed = true;
	private ClipboardManager clipboardManager;
	private TmSetMode teamSetting;
	private String userName;
	private TeamMsgEntity currentEntity;
	private LinearLayout textPanel;// 发送消息输入面板
	private LinearLayout cancelPanel;// 取消
	private LinearLayout micPanel;// 麦克风面板
	private ImageView volumeImage;// 录音的音量图
	/**
	 * Kept as fields so resetRecordView can remove exactly these pending callbacks from handler.
	 */
	private ChatUpdateRunnable stopRecordRunnable = new ChatUpdateRunnable(this);
	private VoiceAmplitudeRunnable volumeRunnable = new VoiceAmplitudeRunnable(this);
	private RelativeLayout bottomBar;
	/**
	 * Handler bound to this instance; onResume publishes it in activeHandler and onDestroy
	 * withdraws it.
	 */
	private PublicChatHandler messageHandler =new PublicChatHandler(this);
	/**
	 * Static so static senders and other classes can post UI updates without holding the activity;
	 * it is null before the first resume and after the owning instance is destroyed, which is why
	 * every post in this class checks it for null first.
	 */
	public static PublicChatHandler activeHandler;
	/**
	 * Static, so all instances and every helper that calls getLock serialize on one monitor when
	 * touching the message list or send flags.
	 */
	private static Object lock = new Object();
	private ChatRelativeLayout chatLayout;
	private TextView titleView;
	/**
	 * Same object as this, set in onCreate before initData so the adapter and tasks get a non-null
	 * context.
	 */
	private PublicChatActivity activity;// 这个activity
	private int teamId;
	/**
	 * Unsent drafts keyed by the int sum teamId + topicId, for example team 12 and topic 3 give
	 * key 15; being static, a draft outlives the activity instance.
	 */
	private static SparseArray<String> draftCache = new SparseArray<String>();
	/**
	 * True between onPause and the next onResume; onDestroy also resets it to false.
	 */
	public static boolean isPaused=false;
	private String tag4 = "PublicChatActivity";

	/**
	 * The static methods from here on expose private fields to helper classes; the setter forms
	 * return the value they assign.
	 */
	public static ClipboardManager getClipboard(PublicChatActivity chat) {
		return chat.clipboardManager;
	}

	public static boolean clearShortRecording(PublicChatActivity chat) {
		chat.shortRecording = false;
		return false;
	}

	public static TeamMsgEntity setCurrentEntity(PublicChatActivity chat, TeamMsgEntity entity) {
		chat.currentEntity = entity;
		return entity;
	}

	public static ArrayList getMessages(PublicChatActivity chat) {
		return chat.messages;
	}

	public static PublicChatActivity getActivity(PublicChatActivity chat) {
		return chat.activity;
	}

	public static int getTopicId(PublicChatActivity chat) {
		return chat.topicId;
	}

	public static InputMethodManager getInputMethodManager(PublicChatActivity chat) {
		return chat.inputMethodManager;
	}

	public static ChatRelativeLayout getChatLayout(PublicChatActivity chat) {
		return chat.chatLayout;
	}

	public static int setSelectedPosition(PublicChatActivity chat, int position) {
		chat.selectedPosition = position;
		return position;
	}

	public static long setLastTouchTime(PublicChatActivity chat, long time) {
		chat.lastTouchTime = time;
		return time;
	}

	/**
	 * Hands out the static monitor that guards messages and entity send flags.
	 */
	public static Object getLock() {
		return lock;
	}

	/**
	 * 根据音量大小显示录音的音量图
	 */
	public static void updateVolumeImage(PublicChatActivity chat, double amp) {
		// amp is truncated toward zero before the switch: 3.7 selects level 3, 0.4 the idle image,
		// and 9 or more falls to the default and shows level 8, as does -1.2, which truncates to
		// -1.
		switch ((int) amp) {
		case 0:
			chat.volumeImage.setImageResource(R.drawable.voice_level_idle);
			return;
		case 1:
			chat.volumeImage.setImageResource(R.drawable.voice_level_1);
			return;
		case 2:
			chat.volumeImage.setImageResource(R.drawable.voice_level_2);
			return;
		case 3:
			chat.volumeImage.setImageResource(R.drawable.voice_level_3);
			return;
		case 4:
			chat.volumeImage.setImageResource(R.drawable.voice_level_4);
			return;
		case 5:
			chat.volumeImage.setImageResource(R.drawable.voice_level_5);
			return;
		case 6:
			chat.volumeImage.setImageResource(R.drawable.voice_level_6);
			return;
		case 7:
			chat.volumeImage.setImageResource(R.drawable.voice_level_7);
			return;
		case 8:
			chat.volumeImage.setImageResource(R.drawable.voice_level_8);
			return;
		default:
			chat.volumeImage.setImageResource(R.drawable.voice_level_8);
			return;
		}
	}

	public static boolean isShortRecording(PublicChatActivity chat) {
		return chat.shortRecording;
	}

	public static LinearLayout getVolumeLayout(PublicChatActivity chat) {
		return chat.volumeLayout;
	}

	/**
	 * Epoch milliseconds as a decimal string; new entities store it as their date, and
	 * LoadHistoryTask later matches that column against such a string.
	 */
	public static String currentTimeString() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String setAudioPath(PublicChatActivity chat, String path) {
		chat.audioPath = path;
		return path;
	}

	/**
	 * 处理长按菜单选中的操作
	 */
	public static void handleMessageAction(PublicChatActivity chat, Message msg, int action) {
		// msg.arg1 is treated as one-based, so arg1 = 1 selects messages.get(0). Action 1 opens
		// the image viewer on the content, 2 re-uploads the entity on a new thread, 3 opens a map
		// for the content; any other action does nothing. An arg1 of 0 or past the list size
		// throws from get.
		int index = msg.arg1 - 1;
		TeamMsgEntity entity = chat.messages.get(index);
		if (action == 1) {
			chat.openImageViewer(entity.getContent());
			return;
		}
		if (action == 2) {
			new Thread(new MessageUploadRunnable(chat, entity)).start();
			return;
		}
		if (action == 3) {
			// Reads the same element as entity, again by arg1 - 1.
			TeamMsgEntity target = chat.messages.get(msg.arg1 - 1);
			GetAddrActivity.ViewHolder.openMap(chat.activity, target.getContent());
		}
	}

	public static AudioPlayer getAudioRecorder(PublicChatActivity chat) {
		return chat.audioRecorder;
	}

	public static VoiceAmplitudeRunnable getVolumeRunnable(PublicChatActivity chat) {
		return chat.volumeRunnable;
	}

	public static LinearLayout getTextPanel(PublicChatActivity chat) {
		return chat.textPanel;
	}

	public static String setAudioName(PublicChatActivity chat, String name) {
		chat.audioName = name;
		return name;
	}

	public static LinearLayout getCancelPanel(PublicChatActivity chat) {
		return chat.cancelPanel;
	}

	public static Handler getHandler(PublicChatActivity chat) {
		return chat.handler;
	}

	public static int getFcid(PublicChatActivity chat) {
		return chat.fcid;
	}

	public static boolean isActivityResumed(PublicChatActivity chat) {
		return chat.isResumed;
	}

	public static TeamMsgEntity getCurrentEntity(PublicChatActivity chat) {
		return chat.currentEntity;
	}

	public static PublicChatAdapter getAdapter(PublicChatActivity chat) {
		return chat.adapter;
	}

	public static LinearLayout getMicPanel(PublicChatActivity chat) {
		return chat.micPanel;
	}

	public static LinearLayout getRecordPanel(PublicChatActivity chat) {
		return chat.recordPanel;
	}

	public static String getTeamName(PublicChatActivity chat) {
		return chat.teamName;
	}

	public static String getTopicName(PublicChatActivity chat) {
		return chat.topicName;
	}

	public static int resetRecordState(PublicChatActivity chat) {
		chat.recordState = 1;
		return 1;
	}

	public static TextView getTitleView(PublicChatActivity chat) {
		return chat.titleView;
	}

	public static long getLastTouchTime(PublicChatActivity chat) {
		return chat.lastTouchTime;
	}

	public static long getStartTime(PublicChatActivity chat) {
		return chat.startTime;
	}

	public static int getTeamId(PublicChatActivity chat) {
		return chat.teamId;
	}

	public static int getSelectedPosition(PublicChatActivity chat) {
		return chat.selectedPosition;
	}

	public static String getUserName(PublicChatActivity chat) {
		return chat.userName;
	}

	public static String getAudioPath(PublicChatActivity chat) {
		return chat.audioPath;
	}

	public static String getAudioName(PublicChatActivity chat) {
		return chat.audioName;
	}

	public static Dialog getProgressDialog(PublicChatActivity chat) {
		return chat.progressDialog;
	}
	
	/**
	 * Deletes only the stored row whose owner (field1) is the logged-in user and whose sender
	 * (field7) and message id (field12) match the entity; the in-memory list and adapter are left
	 * untouched, so callers must update them themselves.
	 */
	public static void deleteMessage(PublicChatActivity chat, TeamMsgEntity entity) {
		int fcid = ChanceApplication.getLoginId();
		Context context = chat.activity;
		String where = "field1=" + fcid + " and field7=" + entity.getfCID() + " AND field12=" + entity.getMsgID();
		context.getContentResolver().delete(DiaryCommentUris.uri24, where, null);
	}
	
	/**
	 * 发送语音
	 */
	public static void sendVoiceFile(PublicChatActivity chat, final TeamMsgEntity entity) {
		// Marks the entity as sending (flag 3) under lock, asks the active handler to refresh with
		// what 15, then hands the upload of chatImgDir + content to FileUploadRunnable on the
		// shared pool; it returns without waiting for the upload.
		String content = entity.getContent();
		File uri = new File(AppConstants.chatImgDir + content);
		StringBuilder log = new StringBuilder("uri:");
		log.append(uri);
		synchronized (lock) {
			entity.setSendFlag(3);
		}
		Message msg = new Message();
		msg.what = 15;
		if (activeHandler != null) {
			activeHandler.sendMessage(msg);
		}
		// The pool is created on first use, so this and the other senders reuse one cached thread
		// pool held by ExecutorHolder.
		final ExecutorHolder holder = ExecutorHolder.getInstance();
		final FileUploadRunnable send = new FileUploadRunnable(chat, uri, content, entity);
			if (holder.executorService == null) {
				holder.executorService = Executors.newCachedThreadPool();
			}
			holder.executorService.execute(send);
	}
	
	
	/**
	 * 发送图片
	 */
	public static void uploadPhoto(PublicChatActivity chat, TeamMsgEntity entity) {
		// Posts the entity to the handler (what 16) and a refresh (what 6), saves it, then uploads
		// the file at entity.getPath() under a fresh random UUID with type code 162; the outcome
		// goes to SendResultByIdCallback. The content field plays no part in the upload.
		String path = entity.getPath();
		// 显示到界面
		if (activeHandler != null) {
			activeHandler.obtainMessage(16, entity).sendToTarget();
		}
		if (activeHandler != null) {
			activeHandler.obtainMessage(6).sendToTarget();
		}
		// 更新数据库
		TeamMessageDao.saveTeamMessage(entity, chat.fcid, chat.activity);
		String fileId = UUID.randomUUID().toString();
		FileUploader fileUploader = new FileUploader();
		File uri = new File(path);
		fileUploader.upload(uri, fileId, 162,
				new SendResultByIdCallback(chat,entity));
	}

	/**
	 * Same sequence as uploadPhoto, but the file is chatImgDir + content and the content itself
	 * serves as the upload id, with type code 163 and SendResultCallback; both voice senders read
	 * the file from chatImgDir.
	 */
	public static void uploadVoice(PublicChatActivity chat, final TeamMsgEntity entity) {
			String content = entity.getContent();
			// 显示到界面
			if (activeHandler != null) {
				activeHandler.obtainMessage(16, entity).sendToTarget();
			}
			if (activeHandler != null) {
				activeHandler.obtainMessage(6).sendToTarget();
			}
			// 更新数据库
			TeamMessageDao.saveTeamMessage(entity, chat.fcid,
					chat.activity);
			FileUploader fileUploader = new FileUploader();
			File uri = new File(AppConstants.chatImgDir + content);
			StringBuilder log = new StringBuilder("uri:");
			log.append(uri);
			fileUploader.upload(uri, content, 163,
					new SendResultCallback(chat,entity));
	}
	public static void resetRecordViewFor(PublicChatActivity chat) {
		chat.resetRecordView();
	}
	/**
	 * 发送图片的异步任务
	 */
	public final class SendImagesTask extends AsyncTask {
		public PublicChatActivity outer = PublicChatActivity.this;
		private Dialog dialog;
		private ArrayList<ImageItem> images;
		public PublicChatActivity activity;

		public SendImagesTask(PublicChatActivity activity,
				ArrayList<ImageItem> imgs) {
			this.activity = activity;
			images = imgs;
			dialog = DialogFactory.createDialog(this.activity, activity
					.getResources().getString(R.string.chat_sending_pictures));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// The result is the list of UUID names that were saved; an empty list sends nothing.
			ArrayList<String> imageIds = (ArrayList<String>) result;
			super.onPostExecute(imageIds);
			// 停止进度条
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Each id becomes a type 1 entity flagged 3, and ChatRetrySendRunnable sends it on the
			// shared pool. The 10 ms sleep after each submit spaces out the
			// System.currentTimeMillis values used as msgID and date; it runs on the UI thread, so
			// nine images hold it for about 90 ms.
			if (imageIds != null) {
				for (int i = 0; i < imageIds.size(); i++) {
					// 依次发送消息
					String content = (String) imageIds.get(i);
					TeamMsgEntity entity = new TeamMsgEntity();
					entity.setTmID(getTeamId(PublicChatActivity.this));
					entity.setContent(content);
					entity.setType(1);
					entity.setDate(PublicChatActivity.currentTimeString());
					entity.setfCID(getFcid(PublicChatActivity.this));
					entity.setSendFlag(3);
					entity.setTName(getTeamName(PublicChatActivity.this));
					entity.setSendFlag(3);
					entity.setMsgID(System.currentTimeMillis());
					entity.setTcID(getTopicId(PublicChatActivity.this));
					entity.setTcName(getTopicName(PublicChatActivity.this));
					entity.setuName(getUserName(PublicChatActivity.this));
					entity.setIsRead(1);
					final ExecutorHolder holder = ExecutorHolder.getInstance();
					final ChatRetrySendRunnable send = new ChatRetrySendRunnable(
							this, entity);
					if (holder.executorService == null) {
						holder.executorService = Executors
								.newCachedThreadPool();
					}
					holder.executorService.execute(send);
					try {
						Thread.sleep(10);
					} catch (Exception e) {
					}
				}
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			ArrayList<String> imageIds = new ArrayList<String>();
			// Each image is loaded with its rotation applied, saved full size under a new UUID in
			// chatImgDir, and thumbnailed into thumbDir under the same name. Only ids whose save
			// reported success are returned; an exception in any step drops that image and the
			// loop continues, so two of three images may come back if one fails to load.
			for (int i = 0; i < images.size(); i++) {
				try {
					// 保存图片并生成缩略图
					String id = UUID.randomUUID().toString();
					Bitmap bitmap = BitmapUtils.loadRotatedDrawable(
							images.get(i).path).getBitmap();
					boolean saved = BitmapUtils.saveBitmapChecked(bitmap,
							AppConstants.chatImgDir, id);
					BitmapUtils.saveThumbnail(AppConstants.chatImgDir,
							AppConstants.thumbDir, id);
					if (saved) {
						imageIds.add(id);
					}
					// Recycled after both files are written so full-size bitmaps do not pile up
					// across the loop.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} catch (Exception e) {
					continue;
				}
			}
			return imageIds;
		}

	}

	/**
	 * 查询本圈消息免打扰设置
	 */
	final class ShieldQueryTask extends AsyncTask {
		/**
		 * Fetches this member's settings for teamId in the background and stores them in
		 * activity.teamSetting, which the shield click later flips. The shield button is shown
		 * with the on or off icon only when a setting came back; a null result or an exception
		 * hides it.
		 */
		private int teamId;
		private int fcid;
		private String userName;
		public PublicChatActivity activity;

		public ShieldQueryTask(int teamId, int fcid, String userName) {
			activity = PublicChatActivity.this;
			this.teamId = teamId;
			this.fcid = fcid;
			this.userName = userName;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			Boolean sucess = (Boolean) result;
			super.onPostExecute(sucess);
			if (sucess) {
				if (activity.teamSetting.isShieldMsg()) {
					activity.shieldButton
							.setImageResource(R.drawable.team_shield_msg_on);
					activity.shieldButton.setVisibility(View.VISIBLE);
				} else {
					activity.shieldButton
							.setImageResource(R.drawable.team_shield_msg_off);
					activity.shieldButton.setVisibility(View.VISIBLE);
				}
			} else {
				activity.shieldButton.setVisibility(View.GONE);
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return queryShieldState();
		}

		/**
		 * Writes teamSetting on the worker thread; onPostExecute reads it on the UI thread after
		 * the task completes. Returns true only for a non-null setting.
		 */
		private Boolean queryShieldState() {
			boolean success = false;
			try {
				//获取团队成员设置
				activity.teamSetting = ChanceApplication.getAccountInfo()
						.getTeamSetting(teamId);
				if (activity.teamSetting != null) {
					success = true;
				}
			} catch (Exception e) {
				String msg = e.getMessage();
			}
			return success;
		}
	}

	/**
	 * 设置本圈消息免打扰
	 */
	final class ShieldSetTask extends AsyncTask {
		/**
		 * Sends the new do-not-disturb choice for teamId to the server behind a cancelable
		 * progress dialog, then shows a toast with the outcome.
		 */
		private Dialog progressDialog;
		private int teamId;
		private boolean shield;
		public PublicChatActivity activity;

		public ShieldSetTask(int teamId, boolean shield) {
			activity = PublicChatActivity.this;
			this.teamId = teamId;
			this.shield = shield;
			progressDialog = DialogFactory.createDialog(getActivity(PublicChatActivity.this),
					getResources().getString(R.string.team_processing));
			progressDialog.setCancelable(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// No dialog is shown for a finishing activity; onPostExecute dismisses it only when it
			// is showing.
			if (progressDialog != null && !activity.isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			Boolean sucess = (Boolean) result;
			super.onPostExecute(sucess);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The icon changes only on success, while onClick has already flipped teamSetting
			// locally and a failure flips it back.
			if (sucess) {
				if (!shield) {
					activity.shieldButton
							.setImageResource(R.drawable.team_shield_msg_off);
				} else {
					activity.shieldButton
							.setImageResource(R.drawable.team_shield_msg_on);
				}
				CustomToast.makeToast(getActivity(activity), "设置成功", Toast.LENGTH_SHORT).show();
			} else {
				// Restores the value onClick replaced, so teamSetting again matches the icon,
				// which was left as it was.
				if (activity.teamSetting != null) {
					activity.teamSetting.setShieldMsg(!shield);
				}
				CustomToast.makeToast(getActivity(activity), getResources()
						.getString(R.string.team_operation_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return setShieldMessage();
		}

		/**
		 * Success needs a non-null server result whose isOperSuc is true; a null result, a failed
		 * operation or any exception all return false.
		 */
		private Boolean setShieldMessage() {
			boolean success = false;
			TmMode tmMode = new TmMode();
			tmMode.setTmID(teamId);
			try {
				TmOpRtMode retMode = ChanceApplication.getAccountInfo()
						.setShieldMsg(tmMode, shield);
				if (retMode != null) {
					if (retMode.isOperSuc()) {
						success = true;
					} else {
						int errorCode = retMode.getErrorCode();
					}
				}
			} catch (Exception e) {
				String msg = e.getMessage();
			}
			return success;
		}
	}

	
	
	/**
	 * 加载最近的消息
	 */
	public final class LoadMessagesTask extends AsyncTask {
		public PublicChatActivity outer = PublicChatActivity.this;
		private PublicChatActivity activity;
		public int teamId;
		public int fcid;
		public int topicId;

		public LoadMessagesTask(PublicChatActivity activity, int fcid,
				int teamId, int topicId) {
			this.activity = activity;
			this.teamId = teamId;
			this.fcid = fcid;
			this.topicId = topicId;
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<TeamMsgEntity> entities = (ArrayList<TeamMsgEntity>) result;
			super.onPostExecute(entities);
			// Clear and refill happen under one hold of lock, so no other holder of lock sees the
			// list empty between them.
			synchronized (lock) {
				messages.clear();
				messages.addAll(entities);
				adapter.notifyDataSetChanged();
				listView.setSelection(messages.size());
			}
			loadingHistory = false;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadMessagesFromDb();
		}

		/**
		 * MessageStore.load runs first; rows are then read newest-first by field0 with a limit of
		 * 20 and walked from the cursor's last row back to its first, so ids 50 down to 31 come
		 * out as 31 up to 50.
		 */
		private ArrayList<TeamMsgEntity> loadMessagesFromDb() {
			MessageStore.load(getActivity(PublicChatActivity.this), ChanceApplication.getLoginId());
			TeamMsgEntity chatMsg = null;
			Cursor cursor = null;
			Context context = getActivity(PublicChatActivity.this);
			int fcid = this.fcid;
			int teamId = this.teamId;
			int topicId = this.topicId;
			ArrayList<TeamMsgEntity> persons = new ArrayList<TeamMsgEntity>();
			String where = null;
			where = "field1=" + fcid + " and field2=" + teamId + " and field3="
					+ topicId;
			cursor = context.getContentResolver().query(DiaryCommentUris.uri24,
					null, where, null, "field0 desc limit 20");
			// The count check keeps the do-while from reading a row out of an empty cursor.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToLast();
				do {
					chatMsg = new TeamMsgEntity();
					chatMsg.setAuTime(cursor.getInt(cursor
							.getColumnIndex("field10")));
					chatMsg.setContent(cursor.getString(cursor
							.getColumnIndex("field4")));
					chatMsg.setDate(cursor.getString(cursor
							.getColumnIndex("field5")));
					chatMsg.setfCID(cursor.getInt(cursor
							.getColumnIndex("field7")));
					chatMsg.setIsRead(cursor.getInt(cursor
							.getColumnIndex("field9")));
					chatMsg.setMsgID(cursor.getLong(cursor
							.getColumnIndex("field12")));
					chatMsg.setSendFlag(cursor.getInt(cursor
							.getColumnIndex("field11")));
					chatMsg.setTmID(cursor.getInt(cursor
							.getColumnIndex("field2")));
					chatMsg.setTcID(cursor.getInt(cursor
							.getColumnIndex("field3")));
					chatMsg.setuName(cursor.getString(cursor
							.getColumnIndex("field8")));
					chatMsg.setType(cursor.getInt(cursor
							.getColumnIndex("field6")));
					chatMsg.setPath(cursor.getString(cursor
							.getColumnIndex("field13")));
					chatMsg.setTName(cursor.getString(cursor
							.getColumnIndex("field15")));
					persons.add(chatMsg);
				} while (cursor.moveToPrevious());
			}
			if (cursor != null) {
				cursor.close();
			}
			// ChatResendRunnable runs on its own thread, so the task returns the rows without
			// waiting for it.
			Thread thread = new Thread(new ChatResendRunnable(this));
			thread.start();
			return persons;
		}
	}
	

	public static void showImageViewer(PublicChatActivity chat, String content) {
		chat.openImageViewer(content);
	}
	/**
	 * 发送消息到服务器
	 */
	public static boolean sendToServer(PublicChatActivity chat, TeamMsgEntity entity) {
		return chat.sendMessageToServer(entity);
	}
	/**
	 * msg.arg1 is used directly as the list adapter position. promptCount picks the menu: 1 offers
	 * delete and view image, 0 delete and copy, 3 view and delete location, 2 delete only; for 1,
	 * 0 and 2 a resend option is added when the send flag is 1, the value sendLocationMessage sets
	 * on failure. Any other promptCount leaves the dialog empty. Nothing happens while
	 * progressDialog is showing.
	 */
	public static void showItemMenu(final PublicChatActivity chat, final Message msg, final int promptCount) {
		int position = msg.arg1;
		if (chat.progressDialog == null || (!chat.progressDialog.isShowing())) {
			TeamMsgEntity e = (TeamMsgEntity) chat.listView.getAdapter().getItem(position);
			View view = View.inflate(chat, R.layout.dialog_chat_message_options, null);
			ListView popListView = (ListView) view
					.findViewById(R.id.chat_option_list);
			chat.progressDialog = new Dialog(chat.activity,
					R.style.ChatOptionDialog);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(chat,
					R.layout.chat_option_item);
			chat.progressDialog.show();
			chat.progressDialog.setContentView(view);
			chat.progressDialog.setCanceledOnTouchOutside(true);
			chat.progressDialog.getWindow().setBackgroundDrawable(
					new BitmapDrawable());
			// 根据不同的点击进入不同的对话框
			if (promptCount == 1) {
				CharSequence[] items = null;
				if (e.getSendFlag() == 1) {
					items = new CharSequence[] {
							chat.getResources().getString(R.string.chat_option_delete),
							chat.getResources().getString(R.string.chat_option_view_image),
							chat.getResources().getString(R.string.chat_option_resend) };
				} else {
					items = new CharSequence[] {
							chat.getResources().getString(R.string.chat_option_delete),
							chat.getResources().getString(R.string.chat_option_view_image) };
				}

				for (int i = 0; i < items.length; i++) {
					adapter.add(items[i].toString());
				}
				popListView.setAdapter(adapter);
				popListView.setOnItemClickListener(new MessageMenuItemClickListener(
						chat, e));
			} else if (promptCount == 0) {
				adapter.clear();
				CharSequence[] items = null;
				if (e.getSendFlag() == 1) {
					items = new CharSequence[] {
							chat.getResources().getString(R.string.chat_option_delete),
							chat.getResources().getString(R.string.chat_option_copy),
							chat.getResources().getString(R.string.chat_option_resend) };
				} else {
					items = new CharSequence[] {
							chat.getResources().getString(R.string.chat_option_delete),
							chat.getResources().getString(R.string.chat_option_copy) };
				}

				for (int i = 0; i < items.length; i++) {
					adapter.add(items[i].toString());
				}
				popListView.setAdapter(adapter);
				popListView
						.setOnItemClickListener(new ChatMenuClickListener(chat,
								e));
			} else if (promptCount == 3) {
				adapter.clear();
				CharSequence[] items = null;
				items = new CharSequence[2];
				items[0] = chat.getResources().getString(R.string.chat_option_view_location);
				items[1] = chat.getResources().getString(R.string.chat_option_delete_location);
				for (int i = 0; i < 2; i++) {
					adapter.add(items[i].toString());
				}
				popListView.setAdapter(adapter);
				popListView.setOnItemClickListener(new ChatMenuDeleteListener(
						chat, e));
			} else if (promptCount == 2) {
				adapter.clear();
				CharSequence[] items = null;
				if (e.getSendFlag() == 1) {
					items = new CharSequence[] {
							chat.getResources().getString(R.string.chat_option_delete),
							chat.getResources().getString(R.string.chat_option_resend) };
				} else {
					items = new CharSequence[] { chat.getResources().getString(R.string.chat_option_delete) };
				}
				for (int i = 0; i < items.length; i++) {
					adapter.add(items[i].toString());
				}
				popListView.setAdapter(adapter);
				popListView.setOnItemClickListener(new VoiceMenuClickListener(
						chat, e));
				return;
			}
		}
	}
	
	
	/**
	 * Requests a list refresh (what 6) and rewrites the entity's stored row; the entity itself is
	 * not changed.
	 */
	public static void refreshEntity(PublicChatActivity chat, final TeamMsgEntity entity) {
		if (activeHandler != null) {
			activeHandler.obtainMessage(6).sendToTarget();
		}
		TeamMessageDao.saveTeamMessage(entity, chat.fcid, chat.activity);
	}

	/**
	 * 显示位置消息，存储到数据库并发送到服务器
	 */
	static void sendLocationMessage(PublicChatActivity chat, TeamMsgEntity entity) {
		// Runs on a background thread, since it waits on sendMessageToServer. It shows and saves
		// the entity first, so the message appears with flag 3 before the network call, then saves
		// it again with flag 2 on success or 1 on failure.
		Message msg = new Message();
		msg.what = 16;
		msg.obj = entity;
		if (activeHandler != null) {
			activeHandler.sendMessage(msg);
		}
		if (activeHandler != null) {
			activeHandler.obtainMessage(6).sendToTarget();
		}
		// 存储到数据库
		TeamMessageDao.saveTeamMessage(entity, chat.fcid, chat.activity);
		boolean sucess = false;
		// 发送信息给服务器,根据服务器返回的值确认是否成功
		try {
			// Content is "0," or "1," followed by longitude and latitude, as built by
			// LocationSendTask; dropping the first two characters turns "0,12.5,48.1" into
			// "12.5,48.1". Content shorter than two characters throws here and is caught, leaving
			// the entity at flag 3 with no second save.
			String content = entity.getContent().substring(2);
			// All-zero coordinates are marked failed without contacting the server.
			if (content.equals("0.0,0.0")) {
				sucess = false;
			} else {
				sucess = chat.sendMessageToServer(entity);
			}
			if (sucess) {
				entity.setSendFlag(2);
			} else {
				entity.setSendFlag(1);
			}
			if (activeHandler != null) {
				activeHandler.sendEmptyMessage(15);
			}
			TeamMessageDao.saveTeamMessage(entity, chat.fcid,
					chat.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * activity must be set before initData, which passes it to the adapter, and fcid must be read
	 * before the nickname lookup that uses it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_chat);

		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		activity = this;
		fcid = ChanceApplication.getLoginId();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		userName = NeighborInfoDao.getNickName(activity, fcid);
		dialogItems = new CharSequence[] {
				getResources().getString(R.string.chat_action_delete),
				getResources().getString(R.string.chat_action_copy_text) };
		initData();
	}

	/**
	 * Sets the window background each time the screen becomes visible; onStop removes it again.
	 */
	@Override
	protected void onStart() {
		GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
		super.onStart();
	}

	/**
	 * Stops any playing clip and clears every message's play flag, so no item still shows as
	 * playing when the user comes back.
	 */
	@Override
	protected void onStop() {
		getWindow().setBackgroundDrawable(null);
		super.onStop();
		audioRecorder.stopPlayback();
		synchronized (lock) {
			for (int i = 0; i < messages.size(); i++) {
				messages.get(i).setPlay(false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * setIntent must come before initData, which reads the team and topic from getIntent();
	 * initData then empties the list and sets firstLoad, so the next onResume loads the new
	 * conversation.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initData();
	}

	/**
	 * Publishes this instance's handler as activeHandler, restores the scroll position and draft,
	 * loads the first page once after initData, cancels the notification with id 1 and removes
	 * this conversation from ChanceApplication.whitelist.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isPaused=false;
		activeHandler = messageHandler;
		isResumed = true;
		if (listState != null) {
			listView.onRestoreInstanceState(listState);
		}
		String tempContent = EmojiManager.getInstance().getDraft(activity,
				draftCache.get(teamId + topicId));
		inputEdit.setText(tempContent);
		
		if (firstLoad) {
			firstLoad = false;
			CommonUtils.executeTask(new LoadMessagesTask(activity, fcid, teamId,
					topicId));
		}
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
		// The key is string concatenation, not a sum: team 12 and topic 3 give "team123".
		ChanceApplication.whitelist.remove("team" + teamId + topicId);
	}

	/**
	 * Drives voice recording from touches the activity receives, only while the record button is
	 * visible (micButton and recordButton are the same view). height is four fifths of the
	 * screen's long side, so 1920 px gives 7680 / 5 = 1536; a release above it cancels, a release
	 * at or below it ends the recording normally. recordY is the button's top minus its layout
	 * height, recordX its left edge.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (micButton.getVisibility() == View.GONE) {
			return super.onTouchEvent(event);
		}
		int height = ((ChanceApplication.getScreenLongSide()) << 2) / 5;
		int[] recordLocs = new int[2];
		recordButton.getLocationInWindow(recordLocs);
		int recordY = recordLocs[1] - recordButton.getLayoutParams().height;
		int recordX = recordLocs[0];

		int[] panelLocs = new int[2];
		micPanel.getLocationInWindow(panelLocs);

		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& recordState == 1) {
			// Without external storage the press returns false with a toast, and recordState stays
			// 1.
			if (!Environment.getExternalStorageDirectory().exists()) {
				// 显示没有内存卡
				CustomToast.makeToast(activity, R.string.chat_no_sdcard, Toast.LENGTH_LONG).show();
				return false;
			}
			// A press starts recording only below recordY and right of recordX; the file name is
			// the press time as a 14-digit yyyyMMddHHmmss string.
			if (event.getY() > recordY && event.getX() > recordX) {
				// 在界面上显示录音的值，只有长按才会启动这个界面，通过状态判断
				audioPath = AppConstants.chatAudioDir + "audio";
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				audioName = formatter.format(new Date());
				recordPanel.setVisibility(View.VISIBLE);
				volumeLayout.setVisibility(View.VISIBLE);
				textPanel.setVisibility(View.GONE);
				cancelPanel.setVisibility(View.GONE);// 这两个立马消失
				handler.postDelayed(new ChatVisibilityRunnable(this), 300);
				micPanel.setVisibility(View.GONE);
				titleView.setText(R.string.chat_release_to_send);
				startTime = System.currentTimeMillis();
				// Playback is stopped and all play flags cleared before recording begins, volume
				// polling starts 300 ms later, and recordState 2 then lets the release branch run.
				audioRecorder.stopPlayback();
				synchronized (lock) {
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).setPlay(false);
					}
				}
				adapter.notifyDataSetChanged();
				audioRecorder.toggleRecording(activity, activeHandler, audioPath,
						audioName);
				handler.postDelayed(volumeRunnable, 300);
				recordState = 2;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& recordState == 2) {
			// Release high on the screen cancels: the panels are hidden, the recorder is reset,
			// and the file audioPath + audioName is deleted before both parts are cleared.
			if (event.getY() < height) {
				recordPanel.setVisibility(View.GONE);
				micPanel.setVisibility(View.GONE);// 上面两个消失
				resetRecordView();
				recordState = 1;
				// 这个只能删除是文件
				File f = new File(audioPath + audioName);
				if (f.exists()) {
					f.delete();
				}
				audioPath = "";
				audioName = "";
			} else {
				textPanel.setVisibility(View.GONE);// 上面一个再隐藏
				lastTouchTime = System.currentTimeMillis();
				recordState = 1;
				resetRecordView();
				// Whole seconds, truncated: a 999 ms hold gives 0 and counts as too short, while
				// 1000 ms gives 1 and is kept. A short clip returns right after scheduling the
				// panel hide, skipping the panel update at the end.
				int seconds = (int) ((lastTouchTime - startTime) / 1000);
				if (seconds <= 0) {// 如果时间过短
					shortRecording = true;
					volumeLayout.setVisibility(View.GONE);// 把上面的两个音量隐藏
					textPanel.setVisibility(View.GONE);
					cancelPanel.setVisibility(View.VISIBLE);// 显示时间过短
					handler.postDelayed(new HideViewsRunnable(this), 300);// 使录音面板消失
					return false;
				} else {// 这里就是正常录音情况
					// Handler what 18 is posted only while the record panel is still visible, and
					// the panel is hidden right after, so one release posts it once.
					if (recordPanel.getVisibility() == View.VISIBLE) {
						if (activeHandler != null) {
							activeHandler.sendEmptyMessage(18);
						}
						recordPanel.setVisibility(View.GONE);// 使这个面板消失
					}
				}
			}
		}

		// On any event above recordY, moves included, the mic panel and text panel swap according
		// to which side of height the finger is on.
		if (event.getY() < recordY) {
			if (event.getY() < height) {
				micPanel.setVisibility(View.VISIBLE);
				textPanel.setVisibility(View.GONE);
			} else {
				micPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.VISIBLE);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Reads team and topic from the current intent's extras, finds the views, resets the loading
	 * flags, empties the shared list and wraps it in a new adapter. The do-not-disturb state is
	 * fetched only for a logged-in user on the team's main chat (topicId 0).
	 */
	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		teamName = bundle.getString("_team_name_key");
		teamId = bundle.getInt("TeamID");
		topicId = bundle.getInt("_tc_id_key");
		topicName = bundle.getString("_tc_name_key");
		initViews();

		loadingHistory = true;
		canLoadMore = true;
		firstLoad = true;

		// The list is cleared rather than replaced, so references already handed out through
		// getMessages still see the current list.
		synchronized (lock) {
			messages.clear();
		}
		adapter = new PublicChatAdapter(activity, listView, messages, fcid);
		listView.setAdapter(adapter);
		listState = null;

		// 发送设置请求
		if (ChanceApplication.isLoggedIn()) {
			if (topicId == 0) {
				ShieldQueryTask task = new ShieldQueryTask(teamId, fcid,
						userName);
				CommonUtils.executeTask(task);
			}
		}
	}

	/**
	 * Saves the scroll state and the draft. The old draft entry is removed first and a new one
	 * stored only when the box is non-empty, so clearing the box before leaving erases the draft.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		isPaused=true;
		listState = listView.onSaveInstanceState();

		draftCache.remove(teamId + topicId);
		if (!inputEdit.getText().toString().equals("")) {
			draftCache.put(teamId + topicId, inputEdit.getText()
					.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isPaused=false;
		// Static senders stop posting once the screen whose handler they hold is destroyed.
		if (activeHandler == messageHandler) {
			activeHandler = null;
		}
	}

	/**
	 * recordButton and micButton both come from public_chat_record_btn, so they are one view. The
	 * title is teamName followed by "(广场)" for the main chat (topicId 0) and topicName otherwise.
	 */
	private void initViews() {
		inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		shieldButton = (ImageView) findViewById(R.id.public_chat_shield_btn);
		commentButton = (ImageView) findViewById(R.id.public_chat_topic_btn);
		shieldButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.public_chat_title);
		if (topicId == 0) {
			titleText.setText(teamName + "(广场)");
		} else {
			titleText.setText(topicName);
		}
		listView = (PullLoadListView) findViewById(R.id.public_chat_list);
		chatLayout = (ChatRelativeLayout) findViewById(R.id.public_chat_root);
		recordButton = (Button) findViewById(R.id.public_chat_record_btn);
		inputEdit = (EditText) findViewById(R.id.public_chat_input);
		backButton = (ImageView) findViewById(R.id.public_chat_back);
		micButton = (Button) findViewById(R.id.public_chat_record_btn);

		sendButton = (Button) findViewById(R.id.public_chat_send_btn);
		recordPanel = (LinearLayout) findViewById(R.id.public_chat_record_panel);
		volumeImage = (ImageView) findViewById(R.id.public_chat_volume_image);
		textPanel = (LinearLayout) findViewById(R.id.public_chat_text_panel);// 发送文字的面板
		micPanel = (LinearLayout) findViewById(R.id.public_chat_mic_panel);// 麦克风的面板
		volumeLayout = (LinearLayout) findViewById(R.id.public_chat_volume_layout);// 录音面板
		cancelPanel = (LinearLayout) findViewById(R.id.public_chat_cancel_panel);// 长按不松手取消
		bottomBar = (RelativeLayout) findViewById(R.id.public_chat_bottom_bar);// 底部栏
		titleView = (TextView) findViewById(R.id.public_chat_record_hint);
		sendButton.setOnClickListener(this);
		// Created here, so initData must have run before onStop, onTouchEvent or resetRecordView
		// use it.
		audioRecorder = new AudioPlayer(getApplicationContext());
		photoButton = (ImageView) findViewById(R.id.public_chat_photo_btn);// 图片按钮
		locationButton = (ImageView) findViewById(R.id.public_chat_location_btn);
		photoButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		// 返回按钮
		backButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		inputEdit.setOnTouchListener(new ChatListTouchListener(this));// 输入框的监听事件
		listView.setonRefreshListener(new ChatRefreshListener(this));
		listView.setOnTouchListener(new ChatHideKeyboardListener(this));// 让listview被触摸的时候隐藏键盘
		recordButton.setOnTouchListener(new ChatNoopTouchListener(this));
		recordButton.setClickable(false);
	}

	/*
	 * 重置录音状态
	 */
	private void resetRecordView() {
		// Removes the pending stop and volume callbacks so the volume image is not updated again
		// after the reset, schedules VoiceStopRunnable 500 ms later, and shows the idle level at
		// once.
		handler.removeCallbacks(stopRecordRunnable);
		handler.removeCallbacks(volumeRunnable);
		handler.postDelayed(new VoiceStopRunnable(this), 500);
		volumeImage.setImageResource(R.drawable.voice_level_idle);
	}

	/**
	 * Request code 1 is the one photoButton uses; the "photos" extra holds the picked ImageItem
	 * list, which SendImagesTask copies and sends.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data
					.getSerializableExtra("photos");
			SendImagesTask task = new SendImagesTask(activity,
					selectedImages);
			CommonUtils.executeTask(task);
		}
	}

	/**
	 * 发送位置的异步任务
	 */
	public final class LocationSendTask extends AsyncTask {
		public PublicChatActivity outer = PublicChatActivity.this;
		private TeamMsgEntity entity;
		public Dialog dialog;

		public LocationSendTask(final TeamMsgEntity entity) {
			this.entity = entity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = DialogFactory.createDialog(getActivity(PublicChatActivity.this),
					getResources().getString(R.string.chat_loading_history));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute((Void) result);
			dialog.dismiss();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			try {
				// 获取位置信息
				CLocation location = ChanceApplication.getAccountInfo()
						.getLocation();
				// A missing location, or one whose latitude and longitude are both exactly 0.0, is
				// reported through ChatToastRunnable on the UI thread and nothing is sent.
				if (location == null
						|| (location != null && location.getLatitude() == 0.0
								&& location.getLongtitude() == 0.0)) {
					runOnUiThread(new ChatToastRunnable(this));
					return null;
				} else {
					runOnUiThread(new ChatDismissRunnable(this));
					// 设置位置信息
					StringBuffer buffer = new StringBuffer();
					// The prefix is "1," when location is disabled for the account and "0,"
					// otherwise, followed by longitude then latitude: enabled with longitude 12.5
					// and latitude 48.1 gives "0,12.5,48.1".
					if (ChanceApplication.getAccountInfo().isLocationEnabled() == false) {
						buffer.append("1,");
					} else {
						buffer.append("0,");
					}
					buffer.append((location.getLongtitude() + ","
							+ location.getLatitude()));
					StringBuilder log = new StringBuilder("经纬度：");
					log.append(buffer);
					// 设置实体
					entity.setContent(buffer.toString());
					sendLocationMessage(PublicChatActivity.this, entity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.public_chat_menu_invite) {// 邀请
 			PopupWindow popMenu = null;
				popMenu.dismiss();// 消失
			Intent i = new Intent(activity, MemberListActivity.class);
			i.putExtra("_team_num", teamId);// 什么圈
			startActivity(i);
		} else if (v.getId() == R.id.public_chat_menu_manage) {// 圈管理
			PopupWindow popMenu = null;
				popMenu.dismiss();
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("_team_id_key", teamId);
			i.putExtras(bundle);
			i.setClass(PublicChatActivity.this, SettingTeamActivity.class);
			startActivity(i);
		} else if (v == sendButton) {
			// The box is emptied before the check, so even an empty press clears it. Non-empty
			// text becomes a type 0 entity flagged 3, and ResendRunnable sends it on the shared
			// pool.
			String sendValue = inputEdit.getText().toString();
			inputEdit.setText("");
			if (!sendValue.equals("")) {
				TeamMsgEntity entity = new TeamMsgEntity();
				entity.setTmID(teamId);
				entity.setContent(sendValue);
				entity.setType(0);
				entity.setDate(String.valueOf(System.currentTimeMillis()));
				entity.setfCID(fcid);
				entity.setSendFlag(3);
				entity.setTName(teamName);
				entity.setMsgID(System.currentTimeMillis());
				entity.setTcID(topicId);
				entity.setTcName(topicName);
				entity.setuName(userName);
				entity.setIsRead(1);
				final ExecutorHolder holder = ExecutorHolder.getInstance();
				final ResendRunnable send = new ResendRunnable(this, entity
						);
				if (holder.executorService == null) {
					holder.executorService = Executors.newCachedThreadPool();
				}
				holder.executorService.execute(send);

			} else {
				CustomToast.makeToast(
						activity,
						getResources().getString(R.string.chat_empty_message), Toast.LENGTH_SHORT).show();
			}
		} else if (v == photoButton) {
			// Request code 1 ties the picker's result to the branch in onActivityResult.
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			intent.putExtra("type", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1);
		} else if (v == locationButton) {
			// The type 3 entity is built with empty content and handed, with the confirm dialog,
			// to the confirm button's listener.
			TeamMsgEntity entity = new TeamMsgEntity();
			entity.setTmID(teamId);
			entity.setType(3);
			entity.setDate(String.valueOf(System.currentTimeMillis()));
			entity.setfCID(fcid);
			entity.setContent("");
			entity.setSendFlag(3);
			entity.setAuTime(selectedPosition);
			entity.setTName(teamName);
			entity.setMsgID(System.currentTimeMillis());
			entity.setTcID(topicId);
			entity.setTcName(topicName);
			entity.setuName(userName);
			entity.setIsRead(1);
			final ConfirmDialog dialog2 = new ConfirmDialog(
					activity);
			dialog2.messageText
					.setText(R.string.group_chat_send_location_title);
			dialog2.confirmButton.setOnClickListener(new DeleteConfirmClickListener2(
					this, entity, dialog2));
			dialog2.cancelButton
					.setOnClickListener(new DismissClickListener6(this,
							dialog2));
		} else if (v == backButton) {
			finish();
		} else if (v == bottomBar) {
			listView.smoothScrollBy(0, 0);
			listView.setSelection(listView.getCount() - 1);
		} else if (v == commentButton) {
			// Opens the topic discussion screen with the team and topic ids and names; its extra
			// keys differ from the ones initData reads.
			Intent i = new Intent(activity, CommentTopicActivity.class);
			Bundle b = new Bundle();
			b.putInt("_team_id", teamId);
			b.putInt("_tc_id", topicId);
			b.putString("_team_name", teamName);
			b.putString("_tc_name", topicName);
			i.putExtras(b);
			startActivity(i);
		} else if (v == shieldButton) {
			// Not logged in: a toast and no change. With a loaded setting, the local value is
			// flipped right after the task starts and ShieldSetTask gets the new value; without
			// one (the query failed or was skipped) the click does nothing.
			if (!ChanceApplication.isLoggedIn()) {
				CustomToast.makeToast(activity,getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (teamSetting != null) {
				if (teamSetting.isShieldMsg()) {
					ShieldSetTask task = new ShieldSetTask(teamId, false);
					CommonUtils.executeTask(task);
					teamSetting.setShieldMsg(false);

				} else {
					ShieldSetTask task = new ShieldSetTask(teamId, true);
					CommonUtils.executeTask(task);
					teamSetting.setShieldMsg(true);
				}
			}
		} 
	}

	/**
	 * Passes chatImgDir as hasBig, the content as url, the team and topic ids, and image type 163
	 * to ViewChatImgPager.
	 */
	private void openImageViewer(String content) {
		Intent i = new Intent(this, ViewChatImgPager.class);
		String path = AppConstants.chatImgDir;
		i.putExtra("hasBig", path);
		i.putExtra("url", content);
		i.putExtra("targetID", teamId);
		i.putExtra("_imag_tcid_key", topicId);
		i.putExtra(AppConstants.imgTypeKey, 163);
		startActivity(i);
	}

	/**
	 * 发送消息到服务器
	 */
	private boolean sendMessageToServer(TeamMsgEntity entity) {
		// Blocking send for worker threads. With no network it posts ToastRunnable2 and returns
		// false. If the account is not ready and ClientService.uiHandler exists, it posts 162
		// there and polls readiness every 500 ms at most 10 times (about 5 s), then sends anyway.
		// The route follows this activity's topicId, not the entity's: 0 goes to the team,
		// anything else to the topic, with entity.toString() as payload. A failed send is retried
		// once after 10 s; any exception returns false.
		boolean success = false;
		try {
			if (ClientService.isNetworkConnected()) {
				if (!ChanceApplication.getAccountInfo().isReady()) {
					if (ClientService.uiHandler != null) {
						ClientService.uiHandler.sendEmptyMessage(162);
						int index = 0;
						while (!(ChanceApplication.getAccountInfo().isReady())) {
							if (index < 10) {
								Thread.sleep(500);
								index++;
							} else {
								break;
							}
						}
					}
				}
				String content = entity.getContent();
				String teamName = entity.getTName();
				int teamId = entity.getTmID();
				int topicId = entity.getTcID();

				if (this.topicId == 0) {
					success = ChanceApplication.getAccountInfo()
							.sendTeamMessage(entity.getTmID(), entity.toString());
				} else {
					success = ChanceApplication.getAccountInfo()
							.sendTopicMessage(entity.getTmID(), entity.getTcID(),
									entity.toString());
				}
				// 如果失败，则在10秒后再次发送
				if (!success) {
					Thread.sleep(10000);
					if (this.topicId == 0) {
						success = ChanceApplication.getAccountInfo()
								.sendTeamMessage(entity.getTmID(), entity.toString());
					} else {
						success = ChanceApplication.getAccountInfo()
								.sendTopicMessage(entity.getTmID(), entity.getTcID(),
										entity.toString());
					}
				}
			} else {
				runOnUiThread(new ToastRunnable2(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When chatLayout.hidePanels returns true, the back key is consumed; otherwise normal back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && chatLayout.hidePanels()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 加载更早的历史消息
	 */
	public final class LoadHistoryTask extends AsyncTask {
		private int teamId;
		private int fcid;
		private int topicId;
		private String date;
		private PublicChatActivity activity;

		public LoadHistoryTask(PublicChatActivity activity, int fcid, int teamId, int topicId,
				String date) {
			this.activity = activity;
			this.teamId = teamId;
			this.fcid = fcid;
			this.date = date;
			this.topicId = topicId;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// minId is field0 of a row whose date column equals date; with several matches, the
			// last row of the field5-descending order is used. If none matches, minId stays 0 and
			// the second query asks for field0 < 0.
			int minId = 0;
			// 找到最小的
			String select = "field1=" + fcid + " and field2=" + teamId
					+ " and field5=" + date + " and field3=" + topicId;
			String[] columns = new String[] { "field0" };
			Cursor cursor = activity.getContentResolver().query(
					DiaryCommentUris.uri24, columns, select, null,
					"field5 desc ");
			if (cursor.moveToLast()) {
				minId = cursor.getInt(cursor.getColumnIndex("field0"));
			}
			if (cursor != null) {
				cursor.close();
			}
			// 加载历史消息
			ArrayList<TeamMsgEntity> persons = new ArrayList<TeamMsgEntity>();
			TeamMsgEntity chatMsg;
			String where = null;
			where = "field1=" + fcid + " and field2=" + teamId
					+ " and field3=" + topicId + " and field0<" + minId;

			// Same newest-first, limit-20 read as the first page, walked backwards so the page
			// comes out oldest-first.
			cursor = activity.getContentResolver().query(
					DiaryCommentUris.uri24, null, where, null,
					"field0 desc  limit 20");
			if (cursor.moveToLast()) {
				do {
					chatMsg = new TeamMsgEntity();
					chatMsg.setAuTime(cursor.getInt(cursor
							.getColumnIndex("field10")));
					chatMsg.setContent(cursor.getString(cursor
							.getColumnIndex("field4")));
					chatMsg.setDate(cursor.getString(cursor
							.getColumnIndex("field5")));
					chatMsg.setfCID(cursor.getInt(cursor
							.getColumnIndex("field7")));
					chatMsg.setIsRead(cursor.getInt(cursor
							.getColumnIndex("field9")));
					chatMsg.setMsgID(cursor.getLong(cursor
							.getColumnIndex("field12")));
					chatMsg.setSendFlag(cursor.getInt(cursor
							.getColumnIndex("field11")));
					chatMsg.setTmID(cursor.getInt(cursor
							.getColumnIndex("field2")));
					chatMsg.setTcID(cursor.getInt(cursor
							.getColumnIndex("field3")));
					chatMsg.setuName(cursor.getString(cursor
							.getColumnIndex("field8")));
					chatMsg.setType(cursor.getInt(cursor
							.getColumnIndex("field6")));
					chatMsg.setPath(cursor.getString(cursor
							.getColumnIndex("field13")));
					chatMsg.setTName(cursor.getString(cursor
							.getColumnIndex("field15")));
					persons.add(chatMsg); // 插入list中
				} while (cursor.moveToPrevious());
			}
			if (cursor != null) {
				cursor.close();
			}
			// 重置未读标志
			TeamMessageDao.markMessagesRead(activity,
					fcid, teamId, topicId);
			return persons;
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<TeamMsgEntity> entities = (ArrayList<TeamMsgEntity>) result;
			super.onPostExecute(entities);

			listView.state = 3;
			listView.updateHeader();

			// Prepending shifts every old row down by the page size, so selecting size - lastSize
			// keeps the former first row in place: 20 rows plus a page of 20 gives 40, and
			// position 20 is selected. An empty page selects position 0.
			synchronized (lock) {
				int lastSize = messages.size();
				messages.addAll(0, entities);
				adapter.notifyDataSetChanged();
				listView.setSelection(messages.size() - lastSize);
			}
			// Set back to true after every page, including an empty one.
			canLoadMore = true;
		}
	}
}
