/*
 * Runs a one-to-one chat screen. It shows the stored conversation with one peer, takes text,
 * photo, location and hold-to-record voice input, and hands each new message to worker threads to
 * store and send. The MessageEntity list is shared by the UI thread and those workers, and every
 * change to it here is made while holding the single static lock. Workers report back through the
 * static chatHandler, which is set in onResume and cleared in onDestroy, so each static helper
 * checks it for null before posting. The lifecycle runs in order: reloadChat reads the peer from
 * the intent, onResume starts the first history load and restores the draft, and onPause saves the
 * draft and scroll position; public static accessors that take the activity expose its private
 * fields to outside code.
 */
package com.ralnevio.ui.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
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

import com.ralnevio.R;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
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
import unnamed.AudioPlayer;
import unnamed.BitmapUtils;
import unnamed.ChatDialogDismissListener;
import unnamed.ChatHandler;
import unnamed.ChatMessageAdapter;
import unnamed.ChatToastRunnable3;
import unnamed.ChatViewHider;
import unnamed.ChatVisibilityTask;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.CustomToast;
import unnamed.DraftManager;
import unnamed.ExecutorHolder;
import unnamed.FileUploader;
import unnamed.HideVoiceTipRunnable;
import unnamed.ImageItem;
import unnamed.LoadingDialogs;
import unnamed.LocatingToastRunnable;
import unnamed.LocationFailedRunnable;
import unnamed.MapMessageMenuListener;
import unnamed.MessageDao;
import unnamed.MessageDeleteListener;
import unnamed.MessageDownloadTask;
import unnamed.MessageListTouchListener;
import unnamed.MessageMenuClickListener;
import unnamed.NeighborInfoDao;
import unnamed.PhotoResendTask;
import unnamed.PhotoUploadCallback;
import unnamed.ResendMessageTask3;
import unnamed.ScoreUpdateTask;
import unnamed.SendMessageRunnable;
import unnamed.SendMessageTask;
import unnamed.SendTaskClickListener;
import unnamed.SingleChatRefreshListener;
import unnamed.SingleChatTask;
import unnamed.SingleChatTouchListener;
import unnamed.VoiceButtonTouchListener;
import unnamed.VoiceLevelPoller;
import unnamed.VoiceMessageMenuListener;
import unnamed.SendFileTask;
import unnamed.VoiceSendCallback;

@SuppressLint({ "CutPasteId", "NewApi" })
public class SingleChatActivity extends ChanceBaseActivity implements View.OnClickListener
{
    // Static, so one field serves every instance of this activity. onResume points it at this
    // instance's handler and onDestroy sets it to null, which is why each post to it is preceded
    // by a null check.
    public static ChatHandler chatHandler;
    
    // Recreated by each reloadChat over the same messages list and attached to messageList there.
    public ChatMessageAdapter adapter = null;
    
    /** Lock object for synchronizing message list access */
    private static Object lock = new Object();
    
    /** Refresh list of messages for a conversation */
    private PullLoadListView messageList = null;
    
    private Button sendButton = null;
    
    private Button textToggleButton = null;
    
    private Button voiceButton = null;
    
    private ImageView backButton = null;
    
    private ImageView placeholderImage = null;
    
    private TextView titleText = null;
    
    private ImageView addPhotoButton = null;
    
    private ImageView addLocationButton = null;
    
    private EditText inputEdit = null;
    
    // True from onPause until the next onResume; onDestroy puts it back to false.
    public static boolean isPaused = false;
    
    // Backing list of the adapter. History pages are inserted at the front and the initial load
    // replaces the whole contents; change it only while holding lock, as every method here does.
    private ArrayList<MessageEntity> messages = new ArrayList<MessageEntity>();
    
    // The recording path is audioDir + audioFileName with no separator added, so the directory
    // value must carry its own trailing separator.
    private String audioDir = "";
    
    // Both this and audioDir are reset to empty strings when a recording is cancelled by sliding
    // up.
    private String audioFileName = "";
    
    // Main-thread handler that runs the delayed UI runnables (level polling, panel hiding);
    // resetVoiceUi removes the polling callbacks from it.
    private Handler mainHandler = new Handler();
    
    // Copied into new location messages as audio_timelen in onClick and changed only through
    // setAudioLength.
    private int audioLength = 0;
    
    // Scroll state captured in onPause and restored in onResume; reloadChat sets it to null so a
    // newly opened chat does not reuse the old position.
    private Parcelable listState = null;
    
    // Peer nickname from the intent, or from NeighborInfoDao when the intent gives none.
    private String chatName;
    
    // Id of the logged-in user; also names the SharedPreferences file read for selfNickName.
    private int userId;
    
    // Peer id from the intent's RecvID. It is the key for drafts, the notification whitelist entry
    // and every message's toID.
    private int chatId;
    
    /** NickName of logged in user */
    private String selfNickName = "";
    
    // Used only to cancel notification 1 in onResume; set to null in onDestroy, hence the null
    // check there.
    private NotificationManager notificationManager;
    
    // True from reloadChat until InitialLoadTask has filled the list.
    public boolean initialLoad = true;
    
    // Reset to true by reloadChat and again after each history page is inserted.
    public boolean canLoadMore = true;
    
    // Set to this in onCreate and stays null before it; helpers use it as the Context for dialogs
    // and the DAO.
    private SingleChatActivity selfActivity;
    
    // Built in the constructor; in this class it is only removed from mainHandler in resetVoiceUi.
    private SingleChatTask refreshRunnable;
    
    // Posted 300 ms after recording starts and removed in resetVoiceUi.
    private VoiceLevelPoller recordRunnable;
    
    // Recording state used by onTouchEvent: 1 means idle and a press may start recording, 2 means
    // recording and a release ends it.
    private int recordState = 1;
    
    // Set when the finger is lifted less than one whole second after recording started; cleared
    // through clearRecordTooShort.
    private boolean recordTooShort = false;
    
    // Start and end are System.currentTimeMillis values; their difference, truncated to seconds,
    // decides whether a recording is too short.
    private long recordStartTime;
    
    private long recordEndTime;
    
    private TextView voiceHintText;
    
    // reloadChat sets this to true so that only the next onResume starts InitialLoadTask.
    private boolean firstResume = true;
    
    // Stops message playback and starts recording into audioDir + audioFileName.
    private AudioPlayer audioRecorder;
    
    private ClipboardManager clipboardManager;
    
    // Labels for the delete and copy-text actions, built in onCreate.
    private String[] actionTitles;
    
    // Created in the constructor for this instance and copied into the static chatHandler in
    // onResume.
    private ChatHandler handler;
    
    // True between onResume and onPause; read by other code through isForeground.
    private boolean foreground = true;
    
    /** Layout containing messages list */
    private ChatRelativeLayout chatLayout;
    
    // Recording panel that holds volumeIcon; shown on press and hidden on release or cancel.
    private LinearLayout voiceTipLayout;
    
    private ImageView volumeIcon;
    
    // Text entry row; onTouchEvent swaps it with voiceLayout depending on where the finger is.
    private LinearLayout textInputLayout;
    
    private LinearLayout voiceLayout;
    
    private LinearLayout voiceRecordLayout;
    
    private LinearLayout voiceSendLayout;
    
    /** View shown for scrolling to the bottom of message list */
    private RelativeLayout scrollToBottomView;
    
    // Fetched in reloadChat and set to null in onDestroy.
    private InputMethodManager inputMethodManager;
    
    private MessageEntity pendingEntity;
    
    // At most one item menu at a time: showItemMenu returns early while this dialog is showing.
    public Dialog popupDialog;
    
    // Static, so drafts outlive this activity instance and survive switching chats in the same
    // process. The keys are chat ids and an entry is present only while the saved text is
    // non-empty.
    private static SparseArray<String> drafts = new SparseArray<String>();
    
    // The runnables and the handler are bound to this instance before onCreate and are never
    // reassigned, so resetVoiceUi can remove the same callback objects it posted earlier.
    public SingleChatActivity()
    {
        refreshRunnable = new SingleChatTask(this);
        recordRunnable = new VoiceLevelPoller(this);
        handler = new ChatHandler(this);
    }

    public static MessageEntity getPendingEntity(SingleChatActivity activity)
    {
        return activity.pendingEntity;
    }

    // Posts message 16 carrying the entity and then message 6 to the handler, stores the entity
    // through MessageDao with flag argument 1, then uploads the audio file under a new random UUID
    // name with type 162. The VoiceSendCallback receives the entity, session and file to finish
    // the send.
    public static void uploadVoice(SingleChatActivity activity, MessageEntity entity, String tmSession)
    {
        if(chatHandler != null)
        {
            chatHandler.obtainMessage(16, entity).sendToTarget();
        }
        if(chatHandler != null)
        {
            chatHandler.obtainMessage(6).sendToTarget();
        }
        MessageDao.saveMessage(entity, activity.userId, activity.selfActivity, 1);
        String fileName = UUID.randomUUID().toString();
        FileUploader uploader = new FileUploader();
        File file = new File(entity.getPath());
        uploader.upload(file, fileName, 162, new VoiceSendCallback(activity, entity, tmSession, file));
    }

    // Always returns false, the value just stored.
    public static boolean clearRecordTooShort(SingleChatActivity activity)
    {
        activity.recordTooShort = false;
        return false;
    }

    public static SingleChatActivity getActivity(SingleChatActivity activity)
    {
        return activity.selfActivity;
    }

    public static int getUserId(SingleChatActivity activity)
    {
        return activity.userId;
    }

    public static PullLoadListView getMessageList(SingleChatActivity activity)
    {
        return activity.messageList;
    }

    public static InputMethodManager getInputMethodManager(SingleChatActivity activity)
    {
        return activity.inputMethodManager;
    }

    public static ChatRelativeLayout getChatLayout(SingleChatActivity activity)
    {
        return activity.chatLayout;
    }

    public static ChatMessageAdapter getAdapter(SingleChatActivity activity)
    {
        return activity.adapter;
    }

    // Like the other setters here, it returns the value it stored.
    public static int setAudioLength(SingleChatActivity activity, int length)
    {
        activity.audioLength = length;
        return length;
    }

    public static long setRecordEndTime(SingleChatActivity activity, long time)
    {
        activity.recordEndTime = time;
        return time;
    }

    // The single static monitor that guards messages across all instances and worker threads.
    public static Object getLock()
    {
        return lock;
    }

    /** Shows the volume icon matching the given recording level */
    public static void setVolumeLevel(SingleChatActivity activity, double level)
    {
        // The cast truncates toward zero, so 3.7 selects level 3. Results above 8, and results
        // below zero such as -1.5 cast to -1, fall to the default and show the level-8 image;
        // values from 0 up to but not including 1 show the idle frame.
        switch((int)level)
        {
            case 0:
                activity.volumeIcon.setImageResource(R.drawable.record_animate_01);
                return;
            case 1:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_1);
                return;
            case 2:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_2);
                return;
            case 3:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_3);
                return;
            case 4:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_4);
                return;
            case 5:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_5);
                return;
            case 6:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_6);
                return;
            case 7:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_7);
                return;
            case 8:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_8);
                return;
            default:
                activity.volumeIcon.setImageResource(R.drawable.voice_level_8);
                return;
        }
    }

    // Opens a context menu for one message. The type chooses the items and the click listener: 0
    // with copy, 1 with the zhuanfa string, 2 with the voice listener, 3 for a location. Any other
    // type shows the dialog with no list adapter set.
    public static void showItemMenu(SingleChatActivity activity, Message message, int type)
    {
        // arg1 is a position in the list view's adapter, not an index into messages.
        final int msgIndex = message.arg1;
        // Returns without doing anything if a menu is already open, so repeated long presses
        // cannot stack dialogs.
        if(activity.popupDialog != null && activity.popupDialog.isShowing()) return;
        MessageEntity message2 = (MessageEntity)activity.messageList.getAdapter().getItem(msgIndex);
        View view = View.inflate(activity, R.layout.menu_dialog, null);
        ListView menuList = (ListView)view.findViewById(R.id.lv_dialog);
        activity.popupDialog = new Dialog(activity.selfActivity, R.style.Chat_Theme_BaseDialog);
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.menuitem);
        // The dialog is shown before its content view, animation and transparent background are
        // applied.
        activity.popupDialog.show();
        activity.popupDialog.setContentView(view);
        activity.popupDialog.getWindow().setWindowAnimations(R.style.animations);
        activity.popupDialog.setCanceledOnTouchOutside(true);
        activity.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(type == 0)
        {
            CharSequence[] items1;
            adapter.clear();
            // A delete item is offered only when the message's send flag is 1; other flags get the
            // shorter list.
            if(message2.getSendFlag() == 1)
            {
                items1 = new CharSequence[]{activity.getResources().getString(R.string.dk_disanfang),
                        activity.getResources().getString(R.string.platform_common_copy),
                        activity.getResources().getString(R.string.platform_common_delete),};
            }
            else
            {
                items1 = new CharSequence[]{activity.getResources().getString(R.string.dk_disanfang),
                        activity.getResources().getString(R.string.platform_common_copy),};
            }
            for(int i = 0; i < items1.length; i++)
            {
                adapter.add(items1[i].toString());
            }
            menuList.setAdapter(adapter);
            menuList.setOnItemClickListener(new MessageMenuClickListener(activity, message2));
        }
        else if(type == 1)
        {
            CharSequence[] items1;
            if(message2.getSendFlag() == 1)
            {
                items1 = new CharSequence[]{activity.getResources().getString(R.string.dk_disanfang),
                        activity.getResources().getString(R.string.platform_common_zhuanfa),
                        activity.getResources().getString(R.string.platform_common_delete),};
            }
            else
            {
                items1 = new CharSequence[]{activity.getResources().getString(R.string.dk_disanfang),
                        activity.getResources().getString(R.string.platform_common_zhuanfa),};
            }
            for(int i = 0; i < items1.length; i++)
            {
                adapter.add(items1[i].toString());
            }
            menuList.setAdapter(adapter);
            // Type 1 menus are handled by MessageDeleteListener, not the listener used for type 0.
            menuList.setOnItemClickListener(new MessageDeleteListener(activity, message2));
        }
        else if(type == 2)
        {
            adapter.clear();
            CharSequence[] items1;
            if(message2.getSendFlag() == 1)
            {
                items1 = new CharSequence[]{activity.getResources().getString(R.string.dk_disanfang),
                        activity.getResources().getString(R.string.platform_common_delete),};
            }
            else
            {
                items1 = new CharSequence[]{activity.getResources().getString(R.string.dk_disanfang),};
            }
            for(int i = 0; i < items1.length; i++)
            {
                adapter.add(items1[i].toString());
            }
            menuList.setAdapter(adapter);
            menuList.setOnItemClickListener(new VoiceMessageMenuListener(activity, message2));
        }
        else if(type == 3)
        {
            adapter.clear();
            // Location menus always show both items, whatever the send flag.
            CharSequence[] items1 = {activity.getResources().getString(R.string.dd_location_view),
                    activity.getResources().getString(R.string.chat_option_delete_location),};
            for(int i = 0; i < items1.length; i++)
            {
                adapter.add(items1[i].toString());
            }
            menuList.setAdapter(adapter);
            menuList.setOnItemClickListener(new MapMessageMenuListener(activity, message2));
        }
    }

    // Posts message 6 but, unlike the upload helpers, no message 16 before saving with flag
    // argument 1.
    public static void saveAndNotify(SingleChatActivity activity, MessageEntity entity)
    {
        if(chatHandler != null) chatHandler.obtainMessage(6).sendToTarget();
        MessageDao.saveMessage(entity, activity.userId, activity.selfActivity, 1);
    }

    public static void openImage(SingleChatActivity activity, String url)
    {
        activity.openImagePager(url);
    }

    public static boolean isRecordTooShort(SingleChatActivity activity)
    {
        return activity.recordTooShort;
    }

    // sendMessageToServer can sleep for up to about 15 s in total, so call this only from a worker
    // thread.
    public static boolean sendMessageSync(SingleChatActivity activity, MessageEntity entity, String tmSession)
    {
        return activity.sendMessageToServer(entity, tmSession);
    }

    public static LinearLayout getBottomLayout(SingleChatActivity activity)
    {
        return activity.voiceRecordLayout;
    }

    // Epoch milliseconds as a decimal string, the same form used for the dates set on new entities
    // here.
    public static String currentTimeString()
    {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String setAudioDir(SingleChatActivity activity, String dir)
    {
        activity.audioDir = dir;
        return dir;
    }

    // Here arg1 is one past the index in messages, so arg1 = 5 reads messages[4]. clickedItem 1
    // opens the image pager, 2 downloads on a new thread and 3 opens the map; any other value does
    // nothing.
    public static void handleItemMenuAction(SingleChatActivity activity, Message message, int clickedItem)
    {
        MessageEntity entity = activity.messages.get(message.arg1 - 1);
        if(clickedItem == 1)
        {
            activity.openImagePager(entity.getUrl());
        }
        else if(clickedItem == 2)
        {
            Object obj = message.obj;
            new Thread(new MessageDownloadTask(activity, entity)).start();
        }
        else if(clickedItem == 3)
        {
            GetAddrActivity.ViewHolder.openMap(activity.selfActivity, entity.getLocation());
        }
    }

    public static void persist(SingleChatActivity activity, MessageEntity entity)
    {
        // Removes the entity from the stored messages of the logged-in user.
        MessageDao.deleteMessage(entity, activity.userId, activity.selfActivity);
    }

    // Posts message 16 with the entity and then 6, saves the entity, then uploads the file at
    // chatImgDir + path. The path also serves as the remote name, with type 163, the same type
    // that openImagePager passes.
    public static void uploadPhoto(SingleChatActivity activity, MessageEntity entity, String tmSession)
    {
        String path = entity.getPath();
        Message message = new Message();
        message.what = 16;
        message.obj = entity;
        if(chatHandler != null)
        {
            chatHandler.sendMessage(message);
        }
        if(chatHandler != null)
        {
            chatHandler.obtainMessage(6).sendToTarget();
        }
        MessageDao.saveMessage(entity, activity.userId, activity.selfActivity, 1);
        new FileUploader().upload(new File(AppConstants.chatImgDir + entity.getPath()), path, 163,
                new PhotoUploadCallback(activity, entity, tmSession));
    }

    public static String getChatName(SingleChatActivity activity)
    {
        return activity.chatName;
    }

    public static String getSelfNickName(SingleChatActivity activity)
    {
        return activity.selfNickName;
    }

    public static LinearLayout getTextInputLayout(SingleChatActivity activity)
    {
        return activity.textInputLayout;
    }

    public static MessageEntity setPendingEntity(SingleChatActivity activity, MessageEntity entity)
    {
        activity.pendingEntity = entity;
        return entity;
    }

    public static String setAudioFileName(SingleChatActivity activity, String fileName)
    {
        activity.audioFileName = fileName;
        return fileName;
    }

    /** Adds a location message to the list, stores it and sends it unless the location is empty */
    static void sendLocationMessage(SingleChatActivity activity, MessageEntity entity, String tmSession)
    {
        // The entity is posted while holding lock; the save and the send that follow run outside
        // it.
        synchronized(lock)
        {
            if(chatHandler != null)
            {
                chatHandler.obtainMessage(16, entity).sendToTarget();
            }
        }
        if(chatHandler != null)
        {
            chatHandler.obtainMessage(6).sendToTarget();
        }
        MessageDao.saveMessage(entity, activity.userId, activity.selfActivity, 1);
        boolean sendflag = false;
        try
        {
            // The location has the form "flag,lon,lat", so substring(2) drops the two-character
            // prefix. For "1,116.3,39.9" the rest is "116.3,39.9", the message is sent, and the
            // flag becomes 2 on success or 1 on failure; "0.0,0.0" is never sent and gets 1. An
            // empty location throws here, so the catch skips the flag update.
            entity.setSendFlag((!entity.getLocation().substring(2).equals("0.0,0.0")
                    ? activity.sendMessageToServer(entity, tmSession) : sendflag) ? 2 : 1);
            if(chatHandler != null)
            {
                // Message 15 is posted after the flag changes and before the stored flag is
                // updated.
                chatHandler.sendEmptyMessage(15);
            }
            MessageDao.updateSendFlag(entity, activity.userId, activity.selfActivity);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static LinearLayout getVoiceSendLayout(SingleChatActivity activity)
    {
        return activity.voiceSendLayout;
    }

    // Resends a stored photo. The flag is set to 3 while holding lock, message 15 is posted, and
    // PhotoResendTask uploads chatImgDir + path on the shared pool.
    public static void uploadInBackground(SingleChatActivity activity, MessageEntity entity, String tmSession)
    {
        String path = entity.getPath();
        entity.getUrl();
        File file = new File(AppConstants.chatImgDir + path);
        synchronized(lock)
        {
            entity.setSendFlag(3);
        }
        Message message = new Message();
        message.what = 15;
        if(chatHandler != null)
        {
            chatHandler.sendMessage(message);
        }
        file.getPath();
        ExecutorHolder executorHolder = ExecutorHolder.getInstance();
        PhotoResendTask task = new PhotoResendTask(activity, file, path, entity, tmSession);
        // The shared cached thread pool is created on first use; the same pattern appears in
        // onClick, uploadAudioDirect and PhotoImportTask.
        if(executorHolder.executorService == null)
        {
            executorHolder.executorService = Executors.newCachedThreadPool();
        }
        executorHolder.executorService.execute(task);
    }

    public static ClipboardManager getClipboardManager(SingleChatActivity activity)
    {
        return activity.clipboardManager;
    }

    public static int getChatId(SingleChatActivity activity)
    {
        return activity.chatId;
    }

    public static LinearLayout getVoiceLayout(SingleChatActivity activity)
    {
        return activity.voiceLayout;
    }

    public static int resetRecordState(SingleChatActivity activity)
    {
        activity.recordState = 1;
        return 1;
    }

    public static AudioPlayer getAudioRecorder(SingleChatActivity activity)
    {
        return activity.audioRecorder;
    }

    public static TextView getVoiceHintText(SingleChatActivity activity)
    {
        return activity.voiceHintText;
    }

    public static LinearLayout getRecordPanel(SingleChatActivity activity)
    {
        return activity.voiceTipLayout;
    }

    // Same resend sequence as uploadInBackground, but the entity's path is used as a full file
    // path with no chatImgDir prefix, and SendFileTask does the work.
    public static void uploadAudioDirect(SingleChatActivity activity, MessageEntity entity, String tmSession)
    {
        File file = new File(entity.getPath());
        synchronized(lock)
        {
            entity.setSendFlag(3);
        }
        Message message = new Message();
        message.what = 15;
        if(chatHandler != null)
        {
            chatHandler.sendMessage(message);
        }
        ExecutorHolder executorHolder = ExecutorHolder.getInstance();
        SendFileTask task = new SendFileTask(activity, file, entity, tmSession);
        if(executorHolder.executorService == null)
        {
            executorHolder.executorService = Executors.newCachedThreadPool();
        }
        executorHolder.executorService.execute(task);
        new StringBuilder("uri:").append(file);
    }

    public static boolean isForeground(SingleChatActivity activity)
    {
        return activity.foreground;
    }

    public static void resetRecordUi(SingleChatActivity activity)
    {
        activity.resetVoiceUi();
    }

    public static String getAudioDir(SingleChatActivity activity)
    {
        return activity.audioDir;
    }

    public static String getAudioFileName(SingleChatActivity activity)
    {
        return activity.audioFileName;
    }

    public static long getRecordEndTime(SingleChatActivity activity)
    {
        return activity.recordEndTime;
    }

    public static long getRecordStartTime(SingleChatActivity activity)
    {
        return activity.recordStartTime;
    }

    public static ArrayList<MessageEntity> getMessages(SingleChatActivity activity)
    {
        return activity.messages;
    }

    public static int getAudioLength(SingleChatActivity activity)
    {
        return activity.audioLength;
    }

    public static VoiceLevelPoller getRecordRunnable(SingleChatActivity activity)
    {
        return activity.recordRunnable;
    }

    public static Handler getMainHandler(SingleChatActivity activity)
    {
        return activity.mainHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        // selfActivity and userId must be set before reloadChat, which uses them for the DAO and
        // the preferences file name.
        selfActivity = this;
        userId = ChanceApplication.getLoginId();
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        chatLayout = (ChatRelativeLayout)findViewById(R.id.chatRootLayout);
        titleText = (TextView)findViewById(R.id.txt_chatDetailHead);
        backButton = (ImageView)findViewById(R.id.btnBack);
        placeholderImage = (ImageView)findViewById(R.id.imgHead);
        messageList = (PullLoadListView)findViewById(R.id.dynlist);
        addPhotoButton = (ImageView)findViewById(R.id.addphoto);
        addLocationButton = (ImageView)findViewById(R.id.addlocation);
        inputEdit = (EditText)findViewById(R.id.chatInputEdit);
        voiceButton = (Button)findViewById(R.id.chatVoiceButton);
        sendButton = (Button)findViewById(R.id.chatSendButton);
        // Bound to the same view id as voiceButton, so the visibility check in onTouchEvent reads
        // that button.
        textToggleButton = (Button)findViewById(R.id.chatVoiceButton);
        voiceTipLayout = (LinearLayout)findViewById(R.id.dialogLinear);
        volumeIcon = (ImageView)findViewById(R.id.imageVolume);
        textInputLayout = (LinearLayout)findViewById(R.id.sendLinear);
        voiceLayout = (LinearLayout)findViewById(R.id.recordLinear);
        voiceRecordLayout = (LinearLayout)findViewById(R.id.voiceToLinear);
        voiceSendLayout = (LinearLayout)findViewById(R.id.recriverLinear);
        scrollToBottomView = (RelativeLayout)findViewById(R.id.scrollToBottom);
        voiceHintText = (TextView)findViewById(R.id.textRecord);
        addPhotoButton.setOnClickListener(this);
        addLocationButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        scrollToBottomView.setOnClickListener(this);
        // chatName has not been read yet at this point; reloadChat sets the title again after
        // reading the intent.
        titleText.setText(chatName);
        placeholderImage.setVisibility(View.INVISIBLE);
        audioRecorder = new AudioPlayer(getApplicationContext());
        inputEdit.setOnTouchListener(new SingleChatTouchListener(this));
        messageList.setonRefreshListener(new SingleChatRefreshListener(this));
        messageList.setOnTouchListener(new MessageListTouchListener(this));
        voiceButton.setOnTouchListener(new VoiceButtonTouchListener(this));
        // Voice recording is driven by its touch listener and onTouchEvent, not by clicks.
        voiceButton.setClickable(false);
        actionTitles = new String[] {getResources().getString(R.string.chat_action_delete),
                getResources().getString(R.string.chat_action_copy_text)};
        // Runs last because it needs titleText and messageList to be already bound.
        reloadChat();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back first closes any open panel of the chat layout and is consumed; only when
            // hidePanels returns false does the activity handle it.
            if(chatLayout.hidePanels()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent must come first so reloadChat reads the new extras. reloadChat also sets
        // firstResume, so the following onResume loads the new chat.
        setIntent(intent);
        reloadChat();
    }

    @Override
    protected void onStart()
    {
        // The window background is set before super.onStart; onStop clears it again.
        GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // From here on, background posts reach this instance's handler.
        chatHandler = handler;
        if(listState != null)
        {
            messageList.onRestoreInstanceState(listState);
        }
        // Only the first resume after a reloadChat loads history, so returning from the photo
        // picker does not reload the list.
        if(firstResume)
        {
            firstResume = false;
            initialLoad = true;
            CommonUtils.executeTask(new InitialLoadTask(selfActivity, userId, chatId));
        }
        // drafts.get returns null when this chat has no draft, and that null goes to formatDraft
        // unchanged.
        inputEdit.setText(DraftManager.getInstance().formatDraft(selfActivity, drafts.get(chatId)));
        isPaused = false;
        foreground = true;
        if(notificationManager != null)
        {
            notificationManager.cancel(1);
        }
        // The whitelist entry for this chat is removed by its id as a string.
        ChanceApplication.whitelist.remove("" + chatId);
    }
    
    // Resets state for the chat named by the intent. The intent must carry a "notification"
    // bundle; if it is missing, bundle is null and the next line throws.
    private void reloadChat()
    {
        initialLoad = true;
        canLoadMore = true;
        firstResume = true;
        Bundle bundle = getIntent().getBundleExtra("notification");
        chatId = bundle.getInt("RecvID");
        chatName = bundle.getString("NickName");
        if(TextUtils.isEmpty(chatName))
        {
            chatName = NeighborInfoDao.getNickName(selfActivity, chatId);
        }
        // The preferences file is named after the logged-in user's id, so nicknames are kept per
        // account.
        final SharedPreferences prefs = selfActivity.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE);
        selfNickName = prefs.getString("nickname", "");
        // An empty stored nickname falls back to the one NeighborInfoDao returns for the user.
        if(selfNickName == null || selfNickName.equals(""))
        {
            selfNickName = NeighborInfoDao.getNickName(selfActivity, userId);
        }
        titleText.setText(chatName);
        // The list is cleared before the new adapter is attached, so the old chat is never shown
        // under the new title.
        synchronized(lock)
        {
            messages.clear();
        }
        adapter = new ChatMessageAdapter(this, messageList, messages, userId);
        messageList.setAdapter(adapter);
        listState = null;
        inputMethodManager = (InputMethodManager)getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // ScoreUpdateTask runs on its own plain thread for each reload.
        new Thread(new ScoreUpdateTask(this)).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // When voiceButton is GONE, the voice gesture logic is skipped entirely.
        if(textToggleButton.getVisibility() == View.GONE)
        {
            return super.onTouchEvent(event);
        }
        int screenWidth = ChanceApplication.getScreenLongSide();
        int keyheight = screenWidth << 2;
        // keyheight is four fifths of the screen's long side: 1280 gives 5120 / 5 = 1024. A
        // release above that y value cancels the recording.
        keyheight = keyheight / 5;
        int[] btnLoc = new int[2];
        voiceButton.getLocationInWindow(btnLoc);
        // The y of the button's top in the window minus its layout height; presses below this line
        // and right of the button's left edge can start recording.
        int height_voice_bottom = btnLoc[1] - voiceButton.getLayoutParams().height;
        int width_voice_bottom = btnLoc[0];
        int[] containerLoc = new int[2];
        voiceLayout.getLocationInWindow(containerLoc);
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(recordState == 1)
            {
                // Without external storage a toast is shown and the event is reported as not
                // handled.
                if(!Environment.getExternalStorageDirectory().exists())
                {
                    CustomToast.makeToast(selfActivity, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                    return false;
                }
                if(event.getY() > height_voice_bottom && event.getX() > width_voice_bottom)
                {
                    audioDir = AppConstants.chatAudioDir;
                    // The name carries a timestamp to the second, so each recording gets a new
                    // file in the chat audio directory.
                    audioFileName = "audio"
                            + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    voiceTipLayout.setVisibility(View.VISIBLE);
                    voiceRecordLayout.setVisibility(View.VISIBLE);
                    textInputLayout.setVisibility(View.GONE);
                    voiceSendLayout.setVisibility(View.GONE);
                    mainHandler.postDelayed(new ChatVisibilityTask(this), 300L);
                    voiceLayout.setVisibility(View.GONE);
                    voiceHintText.setText(R.string.dd_huachu_quxiao_fasong);
                    recordStartTime = System.currentTimeMillis();
                    // Any playback is stopped and every message is marked not playing, so no item
                    // shows as playing while recording.
                    audioRecorder.stopPlayback();
                    synchronized(lock)
                    {
                        for(int i = 0; i < messages.size(); i++)
                        {
                            messages.get(i).setPlay(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    audioRecorder.toggleRecording(selfActivity, chatHandler, audioDir,
                            audioFileName);
                    // Level polling starts 300 ms after recording; state 2 then makes the next
                    // ACTION_UP end the recording.
                    mainHandler.postDelayed(recordRunnable, 300L);
                    recordState = 2;
                }
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(recordState == 2)
            {
                float upTmp = event.getY();
                int hl = voiceLayout.getHeight();
                // Sliding above keyheight before release cancels: the UI is reset, the partial
                // file is deleted if present and the path fields are emptied.
                if(event.getY() < keyheight)
                {
                    voiceTipLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.GONE);
                    resetVoiceUi();
                    recordState = 1;
                    final File tmpFile = new File(audioDir + audioFileName);
                    if(tmpFile.exists())
                    {
                        tmpFile.delete();
                    }
                    audioDir = "";
                    audioFileName = "";
                }
                else
                {
                    recordEndTime = System.currentTimeMillis();
                    textInputLayout.setVisibility(View.GONE);
                    recordState = 1;
                    // Whole seconds, truncated: a 900 ms hold gives 0 and is treated as too short,
                    // while 1500 ms gives 1 and goes on.
                    int recordTime = (int)((recordEndTime - recordStartTime) / 1000);
                    resetVoiceUi();
                    if(recordTime <= 0)
                    {
                        recordTooShort = true;
                        voiceRecordLayout.setVisibility(View.GONE);
                        textInputLayout.setVisibility(View.GONE);
                        voiceSendLayout.setVisibility(View.VISIBLE);
                        // The too-short notice stays up and ChatViewHider runs 300 ms later;
                        // returning false skips the layout toggle below.
                        mainHandler.postDelayed(new ChatViewHider(this), 300L);
                        return false;
                    }
                    else if(voiceTipLayout.getVisibility() == View.VISIBLE)
                    {
                        if(chatHandler != null)
                        {
                            // Message 18 is posted only when the recording panel is still visible
                            // at release.
                            chatHandler.sendEmptyMessage(18);
                        }
                        voiceTipLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        // For any touch above the button line, the finger's height picks the visible row:
        // voiceLayout above keyheight, the text row below it.
        if(event.getY() < height_voice_bottom)
        {
            if(event.getY() < keyheight)
            {
                voiceLayout.setVisibility(View.VISIBLE);
                textInputLayout.setVisibility(View.GONE);
            }
            else
            {
                voiceLayout.setVisibility(View.GONE);
                textInputLayout.setVisibility(View.VISIBLE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isPaused = true;
        foreground = false;
        // Saved here and restored in onResume, unless reloadChat clears it in between.
        listState = messageList.onSaveInstanceState();
        // The old draft is removed first, so emptying the input also deletes the saved draft.
        drafts.remove(chatId);
        if(!inputEdit.getText().toString().equals(""))
        {
            drafts.put(chatId, inputEdit.getText().toString());
        }
    }
    
    @Override
    protected void onStop()
    {
        // The window background is cleared before super.onStop, matching onStart, which set it
        // before super.onStart.
        getWindow().setBackgroundDrawable(null);
        super.onStop();
        // Playback stops when the screen is no longer visible, and every item's playing flag is
        // cleared so the list does not show stale playing icons.
        audioRecorder.stopPlayback();
        synchronized(lock)
        {
            for(int i = 0; i < messages.size(); i++)
            {
                messages.get(i).setPlay(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        isPaused = false;
        // Setting the static handler to null makes later worker posts no-ops for this screen.
        chatHandler = null;
        synchronized(lock)
        {
            messages.clear();
        }
        listState = null;
        inputMethodManager = null;
        notificationManager = null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        super.onActivityResult(requestCode, resultCode, result);
        // Request code 1 is the one used when the photo picker is started from onClick.
        if(resultCode == RESULT_OK && requestCode == 1)
        {
            ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
            // The picker returns its choice as a serializable list of ImageItem under "photos";
            // PhotoImportTask copies and sends them off the main thread.
            photos = (ArrayList<ImageItem>)result.getSerializableExtra("photos");
            CommonUtils.executeTask(new PhotoImportTask(selfActivity, photos));
        }
    }
    
    @Override
    public void onClick(View view)
    {
        System.out.println("点击了屏幕onClick");
        if(view == sendButton)
        {
            String sendinfo = inputEdit.getText().toString();
            // The input is cleared before the check, so even an empty send leaves the field empty.
            inputEdit.setText("");
            // Only the exact empty string is refused; text made only of spaces is still sent.
            if(sendinfo.equals(""))
            {
                CustomToast.makeToast(selfActivity, R.string.chat_empty_msg, Toast.LENGTH_SHORT).show();
            }
            else
            {
                ExecutorHolder executorHolder = ExecutorHolder.getInstance();
                // The text is built into a message and sent on the shared pool, never on the UI
                // thread.
                SendMessageRunnable runnable1 = new SendMessageRunnable(this, sendinfo);
                if(executorHolder.executorService == null)
                {
                    executorHolder.executorService = Executors.newCachedThreadPool();
                }
                executorHolder.executorService.execute(runnable1);
            }
        }
        else if(view == addPhotoButton)
        {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
			// Type 1 and request code 1 tie the picker's result to onActivityResult.
			intent.putExtra("type", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1);
        }
        else if(view == addLocationButton)
        {
            MessageEntity entity = new MessageEntity();
            entity.setChatID(chatId);
            entity.setChatName(chatName);
            entity.setType(3);// 3是位置
            entity.setDate(String.valueOf(System.currentTimeMillis()));
            entity.setFromID(userId);
            entity.setToID("" + chatId);
            entity.setMapUrl("");
            // The entity starts in flag 3; sendLocationMessage later sets 2 or 1 after trying to
            // send.
            entity.setSendFlag(3);// 此处表示正在发送
            entity.setAudio_timelen(audioLength);
            entity.setGroupFlag(0);
            // The location stays empty until LocationSendTask fills in "flag,lon,lat".
            entity.setLocation("");
            entity.setMsgID(System.currentTimeMillis());
            ConfirmDialog confirmDialog = new ConfirmDialog(selfActivity);
            //发送地址
            confirmDialog.messageView.setText(R.string.dd_sure_send_message);
            // Confirming hands the prepared entity to SendTaskClickListener; cancelling only
            // dismisses the dialog.
            confirmDialog.confirmButton.setOnClickListener(new SendTaskClickListener(this, entity,confirmDialog));
            confirmDialog.cancelButton.setOnClickListener(new ChatDialogDismissListener(this,confirmDialog));
        }
        else if(view == backButton)
        {
            finish();
        }
        else if(view == scrollToBottomView)
        {
            messageList.smoothScrollBy(0, 0);
            // Selects the last row, which brings the newest message into view.
            messageList.setSelection(messageList.getCount() - 1);
        }
    }
    
    // Opens the pager for one chat image, passing the image directory, the url, the peer id and
    // the image type 163.
    private void openImagePager(String url)
    {
        Intent intent = new Intent(this, ChatImagePager.class);
        intent.putExtra("hasBig", AppConstants.chatImgDir);
        intent.putExtra("url", url);
        intent.putExtra("targetID", chatId);
        intent.putExtra(AppConstants.imgTypeKey, 163);
        startActivity(intent);
    }
    
    private void resetVoiceUi()
    {
        // Both pending runnables are removed before the tip panel is hidden 200 ms later and the
        // icon goes back to the idle frame.
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.removeCallbacks(recordRunnable);
        final Handler tmpHandler = mainHandler;
        HideVoiceTipRunnable runnable = new HideVoiceTipRunnable(this);
        tmpHandler.postDelayed(runnable, 200L);
        volumeIcon.setImageResource(R.drawable.record_animate_01);
    }

    // Returns true only if one of at most two sendChatMessage calls returns true; an exception,
    // including a toID that is not an integer, yields false.
    private boolean sendMessageToServer(MessageEntity entity, String tmSession)
    {
        boolean sentFlag = false;
        int count = 0;
        try
        {
            if(ClientService.isNetworkConnected())
            {
                // Asks the service to reconnect only when the network is up, the connection
                // is down and the service's handler exists. Otherwise the send below is tried at
                // once.
                if(!ChanceApplication.getAccountInfo().isReady() && ClientService.uiHandler != null)
                {
                    ClientService.uiHandler.sendEmptyMessage(162);
                    // wait up to 10 x 500 ms for the connection
                    while(!ChanceApplication.getAccountInfo().isReady() && count < 10)
                    {
                        Thread.sleep(500L);
                        count++;
                    }
                }
                sentFlag = ChanceApplication.getAccountInfo().sendChatMessage(
                        Integer.valueOf(entity.getToID()).intValue(), entity.toString(),
                        tmSession);
                // A failed first send is retried once after a fixed 10 s pause, so one call can
                // block for up to about 15 s in all.
                if(!sentFlag)
                {
                    Thread.sleep(10000L);
                    sentFlag = ChanceApplication.getAccountInfo().sendChatMessage(
                            Integer.valueOf(entity.getToID()).intValue(), entity.toString(),
                            tmSession);
                }
            }
            else
            {
                // With no network nothing is sent, and a toast is posted to the UI
                // thread because this method runs on a worker.
                runOnUiThread(new ChatToastRunnable3(this));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return sentFlag;
    }

    // Gets the current location with a progress dialog shown, then sends it through
    // sendLocationMessage using the entity built in onClick.
    public final class LocationSendTask extends AsyncTask
    {
        private MessageEntity entity;
          
        private String payload;
        
        public Dialog progressDialog;
          
        public LocationSendTask(MessageEntity entity, String payload)
        {
            this.entity = entity;
            this.payload = payload;
        }

        public SingleChatActivity getActivity()
        {
            return SingleChatActivity.this;
        }
        
        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is created and shown on the UI thread before the background step and
            // cannot be dismissed by touching outside it.
            progressDialog = LoadingDialogs.DialogFactory.createDialog(SingleChatActivity.getActivity(SingleChatActivity.this), SingleChatActivity.this.getResources().getString(R.string.location_getting_location));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        
        @Override
        protected final Object doInBackground(Object[] params)
        {
            return locateAndSend();
        }
        
        @Override
        protected final void onPostExecute(Object obj)
        {
            super.onPostExecute((Void)obj);
            // The dialog is dismissed whether or not a location was found or sent.
            progressDialog.dismiss();
        }
        
        /**
         * A missing location, or latitude and longitude both 0.0, only posts a failure runnable;
         * otherwise the text is built and sent on this worker thread.
         */
        private Void locateAndSend()
        {
            try
            {
                CLocation location = ChanceApplication.getAccountInfo().getLocation();
                if(location == null
                        || (location.getLatitude() == 0.0 && location.getLongtitude() == 0.0))
                {
                    SingleChatActivity.this.runOnUiThread(new LocationFailedRunnable(this));
                }
                else
                {
                    SingleChatActivity.this.runOnUiThread(new LocatingToastRunnable(this));
                    StringBuffer sb = new StringBuffer();
                    // The prefix is "1," when the location is not hidden and "0," when it is;
                    // sendLocationMessage strips these two characters.
                    if(!ChanceApplication.getAccountInfo().isLocationHidden())
                    {
                        sb.append("1,");
                    }
                    else
                    {
                        sb.append("0,");
                    }
                    // Longitude comes before latitude: with lon 116.3 and lat 39.9 and the
                    // location shown, the text is "1,116.3,39.9".
                    sb.append(location.getLongtitude() + "," + location.getLatitude());
                    new StringBuilder("经纬度：").append(sb);
                    // The same text is stored as both the map url and the location.
                    this.entity.setMapUrl(sb.toString());
                    this.entity.setLocation(sb.toString());
                    SingleChatActivity.sendLocationMessage(SingleChatActivity.this, this.entity, this.payload);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            return null;
        }

    }

    // Copies the picked photos into the chat image directory in the background, then creates and
    // queues one outgoing image message per saved copy.
    public final class PhotoImportTask extends AsyncTask
    {
        private Dialog progressDialog;
        public SingleChatActivity activity;
        private ArrayList<ImageItem> photos;
          
        public PhotoImportTask(SingleChatActivity activity, ArrayList<ImageItem> photos)
        {
            this.activity = activity;
            this.photos = photos;
            // The dialog is built in the constructor, so the task must be created where a window
            // context is available; onPreExecute shows it.
            progressDialog = LoadingDialogs.DialogFactory.createDialog(activity, activity.getResources().getString(R.string.chat_photo_processing));
        }
        
        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            if(progressDialog != null && !progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
        
        @Override
        protected final Object doInBackground(Object[] params)
        {
            return savePhotos();
        }
        
        @Override
        protected final void onPostExecute(Object obj)
        {
            ArrayList<String> photoNames = (ArrayList<String>)obj;
            super.onPostExecute(photoNames);
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // Only names of photos that were actually saved reach this loop; if none were saved,
            // no message is created.
            if(photoNames != null)
            {
                for(int i = 0; i < photoNames.size(); i++)
                {
                    String photoName = photoNames.get(i);
                    MessageEntity entity = new MessageEntity();
                    entity.setChatID(SingleChatActivity.this.chatId);
                    entity.setChatName(SingleChatActivity.this.chatName);
                    entity.setPath(photoName);
                    // The saved UUID serves as both the local path under chatImgDir and the url.
                    entity.setUrl(photoName);
                    entity.setType(1);
                    entity.setDate(SingleChatActivity.currentTimeString());
                    entity.setFromID(SingleChatActivity.this.userId);
                    entity.setToID("" + SingleChatActivity.this.chatId);
                    entity.setSendFlag(3);
                    entity.setMsgID(System.currentTimeMillis());
                    entity.setGroupFlag(0);
                    ExecutorHolder executorHolder = ExecutorHolder.getInstance();
                    // Each entity, already in flag 3, is handed to ResendMessageTask3 on the
                    // shared pool.
                    ResendMessageTask3 resendMessageTask = new ResendMessageTask3(this, entity);
                    if(executorHolder.executorService == null)
                    {
                        executorHolder.executorService = Executors.newCachedThreadPool();
                    }
                    executorHolder.executorService.execute(resendMessageTask);
                    try
                    {
                        // msgID comes from the clock, so the 10 ms pause keeps consecutive photos
                        // in one batch from getting the same millisecond value.
                        Thread.sleep(10);
                    }
                    catch(Exception e2)
                    {
                    }
                }
            }
        }
        
        /**
         * Returns the UUID names of the photos whose full-size copy was saved; a photo that throws
         * is skipped silently and the rest still go through.
         */
        private ArrayList<String> savePhotos()
        {
            ArrayList<String> uuids = new ArrayList<String>();
            for(int i = 0; i < photos.size(); i++)
            {
                try
                {
                    String uuid = UUID.randomUUID().toString();
                    Bitmap photoBitmap = BitmapUtils.loadRotatedDrawable(photos.get(i).path).getBitmap();
                    boolean saved = BitmapUtils.saveBitmapChecked(photoBitmap, AppConstants.chatImgDir, uuid);
                    // The thumbnail is generated from the copy in chatImgDir, whether or not
                    // saveBitmapChecked reported success.
                    BitmapUtils.saveThumbnail(AppConstants.chatImgDir, AppConstants.thumbDir, uuid);
                    if(saved) uuids.add(uuid);
                    // The decoded bitmap is recycled after each photo, so only one full bitmap is
                    // held at a time.
                    if(photoBitmap != null && !photoBitmap.isRecycled()) photoBitmap.recycle();
                        
                }
                catch(Exception e)
                {
                    
                }
            }
            return uuids;
        }
        
    }

    // Loads an older page of messages and inserts it at the top of the list, keeping the message
    // that was first in view.
    public final class HistoryLoadTask extends AsyncTask
    {
        private SingleChatActivity activity;
          
        private int limit;
          
        private int startId;
          
        private String keyword;
        
        public HistoryLoadTask(SingleChatActivity activity, int firstMessageId, int pageSize,
                String keyword)
        {
            this.activity = activity;
            this.limit = pageSize;
            this.startId = firstMessageId;
            this.keyword = keyword;
        }
        
        @Override
        protected final Object doInBackground(Object[] params)
        {
            // Up to limit messages before startId that match keyword, read off the UI thread.
            return MessageDao.loadMessagesBefore(this.activity, this.startId, this.limit, this.keyword, 0);
        }
        
        @Override
        protected final void onPostExecute(Object obj)
        {
            ArrayList<MessageEntity> messages = (ArrayList<MessageEntity>)obj;
            super.onPostExecute(messages);
            PullLoadListView view = SingleChatActivity.getMessageList(SingleChatActivity.this);
            // State 3 and updateHeader end the pull-to-load header before the rows change.
            view.state = 3;
            view.updateHeader();
            synchronized(SingleChatActivity.getLock())
            {
                int size = SingleChatActivity.getMessages(SingleChatActivity.this).size();
                SingleChatActivity.getMessages(SingleChatActivity.this).addAll(0, messages);
                SingleChatActivity.getAdapter(SingleChatActivity.this).notifyDataSetChanged();
                // The old first row moves to index new size minus old size: with 20 messages and
                // 15 loaded the size becomes 35, and selecting 15 keeps that message at the top.
                SingleChatActivity.getMessageList(SingleChatActivity.this).setSelection(
                        SingleChatActivity.getMessages(SingleChatActivity.this).size() - size);
            }
            // Another page can be requested only after this one has been inserted.
            canLoadMore = true;
        }
    }

    // Loads the stored conversation between the logged-in user and the peer when the screen first
    // resumes for a chat.
    public final class InitialLoadTask extends AsyncTask
    {
        public SingleChatActivity owner;
          
        public int toId;
        
        public int fromId;
          
        private int page;
        
        public InitialLoadTask(SingleChatActivity activity, int fromId, int recvid)
        {
            this.owner = activity;
            this.toId = recvid;
            this.fromId = fromId;
            this.page = 0;
        }
        
        @Override
        protected final Object doInBackground(Object[] params)
        {
            // Reads from the store on a worker thread with a final argument of 0.
            return MessageDao.loadMessages(this.owner, this.fromId, this.toId, 0);
        }
        
        @Override
        protected final void onPostExecute(Object obj)
        {
            ArrayList<MessageEntity> messages = (ArrayList<MessageEntity>)obj;
            super.onPostExecute(messages);
            synchronized(SingleChatActivity.getLock())
            {
                // The list is replaced rather than appended to, so a reload never duplicates rows.
                SingleChatActivity.getMessages(SingleChatActivity.this).clear();
                SingleChatActivity.getMessages(SingleChatActivity.this).addAll(messages);
                SingleChatActivity.getMessages(SingleChatActivity.this).size();
                SingleChatActivity.getAdapter(SingleChatActivity.this).notifyDataSetChanged();
                // Selecting the position equal to the size, one past the last index, scrolls to
                // the newest message.
                SingleChatActivity.getMessageList(SingleChatActivity.this)
                        .setSelection(SingleChatActivity.getMessages(SingleChatActivity.this).size());
            }
            initialLoad = false;
            // initialLoad turns false before SendMessageTask starts on its own thread, once the
            // list is filled.
            new Thread(new SendMessageTask(this)).start();
        }
    }
}
