/*
 * Runs a foreground service that binds the remote platform service, registers the app's broadcast
 * receivers and keeps worker threads watching the connection. Most state is held in static fields:
 * the remote binder, tokens, login flags, the UI handler and the thread references. Receivers,
 * threads and other classes read and write that state through the static accessors, without
 * needing a service instance. onCreate builds the dependency component, resets stored message
 * state and schedules the Wi-Fi check; onStartCommand binds, registers receivers once and restarts
 * the workers; onDestroy undoes both. loginWithFallback handles a login result: success starts the
 * heartbeat and retry threads through startWorkers, while codes 2, 9 and 10 clear the login and
 * open RecvActivity.
 */
package com.ralnevio.ui.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.service.CCRemoteServiceImpl;
import com.ralnevio.ui.bangbang.BngNoticeRecv;
import com.ralnevio.ui.chat.ChatMsgRev;
import com.ralnevio.ui.event.MainEventRecv;
import com.ralnevio.ui.groupchat.GroupChatMsgRecv;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.place.SightListviewFragment;
import com.ralnevio.ui.receive.AttLoveMarkMeetRecv;
import com.ralnevio.ui.receive.AttLoveMarkRecv;
import com.ralnevio.ui.receive.BlacklistRecv;
import com.ralnevio.ui.receive.DiaryPariseNoticeRecv;
import com.ralnevio.ui.receive.DiaryPushRecv;
import com.ralnevio.ui.receive.DiaryReplyOrAtNoticeRecv;
import com.ralnevio.ui.receive.DiaryShareNoticeRecv;
import com.ralnevio.ui.receive.DiaryWithNoticeRecv;
import com.ralnevio.ui.receive.DisconnectFromServerRecv;
import com.ralnevio.ui.receive.ForceLogoutRecv;
import com.ralnevio.ui.receive.FriendRecv;
import com.ralnevio.ui.receive.LoginTokenRecv;
import com.ralnevio.ui.receive.NbsNotificationRecv;
import com.ralnevio.ui.receive.NbsRecv;
import com.ralnevio.ui.receive.RecvActivity;
import com.ralnevio.ui.receive.VersionUpdateRecv;
import com.ralnevio.ui.shop.TradeRecv;
import com.ralnevio.ui.team.TeamMsgRecv;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.PwdSyncThread;
import unnamed.GroupMsgThread;
import unnamed.TimeTickReceiver;
import unnamed.HandlerRegistry;
import unnamed.AtPersonSideBarListener;
import unnamed.MessageDao;
import unnamed.GroupDbHelper;
import unnamed.SingleChatRefreshListener;
import unnamed.TeamMessageDao;
import unnamed.ClientMessageBridge;
import unnamed.NeighborAvatarCallback;
import unnamed.ReceiverRegistrar;
import unnamed.CciService;
import unnamed.ClientHandler;
import unnamed.StartupWorker;
import unnamed.RemoteServiceConnection;
import unnamed.NetworkChangeReceiver;

/**
 * @功能说明 ：后台服务，绑定远程服务并注册各类消息广播接收器
 */

public class ClientService extends Service {

	private static String LOG_TAG = "ClientService==>";

	private static int statusCode = 0;

	/**
	 * userAccount, the two tokens and loginName are only set and read through the static accessors
	 * below; no method in this class uses them itself.
	 */
	private static String userAccount = null;

	private static String sessionToken = null;
	private static String pushToken = null;

	/**
	 * Binder to the remote service, assigned through setRemoteService. ConnectionMonitor sets it
	 * back to null when a call on it throws. It stays null until binding completes, and
	 * ensureRemoteService polls for that.
	 */
	private static CciService remoteService = null;

	/** 标识是否有待执行的登陆请求 */
	private static boolean loginPending = false;

	private static String loginName = null;

	/**
	 * onStartCommand and onDestroy stop any existing monitor before replacing or dropping it, so
	 * at most one is kept in this field.
	 */
	private static ConnectionMonitor monitorThread = null;
	
	/**
	 * Like loginRetryThread, this is replaced only by startWorkers after a successful login.
	 */
	private static GroupMsgThread heartbeatThread = null;
	
	private static PwdSyncThread loginRetryThread = null;

	/**
	 * Created in onCreate and set to null in onDestroy; every sender in this file checks it for
	 * null before sending.
	 */
	public static ClientHandler uiHandler = null;

	/**
	 * Unlike the other receivers this one is static, so a single instance is shared by every
	 * ClientService instance in the process.
	 */
	private static TeamMsgRecv teamMsgReceiver = new TeamMsgRecv();

	private static ConnectivityManager connectivityManager = null;

	private NbsRecv nbsReceiver = new NbsRecv();

	private AttLoveMarkRecv attLoveMarkReceiver = new AttLoveMarkRecv();

	private ChatMsgRev chatMsgReceiver = new ChatMsgRev();

	private GroupChatMsgRecv groupChatMsgReceiver = new GroupChatMsgRecv();

	private FriendRecv friendReceiver = new FriendRecv();

	private AttLoveMarkMeetRecv attLoveMarkMeetReceiver = new AttLoveMarkMeetRecv();

	private BlacklistRecv blacklistReceiver = new BlacklistRecv();

	// 登录广播接收器
	private LoginTokenRecv loginTokenReceiver = new LoginTokenRecv();

	// 强制下线广播接收器
	private ForceLogoutRecv forceLogoutReceiver = new ForceLogoutRecv();

	private DiaryReplyOrAtNoticeRecv diaryReplyOrAtReceiver = new DiaryReplyOrAtNoticeRecv();

	private BngNoticeRecv bngNoticeReceiver = new BngNoticeRecv();

	private DiaryPariseNoticeRecv diaryPraiseReceiver = new DiaryPariseNoticeRecv();

	private DiaryShareNoticeRecv diaryShareReceiver = new DiaryShareNoticeRecv();

	private DiaryWithNoticeRecv diaryWithReceiver = new DiaryWithNoticeRecv();

	private DiaryPushRecv diaryPushReceiver = new DiaryPushRecv();

	private DisconnectFromServerRecv disconnectReceiver = new DisconnectFromServerRecv();

	private NbsNotificationRecv nbsNotificationReceiver = new NbsNotificationRecv();

	private VersionUpdateRecv versionUpdateReceiver = new VersionUpdateRecv();

	private MainEventRecv mainEventReceiver = new MainEventRecv();

	private TradeRecv tradeReceiver = new TradeRecv();

	/**
	 * Its broadcastManager registers and unregisters the app-internal receivers.
	 * networkChangeReceiver and timeTickReceiver go through the service's own registerReceiver and
	 * unregisterReceiver instead.
	 */
	private ReceiverRegistrar receiverRegistrar = new ReceiverRegistrar(this);

	/** Set by the first onStartCommand, so that a later start does not register a receiver twice. */
	private boolean receiversRegistered = false;

	/**
	 * Its worker thread is replaced on every onStartCommand and is stopped in onDestroy.
	 */
	private ClientMessageBridge keepAliveManager = new ClientMessageBridge(this);

	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Runs the single WifiCheckTask scheduled in onCreate; onDestroy cancels it first.
	 */
	private Timer wifiTimer = null;

	/**
	 * The same instance is passed to every bindService call and to unbindService in onDestroy;
	 * unbinding with a connection that was never bound throws, which is why onDestroy catches that
	 * call.
	 */
	public final RemoteServiceConnection serviceConnection = new RemoteServiceConnection(
			this);

	private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(
			this);

	private TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);

	public static String getUserAccount() {
		return ClientService.userAccount;
	}

	public static String getPushToken() {
		return ClientService.pushToken;
	}

	public static String getSessionToken() {
		return ClientService.sessionToken;
	}

	/**
	 * These setters return the value they store, so a caller can assign and use it in one
	 * expression.
	 */
	public static int setStatusCode(int statusCode) {
		ClientService.statusCode = statusCode;
		return statusCode;
	}

	public static String setUserAccount(String userAccountArg) {
		return ClientService.userAccount = userAccountArg;
	}

	/**
	 * The account name is picked by priority: a non-null username gives flag 1; otherwise a
	 * non-null phone gives flag 2; otherwise no name and flag 0. For example, a null username with
	 * a phone set sends the phone with flag 2, while email always goes in the first call.
	 */
	public static void loginWithFallback(int loginType, String password,
			String username, String phone, String email, ClientService service) {
		int accFlag;
		String accName = null;
		try {

			if (username != null) {
				accName = username;
				accFlag = 1;
			} else if (phone != null) {
				accName = phone;
				accFlag = 2;
			} else {
				accName = null;
				accFlag = 0;
			}

			// A null binder makes this call throw a NullPointerException, which the catch below
			// absorbs, so no worker is started.
			int loginCode = ClientService.remoteService.saveRecordWithTags(
					loginType, accName, password, email, accFlag);

			// Result 0 starts the workers, and 2, 9 or 10 end the login through
			// launchRecvActivity. Any other code triggers one retry with email passed as null. The
			// retry result is handled the same way, except that a second unknown code leads to no
			// action.
			if (loginCode == 0) {
				startWorkers(service);
			}

			else if (loginCode == 2 || loginCode == 0x09 || loginCode == 0x0A) {
				launchRecvActivity(loginCode, service);
			} else {

				// 其他失败码时，不带第四个参数重试一次
				loginCode = ClientService.remoteService
						.saveRecordWithTags(loginType, accName, password,
								null, accFlag);

				if (loginCode == 0) {
					startWorkers(service);
				} else if (loginCode == 2 || loginCode == 0x09
						|| loginCode == 0x0A) {
					launchRecvActivity(loginCode, service);
				}

			}

		} catch (Exception ex) {
			ex.getMessage();
			ex.printStackTrace();
		}

		// Reached on every path, including after an exception, so a finished attempt always leaves
		// loginPending false.
		ClientService.loginPending = false;
	}

	public static void setRemoteService(CciService remoteService) {
		ClientService.remoteService = remoteService;
	}

	public static boolean setLoginPending(boolean loginPending) {
		return ClientService.loginPending = loginPending;
	}

	public static String setSessionToken(String sessionToken) {
		return ClientService.sessionToken = sessionToken;
	}

	/**
	 * Sets the remote flag only when the remote service reports it is not running and no process
	 * named "com.ralnevio.share" is alive. A RemoteException is swallowed.
	 */
	public static void notifyShareService(ClientService service) {
		// The static binder is read once into a local, so a reset to null by ConnectionMonitor
		// cannot land between the null check and the calls below.
		CciService remoteService = getRemoteService();

		// The cast requires the application class to be ChanceApplication. A ClassCastException
		// would not be caught here, since the catch only covers RemoteException.
		ChanceApplication chanceApplication = (ChanceApplication) service
				.getApplication();

		// Does nothing while either the binder or the application is null.
		if (remoteService != null && chanceApplication != null) {
			try {

				if (!remoteService.isRunning()
						&& !chanceApplication
								.isProcessRunning("com.ralnevio.share")) {
					remoteService.setFlag(true);
				}

			} catch (RemoteException rex) {
				rex.getMessage();
			}
		}
	}

	public static int getStatusCode() {
		return ClientService.statusCode;
	}

	public static String setPushToken(String pushToken) {
		return ClientService.pushToken = pushToken;
	}

	public static String setLoginName(String loginName) {
		return ClientService.loginName = loginName;
	}

	public static boolean isLoginPending() {
		return ClientService.loginPending;
	}

	public static String getLoginName() {
		return ClientService.loginName;
	}

	public static String getLogTag() {
		return LOG_TAG;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {

		ChanceApplication chanceApplication = (ChanceApplication) getApplication();
		
		// Builds the app-wide component from a module that wraps the application and stores it on
		// the application, replacing any component built by an earlier creation of this service.
		AppComponent.Builder builder = AppComponent.builder();
		AppModule module = new AppModule(chanceApplication);
		builder.appModule = module;

		chanceApplication.appComponent = builder.build();

		// isNetworkConnected returns false until this static field is set here.
		ClientService.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		ClientService.uiHandler = new ClientHandler(this);

		int loginID = ChanceApplication.getLoginId();

		// The task is scheduled once, to run at once because the Date is now. It reads the "wifi"
		// flag from a preferences file named after the login id; the flag defaults to true when
		// absent.
		Timer timer = wifiTimer = new Timer();

		timer.schedule(new ChanceApplication.WifiCheckTask(
				this,
				getSharedPreferences(String.valueOf(ChanceApplication
						.getLoginId()), MODE_PRIVATE).getBoolean("wifi", true)),
				new Date());

		SingleChatRefreshListener.updateDiaryState(this);

		MessageDao.resetSendingStatus(this);

		TeamMessageDao.resetFailedSendFlags(this, loginID);

		MessageDao.markMessagesRead(this, loginID, 1009, 0);

		// Each cache is reloaded only when it already exists; a cache that is still null is left
		// null.
		if (ChatMsgRev.recentMsgKeys != null) {
			ChatMsgRev.recentMsgKeys = NeighborAvatarCallback
					.queryMessageTexts(this, loginID, 0);
		}

		if (GroupChatMsgRecv.recentMsgKeys != null) {
			GroupChatMsgRecv.recentMsgKeys = NeighborAvatarCallback
					.queryMessageTexts(this, loginID, 1);
		}

		// Both maps are rebuilt from the database for the current login every time the service is
		// created.
		ChanceApplication.setResourceIdMap(GroupDbHelper.getMemberMap(this,
				loginID));

		ChanceApplication.setFieldMap(AtPersonSideBarListener.loadModes(this,
				ChanceApplication.getLoginId()));

		SharedPreferences sharePreferences = getSharedPreferences(
				"app_preference", Context.MODE_PRIVATE);
		// One-time cleanup guarded by a preference flag. The first creation with the flag absent
		// deletes every row under TEAM_AUTH_MSG_URI, because a null selection matches all rows. It
		// then stores the flag with commit, so later creations skip the delete.
		boolean historyFlag = sharePreferences.getBoolean(
				"clean_history_tmAuthMsg", false);

		if (!historyFlag) {

			ContentResolver resolver = getContentResolver();
			resolver.delete(ChanceProvider.TEAM_AUTH_MSG_URI, null, null);
			getSharedPreferences("app_preference",
					Context.MODE_PRIVATE).edit()
					.putBoolean("clean_history_tmAuthMsg", true).commit();
		}

		// The remaining startup work runs on a plain background thread, so onCreate can return
		// without waiting for it.
		new Thread(new StartupWorker(this, this, loginID)).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wifiTimer != null) {
			wifiTimer.cancel();
		}
		// All receivers are unregistered inside one try block in this order, so an exception from
		// one call skips every call after it.
		try {

			if (nbsReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(nbsReceiver);
			}

			if (attLoveMarkReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(attLoveMarkReceiver);
			}

			if (chatMsgReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(chatMsgReceiver);
			}

			if (groupChatMsgReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(groupChatMsgReceiver);
			}

			if (attLoveMarkMeetReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(attLoveMarkMeetReceiver);
			}

			if (friendReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(friendReceiver);
			}

			if (blacklistReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(blacklistReceiver);
			}

			if (forceLogoutReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(forceLogoutReceiver);
			}

			if (loginTokenReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(loginTokenReceiver);
			}

			if (diaryReplyOrAtReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(diaryReplyOrAtReceiver);
			}

			if (bngNoticeReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(bngNoticeReceiver);
			}

			if (diaryPraiseReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(diaryPraiseReceiver);
			}

			if (diaryShareReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(diaryShareReceiver);
			}

			if (diaryWithReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(diaryWithReceiver);
			}

			if (diaryPushReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(diaryPushReceiver);
			}

			if (disconnectReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(disconnectReceiver);
			}

			if (nbsNotificationReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(nbsNotificationReceiver);
			}

			if (versionUpdateReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(versionUpdateReceiver);
			}

			if (mainEventReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(mainEventReceiver);
			}

			if (teamMsgReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(teamMsgReceiver);
			}

			if (tradeReceiver != null) {
				receiverRegistrar.broadcastManager.unregisterReceiver(tradeReceiver);
			}

			if (networkChangeReceiver != null) {
				unregisterReceiver(networkChangeReceiver);
			}

			if (timeTickReceiver != null) {
				unregisterReceiver(timeTickReceiver);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The keep-alive worker's looper is quit through HandlerRegistry before the thread is
		// interrupted. The reference is then cleared, so the next start builds a new worker.
		if (keepAliveManager.worker != null
				&& !keepAliveManager.worker.isInterrupted()) {

			ClientMessageBridge.HandlerThreadWorker jobThread = keepAliveManager.worker;
			HandlerRegistry.quitLooper();
			jobThread.interrupt();
			keepAliveManager.worker = null;
		}

		// running=false ends the loop at its next check, and the interrupt cuts short a sleep in
		// the loop or the poll in ensureRemoteService.
		if (ClientService.monitorThread != null
				&& !ClientService.monitorThread.isInterrupted()) {
			ConnectionMonitor intermediate = ClientService.monitorThread;
			intermediate.running = false;
			intermediate.interrupt();
			ClientService.monitorThread = null;
		}

		// Removes the notification posted by startForeground along with the foreground state.
		stopForeground(true);

		try {
			unbindService(serviceConnection);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Clearing the handler stops the null-checking senders in this file from posting to it
		// after destruction.
		ClientService.uiHandler = null;

		this.stopSelf();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public static CciService getRemoteService() {
		return ClientService.remoteService;
	}

	/**
	 * Returns no binder, so clients can start this service but cannot call into it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs on every start request, so each step here must tolerate repeats: receivers are
	 * registered on the first start only (onDestroy unregisters them), and both worker threads
	 * are torn down and recreated. START_STICKY asks the
	 * system to recreate the service after it is killed. In that case the intent is null.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/**
		 * 设置service为前台服务，提高优先级
		 */
		startForeground(65809, new Notification.Builder(this).build());

		/**
		 * 绑定远程服务
		 */
		bindService(new Intent(getApplicationContext(),
				CCRemoteServiceImpl.class), serviceConnection,
				Service.BIND_AUTO_CREATE);

		// receiversRegistered is set before the first registration. If a registration throws
		// partway, the receivers that remain are not retried on a later start. Each receiver is
		// paired with one exact action string.
		if (!receiversRegistered) try {
			receiversRegistered = true;
			receiverRegistrar.broadcastManager
					.registerReceiver(
							nbsReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							attLoveMarkReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_ATTLOVEMARK_OPER"));

			receiverRegistrar.broadcastManager.registerReceiver(chatMsgReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_CHATMSG"));

			receiverRegistrar.broadcastManager.registerReceiver(groupChatMsgReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_GROUPCHATMSG"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							attLoveMarkMeetReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_ATTLOVEMARK_EVENT"));

			receiverRegistrar.broadcastManager.registerReceiver(friendReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_FRIEND_OPER"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							blacklistReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_BLACKLIST_OPER"));

			
			receiverRegistrar.broadcastManager.registerReceiver(forceLogoutReceiver,
					new IntentFilter(
							"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_FORCE_LOGOUT"));

			receiverRegistrar.broadcastManager.registerReceiver(loginTokenReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_LOGINTOKEN"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							diaryReplyOrAtReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_DIARY_REPLYORAT_NOTICE"));

			receiverRegistrar.broadcastManager.registerReceiver(bngNoticeReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_BANGBANGMSG"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							diaryPraiseReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_DIARY_PRAISE_NOTICE"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							diaryShareReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_DIARY_TRANSFER_NOTICE"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							diaryWithReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_DIARY_WITH_NOTICE"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							diaryPushReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_RECOMM_DIARY_NOTICE"));

			receiverRegistrar.broadcastManager
					.registerReceiver(
							disconnectReceiver,
							new IntentFilter(
									"COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_DISCONNECT_FROM_SERVER"));
			
			receiverRegistrar.broadcastManager.registerReceiver(nbsNotificationReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_FRISTR_EVENT"));
			
			receiverRegistrar.broadcastManager.registerReceiver(versionUpdateReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_CHANCEVER_UPDATE"));
			
			
			receiverRegistrar.broadcastManager.registerReceiver(mainEventReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_ACTIVITYITEM_COMPL_NOTICE"));
			
			
			receiverRegistrar.broadcastManager.registerReceiver(teamMsgReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_TEAMOPERORMSG"));
			
			receiverRegistrar.broadcastManager.registerReceiver(tradeReceiver,
					new IntentFilter("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_TRADEOPER_NOTICE"));
			
			// The two system receivers each have their own try block, so a failure registering one
			// does not stop the other.
			try {

				if (networkChangeReceiver != null) {
					IntentFilter intentFilter = new IntentFilter();
					// Both Wi-Fi state changes and connectivity changes are delivered to the same
					// receiver.
					intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
					intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					registerReceiver(networkChangeReceiver, intentFilter);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try {

				if (timeTickReceiver != null) {
					// ACTION_TIME_TICK arrives once a minute and can only be received by a
					// receiver registered at runtime, as here.
					registerReceiver(timeTickReceiver, new IntentFilter(
							Intent.ACTION_TIME_TICK));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// An existing worker is stopped the same way onDestroy does it, so repeated starts leave
		// one live worker.
		if (keepAliveManager.worker != null
				&& !keepAliveManager.worker.isInterrupted()) {
			
			HandlerRegistry.quitLooper();
			keepAliveManager.worker.interrupt();
			keepAliveManager.worker = null;
			
		}
		
		// The new worker is handed keepAliveManager.service, the service that was given to
		// ClientMessageBridge when it was constructed.
		keepAliveManager.worker = new ClientMessageBridge.HandlerThreadWorker(keepAliveManager.service);
		keepAliveManager.worker.start();
		
		// Any previous monitor is stopped before the replacement is stored, matching the teardown
		// in onDestroy.
		if (ClientService.monitorThread != null
				&& !ClientService.monitorThread.isInterrupted()) {
			ConnectionMonitor intermediate = ClientService.monitorThread;
			intermediate.running = false;
			intermediate.interrupt();
			ClientService.monitorThread = null;
		}
		
		ConnectionMonitor monitorThread = new ConnectionMonitor();
		ClientService.monitorThread = monitorThread;
		// running must be true before start, or run's loop condition fails at once and the thread
		// exits.
		ClientService.monitorThread.running = true;
		ClientService.monitorThread.start();

		return Service.START_STICKY;
	}

	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		
		// Schedules a restart of this service one second after the app's task is removed. It uses
		// an explicit intent limited to this package, wrapped in a one-shot PendingIntent with
		// request code 1.
		Intent restartService = new Intent(getApplicationContext(),this.getClass());
		
		restartService.setPackage(getPackageName());
		
		PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartService,PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		
		// From API 19 the system may defer alarms set with set, so setExact is used there; older
		// versions fire set at the requested time. RTC alarms do not wake a sleeping device.
		if(Build.VERSION.SDK_INT >= 19){
			alarmService.setExact(AlarmManager.RTC, System.currentTimeMillis() + 1000,restartServicePendingIntent);
		} else{
			alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,restartServicePendingIntent);
		}
		
		super.onTaskRemoved(rootIntent);
	}
	/**
	 * Ends the current login and opens RecvActivity carrying the failure code. The extras hold a
	 * fixed message type, the code as the flag and the current login id. The login id is then
	 * zeroed both in memory and in app_preference before the login data is cleared.
	 * FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to launch into.
	 */
	private static void launchRecvActivity(int exitCode, ClientService service) {
		Intent recvIntent = new Intent(service, RecvActivity.class);

		Bundle extras = new Bundle();
		extras.putInt("msgTypeKey", 16779777);
		extras.putInt("msgFlagKey", exitCode);
		// Read here, before setLoginId(0) below clears it.
		extras.putInt("msgUIDKey",
				ChanceApplication.getLoginId());

		ChanceApplication.setLoginId(0);
		
		service.getSharedPreferences(
				"app_preference", Context.MODE_PRIVATE).edit()
				.putInt("loginID", 0).commit();
		
		ChanceApplication.clearLoginData();

		recvIntent.putExtras(extras);

		recvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		service.startActivity(recvIntent);
	}

	/**
	 * Replaces the heartbeat and login-retry threads. Each old thread gets running=false and an
	 * interrupt; the new one gets running=true before start. It then calls isReady2 and refresh on
	 * the binder, and sends 179 to the sight list handler when one is active. Any exception skips
	 * the remaining steps.
	 */
	private static void startWorkers(ClientService  service) {
		
		try {
			
			if (ClientService.heartbeatThread != null) {	
				GroupMsgThread intermediate = ClientService.heartbeatThread;
				intermediate.running = false;
				intermediate.interrupt();
			}
			
			ClientService.heartbeatThread = new GroupMsgThread(service);
			ClientService.heartbeatThread.running = true;
			ClientService.heartbeatThread.start();
			
			if (ClientService.loginRetryThread != null) {			
				PwdSyncThread intermediate = ClientService.loginRetryThread;
				intermediate.running = false;
				intermediate.interrupt();
			}
			
			ClientService.loginRetryThread = new PwdSyncThread(service);
			ClientService.loginRetryThread.running = true;
			ClientService.loginRetryThread.start();
			
			remoteService.isReady2();
			remoteService.refresh();
			
			if (SightListviewFragment.activeHandler != null) {
				SightListviewFragment.activeHandler.sendEmptyMessage(179);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	/** 等待远程服务绑定，超时仍未绑定时重启服务并返回true */
	private boolean ensureRemoteService() {

		boolean flag = false;

		if (ClientService.remoteService == null) {

			bindService(new Intent(getApplicationContext(),
					CCRemoteServiceImpl.class), serviceConnection,
					Service.BIND_AUTO_CREATE);
		}

		int index = 0;

		// Polls at most 7 times at 500 ms, so the wait is about 3.5 seconds at most. An interrupt
		// ends the wait early. When the binder is already set on entry, the method returns false
		// without sleeping.
		while (ClientService.remoteService == null && index < 7) {

			try {
				Thread.sleep(500);
				index++;
			} catch (InterruptedException iex) {
				iex.getMessage();
				iex.printStackTrace();
				break;
			}

		}

		// A true result here also ends ConnectionMonitor's loop, because that loop only continues
		// while this method returns false. If there is no application instance, false is returned
		// even though the binder is still null.
		if (ClientService.remoteService == null) {

			ChanceApplication chanceApplication = ChanceApplication.getInstance();

			if (chanceApplication != null) {
				flag = true;
				chanceApplication.stopServices();
				chanceApplication.startServices();
			}
		}
		return flag;
	}

	/**
	 * Checks Wi-Fi first, then mobile, and returns true when either is CONNECTED. It returns false
	 * when connectivityManager is not yet set, or when getNetworkInfo returns null for both types.
	 */
	public static boolean isNetworkConnected() {
		if (connectivityManager != null) {
			NetworkInfo mobileInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiInfo != null
					&& wifiInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
				return true;
			} else if (mobileInfo != null
					&& mobileInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each pass first calls ensureRemoteService. When a binder is present, it reports the
	 * connection state to the UI handlers and sleeps 5 seconds. When the binder stays null and no
	 * restart happens, the next pass starts after the poll wait alone.
	 */
	final class ConnectionMonitor extends Thread {

		boolean running = false;

		/**
		 * Holds the enclosing service so that ensureRemoteService, an instance method, can be
		 * called from the loop.
		 */
		private ClientService service = ClientService.this;

		@Override
		public final void run() {

			while (running && !currentThread().isInterrupted()
					&& !service.ensureRemoteService()) {

				if (ClientService.getRemoteService() != null) {

					boolean networkConnected = ClientService.isNetworkConnected();
					boolean isConnected = false;

					// A throwing hasData is treated as a dead binder. The static binder and the
					// account info in ChanceApplication are both set to null, so the next
					// ensureRemoteService call binds again.
					try {
						if (ClientService.getRemoteService() != null) {
							isConnected = ClientService.getRemoteService().hasData();
						}
					} catch (Exception ex) {
						ClientService.getLogTag();
						ex.getMessage();

						ClientService.setRemoteService((CciService) null);
						ChanceApplication.setAccountInfo((CciService) null);
					}

					// Example: Wi-Fi up with hasData false sends 178 to the sight list handler and
					// 162 to uiHandler. With both networks down, only 177 is sent and the hasData
					// result is not used.
					if (networkConnected) {

						if (!isConnected) {

							ClientService.getLogTag();

							if (SightListviewFragment.activeHandler != null) {
								SightListviewFragment.activeHandler.sendEmptyMessage(178);
							}

							if (ClientService.uiHandler != null) {
								ClientService.uiHandler.sendEmptyMessage(162);
							}
						}

						// The catch does not restore the interrupted flag, so after an interrupt
						// during this sleep only running=false stops the loop.
						try {
							Thread.sleep(5000);
						} catch (InterruptedException iex) {
							ClientService.getLogTag();
							iex.getMessage();
						}
					} else {

						ClientService.getLogTag();

						if (SightListviewFragment.activeHandler != null) {
							SightListviewFragment.activeHandler.sendEmptyMessage(177);
						}

						try {
							Thread.sleep(5000);
						} catch (InterruptedException iex) {
							ClientService.getLogTag();
							iex.getMessage();
						}
					}
				}
			}
		}
	}

	/**
	 * Each run makes one connectivity check. With a network and a binder whose hasData is false,
	 * it sends 162 to uiHandler. Without a network, it sends 178 to the sight list handler.
	 * Exceptions are caught and the binder is left as it is.
	 */
	public final class NetworkCheckTask extends TimerTask {

		private ClientService service = ClientService.this;

		/**
		 * Kept as a field, so it holds the network result of the latest run.
		 */
		private boolean connected = false;

		@Override
		public final void run() {
			connected = isNetworkConnected();

			try {
				if (connected) {

					ClientService.getLogTag();

					if (ClientService.getRemoteService() != null) {

						boolean data = ClientService.getRemoteService().hasData();

						if (!data) {
							if (ClientService.uiHandler != null) {
								ClientService.uiHandler
										.sendEmptyMessage(162);
							}
						}
					}
				} else {

					ClientService.getLogTag();

					if (SightListviewFragment.activeHandler != null) {
						SightListviewFragment.activeHandler.sendEmptyMessage(178);
					}
				}
			} catch (Exception ex){
				ClientService.getLogTag();
				ex.getMessage();
			}
		}
	}
}
