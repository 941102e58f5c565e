/*
 * Runs a client session against a remote server. HTTP calls fetch a configuration string, which is
 * decrypted and parsed into the shared serverParams map; that map supplies the registration, login
 * and message servers and the key used to encrypt request fields. Login may first authenticate
 * over HTTP, then opens a WebSocket whose URL carries the encoded login data, and blocks until
 * connectLock is notified or 25 seconds pass. Once loginFlag is 0 and the socket is connected,
 * sendPacket and sendPacketWithType serialise a packet and encrypt it with the per-login random
 * key. They register a holder under a fresh serial number in pendingResponses and block until
 * deliverResponse or a wake method releases it, while server notices become Android broadcasts and
 * downloaded tables are copied into static lists under their paired locks. All state is static,
 * and getInstance must run first because it creates the socket, helpers and remoteService that the
 * network, broadcast and preference code uses.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevio.platform.json.tablestruct.AttLoveMarkTable;
import com.ralnevio.platform.json.tablestruct.BlacklistTable;
import com.ralnevio.platform.json.tablestruct.BriefTable;
import com.ralnevio.platform.json.tablestruct.FriendTable;
import com.ralnevio.platform.json.tablestruct.MeetTable;
import com.ralnevio.platform.json.tablestruct.NotPushAndNotReadTable;
import com.ralnevio.platform.json.tablestruct.UserInfoTable;
import com.ralnevio.platform.json.tablestruct.UserNameRemarkTable;
import com.ralnevio.platform.mode.ApplyForJoinGroupMode;
import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.ComplAddr;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.mode.DiaryPraiseMode;
import com.ralnevio.platform.mode.DiaryTransferMode;
import com.ralnevio.platform.mode.DiaryWithMode;
import com.ralnevio.platform.mode.MapServParamMode;
import com.ralnevio.platform.mode.OflChatMsgMode;
import com.ralnevio.platform.mode.RecommDiaryMode;
import com.ralnevio.platform.mode.RegisterResultMode;
import com.ralnevio.platform.mode.SnObj;
import com.ralnevio.platform.mode.SoundLocMode;
import com.ralnevio.platform.mode.ThrowPersonMode;
import com.ralnevio.platform.mode.TmMsgMode;
import com.ralnevio.platform.mode.TokenMode;
import com.ralnevio.platform.mode.TransRst;
import com.ralnevio.platform.mode.UserLoginInfo;
import com.ralnevio.platform.mode.UserRegisterInfo;
import com.ralnevio.platform.mode.VfSrvMode;
import com.ralnevio.platform.service.CCRemoteServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import d.ActivityItemComplNoticeRsp;
import d.ApplyForJoinGroupRsp;
import d.ApyForCrtTmCnlNoticeRsp;
import d.ApyForOrBeInvtJnTmNoticeRsp;
import d.AttLoveMarkOpNtRsp;
import d.BlklistOpNtRsp;
import d.BngOpNtRsp;
import d.ChanceVerUpdateRsp;
import d.ChatMessageRsp;
import d.DiaryAtNoticeRsp;
import d.DiaryPraiseNoticeRsp;
import d.DiaryReplyOrAtNoticeRsp;
import d.DiaryTransferNoticeRsp;
import d.DiaryWithNoticeRsp;
import d.DownUniTabRecWithCIDRsp;
import d.DownloadTableRsp;
import d.ForceLoginOutRsp;
import d.FriendNoticeAddRsp;
import d.FriendOperRsp;
import d.GomokuMsgRsp;
import d.GroupChatMsgRsp;
import d.GroupOperNoticeRsp;
import d.LoginTokenRsp;
import d.MsgAckReq;
import d.PacketData;
import d.PhotoWallByOperRsp;
import d.PsnRcmDiaryNtRsp;
import d.RecommDiaryNoticeRsp;
import d.RoleAuthMdNtRsp;
import d.SoundLocOperRsp;
import d.ThrowPersonNoticeRsp;
import d.TmCnlOpNtRsp;
import d.TmHandBeInvtOrApyNtRsp;
import d.TmMsgRsp;
import d.TmOpNtRsp;
import d.TradeOpNtRsp;

import de.tavendo.autobahn.WebSocketConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every member is static; the single instance exists only so the private constructor runs once,
 * from getInstance, and wires up the shared socket, helpers and proxy policy.
 */
public class ChanceClient {

	static final String TAG = ChanceClient.class.getSimpleName();
	/**
	 * doLogin waits on this lock for up to 25 seconds after starting the WebSocket connection and
	 * then reads loginFlag; a notify on it ends that wait early.
	 */
	static final Object connectLock = new Object();
	/**
	 * Maps each outgoing serial number to the SnObj the sending thread waits on; every map access
	 * goes through pendingLock, while waiting and result delivery use the SnObj's own monitor.
	 */
	private static HashMap<Long,  Object> pendingResponses;
	private static Object pendingLock = new Object();
	/**
	 * Each list in this block is paired with the Object declared right after it, and code touching
	 * a list synchronizes on that Object; fillTableRows and fillUniTableRows follow this for the
	 * table row lists.
	 */
	public static final LinkedList queue1 = new LinkedList();
	public static final Object queue1Lock = new Object();
	public static final LinkedList queue2 = new LinkedList();
	public static final Object queue2Lock = new Object();
	public static final LinkedList blacklistRows = new LinkedList();
	public static final Object blacklistLock = new Object();
	public static final LinkedList queue3 = new LinkedList();
	public static final Object queue3Lock = new Object();
	public static final LinkedList queue4 = new LinkedList();
	public static final Object queue4Lock = new Object();
	public static final LinkedList queue5 = new LinkedList();
	public static final Object queue5Lock = new Object();
	public static final LinkedList attLoveMarkRows = new LinkedList();
	public static final Object attLoveMarkLock = new Object();
	public static final LinkedList friendRows = new LinkedList();
	public static final Object friendLock = new Object();
	public static final LinkedList meetRows = new LinkedList();
	public static final Object meetLock = new Object();
	public static final LinkedList notPushRows = new LinkedList();
	public static final Object notPushLock = new Object();
	public static final LinkedList userInfoRows = new LinkedList();
	public static final Object userInfoLock = new Object();
	public static final LinkedList nameRemarkRows = new LinkedList();
	public static final Object nameRemarkLock = new Object();
	public static final LinkedList briefRows = new LinkedList();
	public static final Object briefLock = new Object();
	public static final LinkedList queue6 = new LinkedList();
	public static final Object queue6Lock = new Object();
	public static final LinkedList queue7 = new LinkedList();
	public static final Object queue7Lock = new Object();
	public static final LinkedList queue8 = new LinkedList();
	public static final Object queue8Lock = new Object();
	public static final LinkedList queue9 = new LinkedList();
	public static final Object queue9Lock = new Object();
	public static final LinkedList queue10 = new LinkedList();
	public static final Object queue10Lock = new Object();
	public static final LinkedList queue11 = new LinkedList();
	public static final Object queue11Lock = new Object();
	public static final LinkedList queue12 = new LinkedList();
	public static final Object queue12Lock = new Object();
	public static final LinkedList queue13 = new LinkedList();
	public static final Object queue13Lock = new Object();
	public static final LinkedList queue14 = new LinkedList();
	public static final Object queue14Lock = new Object();
	public static final LinkedList queue15 = new LinkedList();
	public static final Object queue15Lock = new Object();
	public static final LinkedList queue16 = new LinkedList();
	public static final Object queue16Lock = new Object();
	public static final LinkedList queue17 = new LinkedList();
	public static final Object queue17Lock = new Object();
	public static final LinkedList queue18 = new LinkedList();
	public static final Object queue18Lock = new Object();
	/**
	 * The counters and flags below follow the same pairing with the lock declared after each; the
	 * int counters start at -1 and the booleans at false.
	 */
	public static int pendingCountA = -1;
	public static final Object counterLock1 = new Object();
	public static int pendingCountB = -1;
	public static final Object counterLock2 = new Object();
	public static final LinkedList queue19 = new LinkedList();
	public static final Object queue19Lock = new Object();
	public static final LinkedList queue20 = new LinkedList();
	public static final Object queue20Lock = new Object();
	public static final LinkedList queue21 = new LinkedList();
	public static final Object queue21Lock = new Object();
	public static final LinkedList queue22 = new LinkedList();
	public static final Object queue22Lock = new Object();
	public static final LinkedList queue23 = new LinkedList();
	public static final Object queue23Lock = new Object();
	public static final LinkedList queue24 = new LinkedList();
	public static final Object queue24Lock = new Object();
	public static final LinkedList queue25 = new LinkedList();
	public static final Object queue25Lock = new Object();
	public static final LinkedList queue26 = new LinkedList();
	public static final Object queue26Lock = new Object();
	public static final LinkedList queue27 = new LinkedList();
	public static final Object queue27Lock = new Object();
	public static final LinkedList queue28 = new LinkedList();
	public static final Object queue28Lock = new Object();
	public static final LinkedList queue29 = new LinkedList();
	public static final Object queue29Lock = new Object();
	public static final LinkedList queue30 = new LinkedList();
	public static final Object queue30Lock = new Object();
	public static final LinkedList queue31 = new LinkedList();
	public static final Object queue31Lock = new Object();
	public static final LinkedList queue32 = new LinkedList();
	public static final Object queue32Lock = new Object();
	public static final LinkedList queue33 = new LinkedList();
	public static final Object queue33Lock = new Object();
	public static final LinkedList queue34 = new LinkedList();
	public static final Object queue34Lock = new Object();
	public static final LinkedList queue35 = new LinkedList();
	public static final Object queue35Lock = new Object();
	public static final LinkedList queue36 = new LinkedList();
	public static final Object queue36Lock = new Object();
	public static final LinkedList queue37 = new LinkedList();
	public static final Object queue37Lock = new Object();
	public static final LinkedList queue38 = new LinkedList();
	public static final Object queue38Lock = new Object();
	public static final LinkedList queue39 = new LinkedList();
	public static final Object queue39Lock = new Object();
	public static final LinkedList queue40 = new LinkedList();
	public static final Object queue40Lock = new Object();
	public static final LinkedList queue41 = new LinkedList();
	public static final Object queue41Lock = new Object();
	public static final LinkedList queue42 = new LinkedList();
	public static final Object queue42Lock = new Object();
	public static final LinkedList queue43 = new LinkedList();
	public static final Object queue43Lock = new Object();
	public static final LinkedList queue44 = new LinkedList();
	public static final Object queue44Lock = new Object();
	public static final LinkedList queue45 = new LinkedList();
	public static final Object queue45Lock = new Object();
	public static final LinkedList queue46 = new LinkedList();
	public static final Object queue46Lock = new Object();
	public static final LinkedList queue47 = new LinkedList();
	public static final Object queue47Lock = new Object();
	public static final LinkedList queue48 = new LinkedList();
	public static final Object queue48Lock = new Object();
	public static final LinkedList queue49 = new LinkedList();
	public static final Object queue49Lock = new Object();
	public static boolean flagA = false;
	public static final Object flagALock = new Object();
	public static boolean flagB = false;
	public static final Object flagBLock = new Object();
	public static boolean flagC = false;
	public static final Object flagCLock = new Object();
	public static boolean flagD = false;
	public static final Object flagDLock = new Object();
	public static boolean flagE = false;
	public static final Object flagELock = new Object();
	public static boolean flagF = false;
	public static final Object flagFLock = new Object();
	public static boolean flagG = false;
	public static final Object flagGLock = new Object();
	public static boolean flagH = false;
	public static final Object flagHLock = new Object();
	public static boolean flagI = false;
	public static final Object flagILock = new Object();
	public static boolean flagJ = false;
	public static final Object flagJLock = new Object();
	public static boolean flagK = false;
	public static final Object flagKLock = new Object();
	public static boolean flagL = false;
	public static final Object flagLLock = new Object();
	public static boolean flagM = false;
	public static final Object flagMLock = new Object();
	public static boolean flagN = false;
	public static final Object flagNLock = new Object();
	public static boolean flagO = false;
	public static final Object flagOLock = new Object();
	public static boolean flagP = false;
	public static final Object flagPLock = new Object();
	public static boolean flagQ = false;
	public static final Object flagQLock = new Object();
	public static boolean flagR = false;
	public static final Object flagRLock = new Object();
	public static int countC = -1;
	public static final Object countCLock = new Object();
	public static int countD = -1;
	public static final Object countDLock = new Object();
	public static int countE = -1;
	public static final Object countELock = new Object();
	public static final LinkedList bngListRows = new LinkedList();
	public static final Object bngListLock = new Object();
	public static final LinkedList meetMemoryQueue = new LinkedList();
	public static final Object meetMemoryQueueLock = new Object();
	public static int meetMemorySerNum = -1;
	public static final Object meetMemorySerNumLock = new Object();
	public static boolean meetMemoryOpSuc = false;
	public static final Object meetMemoryOpLock = new Object();
	public static boolean diaryReportSuc = false;
	public static final Object diaryReportLock = new Object();
	public static boolean visitMainPageResult = false;
	public static final Object visitMainPageLock = new Object();
	/**
	 * Last serial number handed out by nextSn; read and written only under snLock.
	 */
	private static long snCounter = 0l;
	private static final Object snLock = new Object();
	/**
	 * User id stamped into every outgoing packet; -1 until doLogin sets it from the login info for
	 * type 1, or from the uid header of the HTTP pre-login for types 2 to 4.
	 */
	private static int uid = -1;
	/**
	 * Session key passed as raw bytes to the packet cipher in sendPacket and sendPacketWithType
	 * and sent to the server inside the login data; doLogin replaces it through generateRandomKey
	 * before each WebSocket login.
	 */
	static String  randomKey= "1234123412341234";
	/**
	 * Login state read by isLoggedIn and returned by login: only 0 counts as logged in, and
	 * resetConnection, disconnect and a failed connect set it to -1.
	 */
	static int  loginFlag = -1;
	/**
	 * Android service used as the Context for preferences, broadcasts, package info and the
	 * helpers; the constructor sets it, so the methods that use it cannot work before getInstance
	 * runs.
	 */
	static CCRemoteServiceImpl remoteService = null;
	private static WebSocketConnection socket = null;
	/**
	 * Serialises sendBinaryMessage so concurrent senders hand their frames to the socket one at a
	 * time.
	 */
	private static final Object sendLock = new Object();
	/**
	 * The location and address objects are created once in the static block and updated in place
	 * by the setters, so a reference obtained from a getter sees later updates.
	 */
	private static CLocation location;
	private static ChinaMapAddrMode chinaMapAddr;
	private static String region;
	private static ComplAddr complAddr;

	/**
	 * Helpers built by the constructor around remoteService; deviceHelper also supplies the
	 * Context for the connectivity and feature checks and the geo-IP lookup in isInChina.
	 */
	public static DeviceInfoHelper chatHelper = null;
	private static WifiDeviceInfo deviceHelper = null;
	/**
	 * Background threads owned by the start, stop and toggle methods below, which are synchronized
	 * on the class so only one caller swaps them at a time.
	 */
	private static LocationThread syncWorker = null;
	private static HeartbeatThread heartbeatThread = null;
	
	/**
	 * Configuration values keyed by their prefix including the trailing '=', as in "main=" or
	 * "key="; parseConfigParams fills it, and a key stays absent until a fetched configuration
	 * carries a non-empty value for it.
	 */
	private static final HashMap<String,String> serverParams;
	private static final Object paramsLock = new Object();

	static {
		// allocated but never kept
		new LinkedList();
		new LinkedList();
		// Created here, before any instance exists, because the static send and wake methods use
		// it.
		pendingResponses=new HashMap();

		location = new CLocation();
		chinaMapAddr = new ChinaMapAddrMode();
		
		region = null;
		complAddr = new ComplAddr();

		serverParams = new HashMap<String,String>();
	}

	private ChanceClient(CCRemoteServiceImpl server) { 
		// ProxySelector.setDefault replaces the proxy choice for every java.net connection in the
		// process, not only those made here, and the new ProxyPolicy is handed this instance.
		ProxySelector.setDefault(new ProxyPolicy(this));
		// The one WebSocket reused by every login; doLogin fails an open connection and reconnects
		// this same object rather than creating another.
		socket = new WebSocketConnection();
		remoteService = server;
		chatHelper = new DeviceInfoHelper(remoteService);
		deviceHelper = new WifiDeviceInfo(remoteService);
		
		// The instance is not stored; getPendingList and offerPending reach PendingQueueStore
		// through its static methods.
		new PendingQueueStore();

		// App id 10 maps to a package name, which broadcastChatMessage uses to decide whether that
		// app's process is running; ids without an entry map to null.
		appPackages.put(10, "com.ralnevio.share");
	}

	private static ChanceClient instance = null;

	/**
	 * Synchronized lazy creation: the first caller's service is kept, and the argument of any
	 * later call is ignored.
	 */
	public synchronized static ChanceClient getInstance(CCRemoteServiceImpl ccs) {
		if (instance == null) {
			instance = new ChanceClient(ccs);
		}
		return instance;
	}
	
	/**
	 * Copies the four fields into the shared object instead of replacing it; a null argument
	 * throws NullPointerException.
	 */
	public static void setComplAddr(ComplAddr ca) {
		complAddr.setCaddr(ca.getCaddr());
		complAddr.setLatitude(ca.getLatitude());
		complAddr.setLongitude(ca.getLongitude());
		complAddr.setChancePois(ca.getChancePois());
	}

	public static ComplAddr getComplAddr() {
		return complAddr;
	}

	/**
	 * Updates the shared CLocation in place, so holders of the reference from getLocation see the
	 * new coordinates.
	 */
	public static void setLocation(double latitude, double longitude) {
		location.setLatitude(latitude);
		location.setLongtitude(longitude);
	}

	public static CLocation getLocation() {
		return location;
	}

	/**
	 * Copies the eight address fields into the shared object; as with setComplAddr, a null
	 * argument throws.
	 */
	public static void setChinaMapAddr(ChinaMapAddrMode cmap) {
		chinaMapAddr.setCountry(cmap.getCountry());
		chinaMapAddr.setProvince(cmap.getProvince());
		chinaMapAddr.setCity(cmap.getCity());
		chinaMapAddr.setDistrict(cmap.getDistrict());
		chinaMapAddr.setTown(cmap.getTown());
		chinaMapAddr.setVillage(cmap.getVillage());
		chinaMapAddr.setStreet(cmap.getStreet());
		chinaMapAddr.setStreetNum(cmap.getStreetNum());
	}

	public static ChinaMapAddrMode getChinaMapAddr() {
		return chinaMapAddr;
	}

	public static void setRegion(String r) {
		region = r;
	}

	public static String getRegion() {
		return region;
	}

	/**
	 * Counts up under snLock and wraps at two billion: after 1,999,999,999 the next increment
	 * reaches 2,000,000,000, which resets the counter and returns 0, and the call after that
	 * returns 1, so values stay within int range.
	 */
	private static long nextSn() {
		synchronized (snLock) {
			snCounter++;
			if (snCounter >= 2000000000l) {
				snCounter = 0l;
			}
			return snCounter;
		}
	}

	public static void onStart() {
	}

	public static int getUid() {
		return uid;
	}

	/**
	 * Cached result of the country check; null means no answer yet, so isInChina tries again on
	 * the next call.
	 */
	private static Boolean inChina = null;
	/**
	 * Records whether the last switch in doLogin moved to the resmain server, so the next switch
	 * request returns to main instead.
	 */
	private static boolean swappedMain = false;
	/**
	 * When true, the next doLogin may switch servers as described there; doLogin clears it after
	 * reading it.
	 */
	static boolean resMainRequested = false;
	/**
	 * Set when doLogin's wait for the connection runs the full 25 seconds; the next doLogin treats
	 * it like resMainRequested and clears it.
	 */
	private static boolean loginTimedOut = false;

	/**
	 * Server used by the last WebSocket login attempt; the offline message fetches prefer it over
	 * the configured main server so they reach the same host.
	 */
	private static String lastMainServ = null;

	/**
	 * Needs the selfip value, so it first fetches configuration type 1 when that is missing. With
	 * an address, the country code from deviceHelper decides: "CN", "HK" or "MO" give true, any
	 * other code or null gives false, and the answer is cached. Without an address nothing is
	 * cached and true is returned, so a later successful call may turn the answer to false.
	 * Example: selfip present and the lookup returns "DE" gives false for this and every later
	 * call.
	 */
	public static boolean isInChina() {
		if (inChina == null) {
			if (TextUtils.isEmpty(serverParams.get("selfip="))) {
				queryVersionInfo(1);
			}
			if (!TextUtils.isEmpty(serverParams.get("selfip="))) {
				String ip = serverParams.get("selfip=");
				boolean flag = true;
				if (ip != null) {
					String countryCode = deviceHelper.lookupGeoIp(ip);
					if (countryCode != null && (countryCode.equals("CN") || countryCode.equals("HK") || countryCode.equals("MO"))) {
						flag = true;
					} else {
						flag = false;
					}
				}
				inChina = flag;
			}
		}
		new StringBuilder("isInChina:").append(inChina);
		if (inChina == null) {
			return true;
		}
		return inChina.booleanValue();
	}

	/**
	 * Removes the entry for sn whether or not an answer arrived and returns the delivered result,
	 * or null when the serial is unknown or unanswered; a second call for the same serial always
	 * gets null.
	 */
	public static Object takeResponse(long sn) {
		Object result = null;
		synchronized(pendingLock) {
			SnObj msgObj = (SnObj)pendingResponses.get(sn);
			if (msgObj != null) {
				result = msgObj.getRst();
			}
			pendingResponses.remove(sn);
		}
		return result;
	}

	/**
	 * Looks up the holder under pendingLock, then releases that lock before taking the holder's
	 * monitor, so it never holds both at once. The entry stays in the map so takeResponse can
	 * still read the result; unknown serials are ignored.
	 */
	public static void deliverResponse(long sn, Object p) {
		SnObj msgObj = null;
		synchronized(pendingLock) {
			msgObj = (SnObj)pendingResponses.get(sn);
		}
		if (msgObj != null) {
			// Setting the result under the same monitor sendAndWait checks before waiting means a
			// result stored before the wait starts is seen and the wait is skipped.
			synchronized(msgObj) {
				msgObj.setRst(p);
				msgObj.notify();
			}
		}
	}

	/**
	 * Wakes the waiter for sn without a result and drops its entry, so the sender's takeResponse
	 * returns null. It takes the holder's monitor and then pendingLock, the same order sendAndWait
	 * uses through isPending, so the two never take these locks in opposite orders.
	 */
	public static void wakeWaiter(long sn) {
		Object waitObj = null;
		synchronized(pendingLock) {
			waitObj = pendingResponses.get(sn);
		}
		if (waitObj != null) {
			synchronized(waitObj) {
				waitObj.notify();
				synchronized(pendingLock) {
					pendingResponses.remove(sn);
				}
			}
		}
	}

	/** True while the request of this holder waits for its answer (wakeWaiter removes it). */
	private static boolean isPending(SnObj msgObj) {
		synchronized(pendingLock) {
			// Scans every entry, so the check costs time in proportion to the requests in flight;
			// a holder removed by wakeWaiter, wakeAllWaiters or doLogin's clear counts as not
			// pending.
			return pendingResponses.containsValue(msgObj);
		}
	}

	/**
	 * Copies and clears the map under pendingLock, then notifies each holder outside that lock.
	 * Every blocked sender returns, and because the entries are gone, their takeResponse calls
	 * return null even if a result had been set.
	 */
	static void wakeAllWaiters() {
		List<Object> waiters;
		synchronized(pendingLock) {
			waiters = new ArrayList<Object>(pendingResponses.values());
			pendingResponses.clear();
		}
		Iterator iter = waiters.iterator();
		while(true) {
			if(!iter.hasNext()) {
				break;
			}
			Object value = iter.next();
			synchronized(value) {
				value.notify();
			}
		}
	}

	/**
	 * Builds a 16-character key, each character taken from JsonUtil.ALPHANUMERIC at an index from
	 * 0 to 35 drawn from SecureRandom; the array needs at least 36 entries or this throws.
	 */
	private static void generateRandomKey() {
		SecureRandom rand = new SecureRandom();
		String key = "";
		for (int i = 0; i < 16; i++) {
			key = key + JsonUtil.ALPHANUMERIC[rand.nextInt(36)];
		}
		randomKey = key;
	}

	/**
	 * Takes the next serial number and stamps it and uid into the packet before the login check,
	 * so a rejected call still uses up a serial. Codes: -3 when not logged in, -1 when
	 * serialisation fails, otherwise the sendAndWait value (1 released normally, -4 logged out
	 * while waiting, -2 after the 90-second timeout, -1 interrupted). On -2 the connection is
	 * reset and the holder removed; the answer itself is read afterwards with takeResponse and the
	 * returned serial.
	 */
	public static TransRst sendPacket(PacketData pkt) {
		try {
			long sn = nextSn();
			TransRst rst = new TransRst();
			rst.setSn(sn);
			rst.setRst(1);
			pkt.setSn(sn);
			pkt.setUid(uid);
			if (!isLoggedIn()) {
				rst.setRst(-3);
				return rst;
			}
			String content = null;
			byte[] writeBuffer = null;
			try {
				content = JsonUtil.toPacketJson(pkt);
				byte[] buffer = content.getBytes("utf-8");

				// cipher class and methods are resolved by name at run time
				int chunkSize;
				try {
					Object[] args = {buffer.length};
					// The first resolved method returns the output size for a plaintext of this
					// length, and the second fills a buffer of exactly that size using randomKey;
					// its int return is discarded, so the whole buffer is sent.
					chunkSize = (Integer) ClassResolver.resolve("\uff72").getMethod("\u02cb", int.class).invoke(null, args);
				} catch (Throwable e) {
					// Reflection wraps failures in InvocationTargetException; throwing its cause
					// passes the cipher's own exception on, and unless that is one of the two
					// types caught below, the outer catch rethrows it through sneakyThrow.
					throw e.getCause();
				}

				byte[] newBuf = new byte[chunkSize];
				try {
					Object[] args = {buffer, buffer.length, randomKey.getBytes(), newBuf, newBuf.length};
					((Integer) ClassResolver.resolve("\uff72")
							.getMethod("\u02ca", byte[].class, int.class, byte[].class, byte[].class, int.class)
							.invoke(null, args)).intValue();
				} catch (Throwable e) {
					throw e.getCause();
				}
				writeBuffer = newBuf;
			} catch(JsonProcessingException e) { 
				new StringBuilder("in transData method:").append(e.getMessage());
				rst.setRst(-1);
				return rst;
			} catch(UnsupportedEncodingException e) { 
				new StringBuilder("exception:").append(e.getMessage());
				rst.setRst(-1);
				return rst;
			}

			// The holder is registered before the frame goes out, so an answer arriving before the
			// sender starts waiting still finds it and is kept.
			SnObj msgObj = new SnObj();
			synchronized(pendingLock) {
				pendingResponses.put(sn, msgObj);
			}
			int result = -1;
			// Only the timeout code triggers a reset; after -4 or -1 the holder stays in the map
			// until takeResponse removes it.
			if ((result = sendAndWait(writeBuffer, msgObj, 1)) == -2) { 
				resetConnection();
				synchronized(pendingLock) {
					pendingResponses.remove(sn);
				}
			}
			rst.setRst(result);

			return rst;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Like sendPacket but returns only the code and takes a wait mode: 1 waits up to 90 seconds
	 * and resets on -2, 2 waits up to 60 seconds and resets on -5, and 3 sends without registering
	 * or waiting and returns 1. Not logged in gives -3 and a serialisation failure -1, as in
	 * sendPacket.
	 */
	public static int sendPacketWithType(PacketData pkt, int type) {
		try {
			long sn = nextSn();
			// Only the waiting modes stamp the new serial; a mode 3 packet keeps the serial its
			// caller set, which is how sendMsgAck echoes the serial of the message it
			// acknowledges.
			if (type == 1  || type == 2) {
				pkt.setSn(sn);
			}

			pkt.setUid(uid);
			if (!isLoggedIn()) {
				return -3;
			}
			String content = null;
			byte[] writeBuffer = null;
			try {
				content = JsonUtil.toPacketJson(pkt);
				byte[] buffer = content.getBytes("utf-8");

				int chunkSize;
				try {
					Object[] args = {buffer.length};
					chunkSize = (Integer) ClassResolver.resolve("\uff72").getMethod("\u02cb", int.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}

				byte[] newBuf = new byte[chunkSize];
				try {
					Object[] args = {buffer, buffer.length, randomKey.getBytes(), newBuf, newBuf.length};
					((Integer) ClassResolver.resolve("\uff72")
							.getMethod("\u02ca", byte[].class, int.class, byte[].class, byte[].class, int.class)
							.invoke(null, args)).intValue();
				} catch (Throwable e) {
					throw e.getCause();
				}
				writeBuffer = newBuf;
			} catch(JsonProcessingException e) { 
				new StringBuilder("in transData method:").append(e.getMessage());
				return -1;
			} catch(UnsupportedEncodingException e) { 
				new StringBuilder("exception:").append(e.getMessage());
				return -1;
			}

			int result = 1;
			if (type == 1) {
				SnObj msgObj = new SnObj();
				synchronized(pendingLock) {
					pendingResponses.put(sn, msgObj);
				}
				if((result = sendAndWait(writeBuffer, msgObj, type)) == -2) { 
					resetConnection();
					synchronized(pendingLock) {
						pendingResponses.remove(sn);
					}
				}
			} else if (type == 2) {
				SnObj msgObj = new SnObj();
				synchronized(pendingLock) {
					pendingResponses.put(sn, msgObj);
				}
				if ((result = sendAndWait(writeBuffer, msgObj, type)) == -5) { 
					resetConnection();
					synchronized(pendingLock) {
						pendingResponses.remove(sn);
					}
				}
			} else if (type == 3) {
				// No holder exists in this mode, and sendAndWait touches msgObj only for modes 1
				// and 2.
				sendAndWait(writeBuffer, null, type);
			}

			return result;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}


	/**
	 * Rechecks the login state, which may have changed since the caller checked, sends under
	 * sendLock and then, for modes 1 and 2, waits on the holder for 90 or 60 seconds. The result
	 * starts at 1, becomes -4 if loginFlag is no longer 0 after the wait, and becomes -2 or -5 if
	 * the full time passed, which overrides -4; an interrupt gives -1. Example: a mode 2 request
	 * released by wakeAllWaiters after 5 seconds while loginFlag is -1 returns -4.
	 */
	private static int sendAndWait(byte[] buf, SnObj msgObj, int type) {
		int result = 1;
		if (!isLoggedIn()) {
			return -3;
		}
		synchronized(sendLock) {
			socket.sendBinaryMessage(buf);
		}

		if (type == 1) {
			try {
				long startTs = System.currentTimeMillis();
				synchronized(msgObj) { 
					if (msgObj.getRst() == null && isPending(msgObj)) { // not answered while sending
						// The wait is skipped when the answer already came or a wake method
						// already removed the holder, because a notify sent before the wait begins
						// is not remembered and the sender would sit out the whole timeout.
						msgObj.wait(90 * 1000); 
					}
				}
				if (loginFlag != 0) {
					result = -4;
				}
				// Elapsed time, not a missing result, marks a timeout, so a notify without a
				// result before the limit still yields 1 or -4.
				if(System.currentTimeMillis() - startTs >= 90 * 1000) {
					result = -2;
				}
			} catch (InterruptedException e) {
				new StringBuilder("in sendMsg method,exception:").append(e.getMessage());
				result = -1;
			}
		} else if (type == 2) {
			try {
				long startTs = System.currentTimeMillis();
				synchronized(msgObj) { 
					if (msgObj.getRst() == null && isPending(msgObj)) { // not answered while sending
						msgObj.wait(60 * 1000); 
					}
				}
				if (loginFlag != 0) { 
					result = -4;
				}
				if (System.currentTimeMillis() - startTs >= 60 * 1000) {
					result = -5;
				}
			} catch (InterruptedException e) {
				new StringBuilder("in sendMsg method,exception:").append(e.getMessage());
				result = -1;
			}
		}
		return result;
	}

	/**
	 * With flag true, configuration type 1 is always fetched again; with false, only when the
	 * lookup server value is missing. The four values are read together under paramsLock and each
	 * comma-separated value becomes a list, e.g. "s1,s2" gives ["s1", "s2"]; String.split drops
	 * trailing empty items, and a missing value leaves that part of the mode unset.
	 */
	public static MapServParamMode getMapServParams(boolean flag) {
		if (flag) {
			queryVersionInfo(1);
		} else {
			if (TextUtils.isEmpty(serverParams.get("lookupmapaddrserv="))) {
				queryVersionInfo(1);
			}
		}

		MapServParamMode pmode = new MapServParamMode();

		String lookupMapAddrServ;
		String staticMapServ;
		String mapServer;
		String mapquestApiKey;
		synchronized(paramsLock) {
			lookupMapAddrServ = serverParams.get("lookupmapaddrserv=");
			staticMapServ = serverParams.get("staticmapserv=");
			mapServer = serverParams.get("mapserv=");
			mapquestApiKey = serverParams.get("mapquestapikey=");

			new StringBuilder("lookupMapAddrServ:").append(lookupMapAddrServ).append(" staticMapServ:").append(staticMapServ).append(" mapServer:").append(mapServer).append(" mapquestApiKey:").append(mapquestApiKey);
		}

		if (lookupMapAddrServ != null) {
			List<String> servList = new ArrayList<String>();
			String[] splits = lookupMapAddrServ.split(",");
			for (int i = 0; i < splits.length; i++) {
				servList.add(splits[i]);
			}
			pmode.setLookupMapAddrServList(servList);
		}
		if (staticMapServ != null) {
			List<String> servList = new ArrayList<String>();
			String[] splits = staticMapServ.split(",");
			for (int i = 0; i < splits.length; i++) {
				servList.add(splits[i]);
			}
			pmode.setStaticMapServList(servList);
		}
		if (mapServer != null) {
			List<String> servList = new ArrayList<String>();
			String[] splits = mapServer.split(",");
			for (int i = 0; i < splits.length; i++) {
				servList.add(splits[i]);
			}
			pmode.setMapServList(servList);
		}
		if (mapquestApiKey != null) {
			pmode.setMapquestApiKey(mapquestApiKey);
		}

		return pmode;
	}

	/**
	 * Fetches configuration type 0 when either the verification servers or the registration server
	 * is missing; regIp is set even when it is still null, while the server list is set only for a
	 * non-empty value.
	 */
	public static VfSrvMode getVfSrvParams() {
		VfSrvMode vmode = new VfSrvMode();
		if (TextUtils.isEmpty(serverParams.get("vfsrv=")) || TextUtils.isEmpty(serverParams.get("reg="))) {
			queryVersionInfo(0);
		}

		String vfSrv;
		synchronized(paramsLock) {
			vfSrv = serverParams.get("vfsrv=");
			vmode.setRegIp(serverParams.get("reg="));
		}

		if (!TextUtils.isEmpty(vfSrv)) {
			List<String> vfSrvList = new ArrayList<String>();
			String[] splits = vfSrv.split(",");
			for (int i = 0; i < splits.length; i++) {
				vfSrvList.add(splits[i]);
			}
			vmode.setVfSrvs(vfSrvList);
		}

		return vmode;
	}

	/**
	 * Always fetches configuration type 1 afresh, so besides reporting an update it also refreshes
	 * serverParams.
	 */
	public static ChanceVersionInfo checkVersion() {
		return queryVersionInfo(1);
	}
	/**
	 * hasNewVersion becomes true only when the server answers with status 900; a successful
	 * response instead updates serverParams. The host is BackendSetting's when one is set,
	 * otherwise a DNS lookup limited to 6 seconds with a fixed fallback address on port 80.
	 * Network errors are swallowed, leaving hasNewVersion false and serverParams unchanged.
	 */
	private static ChanceVersionInfo queryVersionInfo(int flag) {
		ChanceVersionInfo cvi = new ChanceVersionInfo();
		cvi.setHasNewVersion(false);

		OkHttpClient client = HttpClientHolder.getClient();

		Call call = null;
		String ipAddr;
		int port = 80;
		// The backend setting, when given, replaces the address server's name and fallback.
		String backend = BackendSetting.address();
		// A backend setting replaces both the DNS lookup and the port 80 default.
		if (backend != null) {
			ipAddr = BackendSetting.host(backend);
			port = BackendSetting.port(backend, port);
		} else {
			DnsResolver dns = new DnsResolver("lb.app-backend.example");
			// The lookup runs on its own thread so join can bound it; if it is still running after
			// 3 × 2 × 1000 = 6000 ms, resolvedAddress is still null and the fallback address is
			// used.
			Thread t = new Thread(dns);
			t.start();
			try {
				t.join(3 * 2 * 1000);
			} catch (InterruptedException e) {
				new StringBuilder("join has exception:").append(e.getMessage());
			}
			ipAddr = dns.resolvedAddress;
			if (TextUtils.isEmpty(ipAddr)) {
				ipAddr = "203.0.113.17";
			}
		}
		if (!TextUtils.isEmpty(ipAddr)) {
			try {
				int versionCode = getVersionCode();
				String myIpAddr = ipAddr;
				// type is the flag argument, e.g. flag 1 gives ".../get.ip?type=1&ver=<version
				// code>&ccType=2", with getVersionCode supplying ver.
				String servUrl = new StringBuilder().append("http://").append(myIpAddr)
					.append(":").append(port).append("/ChanceServer_L/get.ip?")
					.append("type=").append(flag).append("&")
					.append("ver=").append(versionCode).append("&")
					.append("ccType=").append("2").toString();
				Request request = new Request.Builder().url(servUrl).get().build();

				call = client.newCall(request);
				Response response = call.execute();
				try {
				if (response.isSuccessful()) {
					StringBuffer sb = new StringBuffer();

					InputStream in = response.body().byteStream();

					final byte[] responseData = new byte[1024];
					int readBytes = 0;
					while ((readBytes = in.read(responseData)) != -1) {
						sb.append(new String(responseData, 0, readBytes));
					}
					// The decrypted text is the '&'-separated list parseConfigParams reads; a body
					// of 64 characters or fewer decrypts to null and changes nothing.
					String paramsStr = decryptPayload(sb.toString());
					if (paramsStr != null) {
						parseConfigParams(paramsStr);
					}
					// The raw encrypted body, not the decrypted text, is stored, and only once
					// main and key are known; doLogin decrypts it again when a later fetch leaves
					// them missing.
					if (!TextUtils.isEmpty(sb.toString())) {
						String mainServ = serverParams.get("main=");
						String key = serverParams.get("key=");
						if (mainServ != null && key != null) {
							// MODE_MULTI_PROCESS asks Android to make the stored value visible to
							// other processes of the app that read the same preference file.
							SharedPreferences mainServCache = remoteService.getSharedPreferences("mainServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
							mainServCache.edit().putString("serverIP", sb.toString()).commit();
						}
					}
				} else {
					int rc = response.code();
					// Status 900 lies outside 200–299, so isSuccessful is false and the update
					// headers are read here; an update signalled this way is always marked as
					// forced.
					if (rc == 900) {
						String updateDescription = response.header("updateDescription");
						String fileURL = response.header("fileURL");
						new StringBuilder("fileURL:").append(fileURL).append(" desc:").append(updateDescription);

						cvi.setHasNewVersion(true);
						cvi.setUpdateDescription(updateDescription);
						cvi.setFileURL(fileURL);
						cvi.setForceUpdate(true);
					} else {
						new StringBuilder("http error,statusCode:").append(response.code());
					}
				}
				} finally {
					// The body is closed on every path through the response, including the 900 and
					// error branches.
					response.body().close();
				}
			} catch (IOException e) {
				// Cancelling releases the call's connection; the exception itself is not rethrown.
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
				new StringBuilder("in initServerIPParams method has exception:").append(e.getMessage());
			}
		}
		return cvi;
	}

	/**
	 * Splits on '&' and keeps the text after each known prefix, e.g. "main=h:8080" gives "h:8080"
	 * through substring(5). Matching uses startsWith, so "resmain=" and "lookupmapaddrserv=" items
	 * are not taken for "main=" or "mapserv=". When a key repeats the last item wins, and empty
	 * values are not stored, so an earlier value for that key survives.
	 */
	private static void parseConfigParams(String s){
		String[] splits = s.split("&");
		String mapquestApiKey = null;
		String lookupMapAddrServ = null;
		String staticMapServ = null;
		String mapServer = null;
		String regIp = null;
		String mainServ = null;
		String resMainServ = null;
		String key = null; 
		String selfIp = null;
		String vfSrv = null; 
		
		for (int i = 0; i < splits.length; i++) {
			if (splits[i].startsWith("mapquestapikey=")) {
				mapquestApiKey = splits[i].substring(15);
			}

			if (splits[i].startsWith("lookupmapaddrserv=")) {
				lookupMapAddrServ = splits[i].substring(18);
			}

			if (splits[i].startsWith("staticmapserv=")) {
				staticMapServ = splits[i].substring(14);
			}

			if (splits[i].startsWith("mapserv=")) {
				mapServer = splits[i].substring(8);
			}

			if (splits[i].startsWith("reg=")) {
				regIp = splits[i].substring(4);
			}

			if (splits[i].startsWith("main=")) {
				mainServ = splits[i].substring(5);
			}

			if (splits[i].startsWith("resmain=")) {
				resMainServ = splits[i].substring(8);
			}

			if (splits[i].startsWith("key=")) {
				key = splits[i].substring(4);
			}

			if (splits[i].startsWith("selfip=")) {
				selfIp = splits[i].substring(7);
			}

			if (splits[i].startsWith("vfsrv=")) {
				vfSrv = splits[i].substring(6);
			}

		}
		
		// All keys are written in one block under paramsLock, so readers that take the same lock,
		// such as getMapServParams, see either the old or the new set.
		synchronized(paramsLock) {
			if (!TextUtils.isEmpty(mapquestApiKey)) {
				serverParams.put("mapquestapikey=", mapquestApiKey);
			}

			if (!TextUtils.isEmpty(lookupMapAddrServ)) {
				serverParams.put("lookupmapaddrserv=", lookupMapAddrServ);
			}

			if (!TextUtils.isEmpty(staticMapServ)) {
				serverParams.put("staticmapserv=", staticMapServ);
			}

			if (!TextUtils.isEmpty(mapServer)) {
				serverParams.put("mapserv=", mapServer);
			}

			if (!TextUtils.isEmpty(regIp))
				serverParams.put("reg=", regIp);

			if (!TextUtils.isEmpty(mainServ))
				serverParams.put("main=", mainServ);

			if (!TextUtils.isEmpty(resMainServ))
				serverParams.put("resmain=", resMainServ);

			if (!TextUtils.isEmpty(key))
				serverParams.put("key=", key);

			if (!TextUtils.isEmpty(selfIp))
				serverParams.put("selfip=", selfIp);


			if (!TextUtils.isEmpty(vfSrv))
				serverParams.put("vfsrv=", vfSrv);
		}

	}

	/**
	 * Needs more than 64 characters: characters 16 to 31 are the key and the payload runs from
	 * index 48 up to 16 characters before the end, with the other ranges unused. Example: a
	 * 100-character input gives key [16,32) and payload [48,84). Returns null for shorter input
	 * and when the resolved decrypt method fails with an Exception; an Error from it is rethrown
	 * through sneakyThrow.
	 */
	private static String decryptPayload(String input) {
		try {
			String payload = null;
			if (input != null && input.length() > 64) {
				String keyRes = input.substring(16, 32);
				String payloadRes = input.substring(48, input.length()-16);

				// decrypt class and method are resolved by name at run time
				try {
					Object[] args = {payloadRes, keyRes};
					payload = (String) ClassResolver.resolve("\u3035").getMethod("\u02cb", String.class, String.class)
							.invoke(null, args);
				} catch (Throwable e) {
					try {
						throw e.getCause();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} 
			return payload;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Returns 3 for an empty mac, a missing reg or key, failed encryption, an HTTP error, a
	 * missing mac_exists header or an I/O error; otherwise 2 when the header parses as true and 1
	 * for any other value. The mac travels encrypted with the configured key and Base64-encoded in
	 * a header of an empty POST, with flag sent as macType.
	 */
	public static int checkMacExists(String mac,int flag) {
		if (TextUtils.isEmpty(mac)) {
			return 3;
		}

		if (TextUtils.isEmpty(serverParams.get("reg="))) {
			queryVersionInfo(0);
		}

		OkHttpClient client = HttpClientHolder.getClient();
		Call call = null;
		String regIp = serverParams.get("reg=");
		String key = serverParams.get("key=");
		if (regIp != null && key != null) {
			try {
				String encryptMac = null;
				try {
					byte[] cipherMac = CipherUtil.encrypt(mac.getBytes(), key);
					encryptMac = JsonUtil.encodeBase64(cipherMac);
				} catch (Exception e) {
					new StringBuilder("exception:").append(e.getMessage());
				}
				if (encryptMac == null) {
					return 3;
				}

				String servUrl = new StringBuilder().append("http://").append(regIp)
					.append("/").append("VerifyMac").toString();
				Request request = new Request.Builder().header("mac", encryptMac).header("macType", String.valueOf(flag)).header("ccType", "2").url(servUrl).post(RequestBody.create(null, new byte[0]))
					.build();

				call = client.newCall(request);
				Response response = call.execute();
				if (response.isSuccessful()) {
					String macExists = response.header("mac_exists");
					if (macExists != null) {
						// Boolean.parseBoolean ignores case and treats any other text as false, so
						// "TRUE" gives 2 and "yes" gives 1.
						return Boolean.parseBoolean(macExists) ? 2 : 1;
					}
				} else {
					new StringBuilder("http error,statusCode:").append(response.code());
				}
			} catch (IOException e) {
				new StringBuilder("in CCCheckMacExists method has exception:").append(e.getMessage());
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
			}
		}

		return 3;
	}

	/**
	 * Same flow and result codes as checkMacExists, against VerifyEmail with the address in the
	 * email header and the answer in email_exists.
	 */
	public static int checkEmailExists(String email) {
		if (TextUtils.isEmpty(email)) {
			return 3;
		}

		if (TextUtils.isEmpty(serverParams.get("reg="))) {
			queryVersionInfo(0);
		}


		OkHttpClient client = HttpClientHolder.getClient();
		Call call = null;
		String regIp = serverParams.get("reg=");
		String key = serverParams.get("key=");
		if (regIp != null && key != null) {
			try {
				String encryptEmail = null;
				try {
					byte[] cipherMac = CipherUtil.encrypt(email.getBytes(), key);
					encryptEmail = JsonUtil.encodeBase64(cipherMac);
				} catch (Exception e) {
					new StringBuilder("exception:").append(e.getMessage());
				}
				if (encryptEmail == null) {
					return 3;
				}

				String servUrl = new StringBuilder().append("http://").append(regIp)
					.append("/").append("VerifyEmail").toString();
				Request request = new Request.Builder().header("email", encryptEmail).header("ccType", "2").url(servUrl).post(RequestBody.create(null, new byte[0]))
					.build();

				call = client.newCall(request);
				Response response = call.execute();
				if (response.isSuccessful()) {
					String emailExists = response.header("email_exists");
					if (emailExists != null) {
						return Boolean.parseBoolean(emailExists) ? 2 : 1;
					}
				} else {
					new StringBuilder("http error,statusCode:").append(response.code());
				}
			} catch (IOException e) {
				new StringBuilder("in CCCheckEmailExists method has exception:").append(e.getMessage());
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
			}
		}

		return 3;
	}


	/**
	 * Same flow and result codes as checkMacExists, against the name verification endpoint with
	 * the name in the login_name header and the answer in login_name_exists.
	 */
	public static int checkLoginNameExists(String loginName) {
		if (TextUtils.isEmpty(loginName)) {
			return 3;
		}

		if (TextUtils.isEmpty(serverParams.get("reg="))) {
			queryVersionInfo(0);
		}

		OkHttpClient client = HttpClientHolder.getClient();

		Call call = null;
		String regIp = serverParams.get("reg=");
		String key = serverParams.get("key=");
		if (regIp != null && key != null) {
			try {
				String encryptLoginName = null;
				try {
					byte[] cipherLoginName = CipherUtil.encrypt(loginName.getBytes(), key);
					encryptLoginName = JsonUtil.encodeBase64(cipherLoginName);
				} catch (Exception e) {
					new StringBuilder("exception:").append(e.getMessage());
				}
				if (encryptLoginName == null) {
					return 3;
				}

				String servUrl = new StringBuilder().append("http://").append(regIp)
					.append("/").append("VerifyChanceName").toString();
				Request request = new Request.Builder().header("login_name", encryptLoginName).header("ccType", "2").url(servUrl).post(RequestBody.create(null, new byte[0]))
					.build();

				call = client.newCall(request);
				Response response = call.execute();
				if (response.isSuccessful()) {
					String loginNameExists = response.header("login_name_exists");
					if (loginNameExists != null) {
						return Boolean.parseBoolean(loginNameExists) ? 2 : 1;
					}
				} else {
					new StringBuilder("http error,statusCode:").append(response.code());
				}
			} catch (IOException e) {
				new StringBuilder("in CCCheckLoginNameExists method has exception:").append(e.getMessage());
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
			}
		}

		return 3;
	}

	/**
	 * Uses the server of the last login when known so the request reaches the same host, otherwise
	 * the configured main server, fetching configuration type 1 first if it is missing. Password,
	 * uid and a fixed message type are each encrypted with the configured key and sent
	 * Base64-encoded as headers of a GET to DownOfflineMsg, and the decrypted body is parsed as a
	 * list. Every failure, a null password included, ends in null.
	 */
	public static List<TmMsgMode> fetchOfflineTmMsgs(String psw) {
		TextUtils.isEmpty(psw);

		String mainServ = null; 
		if (TextUtils.isEmpty(lastMainServ)) {
			if (TextUtils.isEmpty(serverParams.get("main=")) ) {
				queryVersionInfo(1);
			}
			mainServ = serverParams.get("main=");
		} else {
			mainServ = lastMainServ;
		}
		String key = serverParams.get("key=");
		if (mainServ != null && key != null) {
			OkHttpClient client = HttpClientHolder.getClient();

			Call call = null;
			try {
				String encryptPassword = null;
				String msgType = null;
				String uidStr = null;
				try {
					byte[] cipherPassword = CipherUtil.encrypt(psw.getBytes(),key);
					encryptPassword = JsonUtil.encodeBase64(cipherPassword);
					// The uid is whatever the last login stored, -1 before any login.
					byte[] cipherUid = CipherUtil.encrypt(String.valueOf(uid).getBytes(), key);
					uidStr = JsonUtil.encodeBase64(cipherUid);
					byte[] cipherMsgType = CipherUtil.encrypt("16781572".getBytes(), key);
					msgType = JsonUtil.encodeBase64(cipherMsgType);
				} catch (Exception e) {
					new StringBuilder("exception:").append(e.getMessage());
				}
				if (encryptPassword == null) {
					return null;
				} 

				String servUrl = new StringBuilder().append("http://").append(mainServ)
					.append("/").append("DownOfflineMsg").toString();
				Request request = new Request.Builder().header("password", encryptPassword).header("uid", uidStr).header("msgType", msgType).url(servUrl).get()
					.build();

				call = client.newCall(request);
				Response response = call.execute();
				try {
				if (response.isSuccessful()) {
					StringBuffer sb = new StringBuffer();
					InputStream in = response.body().byteStream();

					final byte[] buf = new byte[1024];
					int readBytes = 0;
					while ((readBytes = in.read(buf)) != -1) {
						sb.append(new String(buf, 0, readBytes));
					}

					String payload = decryptPayload(sb.toString());
					if (payload != null) {
						// A body the decryptor rejects falls through the finally block to the
						// final null return.
						return (List<TmMsgMode>)JsonUtil.fromJson(payload, new TmMsgListType());
					}
				} else {
					new StringBuilder("http error,statusCode:").append(response.code());
					return null;
				}
				} finally {
					response.body().close();
				}
			} catch (IOException e) {
				new StringBuilder("in CCFetchOfflineTmMsg method has exception:").append(e.getMessage());
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
				return null;
			}
		}

		return null;
	}

	/**
	 * Same server choice and header scheme as fetchOfflineTmMsgs with a different message type,
	 * against FetchOfflineMsg, parsing a single OflChatMsgMode; every failure ends in null.
	 */
	public static OflChatMsgMode fetchOfflineChatMsg(String psw) {
		TextUtils.isEmpty(psw);

		String mainServ = null; 

		if (TextUtils.isEmpty(lastMainServ)) {
			if (TextUtils.isEmpty(serverParams.get("main=")) ) {
				queryVersionInfo(1);
			}
			mainServ = serverParams.get("main=");
		} else {
			mainServ = lastMainServ;
		}

		String key = serverParams.get("key=");
		if (mainServ != null && key != null) {
			OkHttpClient client = HttpClientHolder.getClient();

			Call call = null;
			try {
				String encryptPassword = null;
				String msgType = null;
				String uidStr = null;
				try {
					byte[] cipherPassword = CipherUtil.encrypt(psw.getBytes(), key);
					encryptPassword = JsonUtil.encodeBase64(cipherPassword);
					byte[] cipherUid = CipherUtil.encrypt(String.valueOf(uid).getBytes(), key);
					uidStr = JsonUtil.encodeBase64(cipherUid);
					String chatMsgType = "2306";
					byte[] cipherMsgType = CipherUtil.encrypt(chatMsgType.getBytes(), key);
					msgType = JsonUtil.encodeBase64(cipherMsgType);
				} catch (Exception e) {
					new StringBuilder("exception:").append(e.getMessage());
				}
				if (encryptPassword == null) {
					return null;
				}

				String servUrl = new StringBuilder().append("http://").append(mainServ)
					.append("/").append("FetchOfflineMsg").toString();
				Request request = new Request.Builder().header("password", encryptPassword).header("uid", uidStr).header("msgType", msgType).url(servUrl).get()
					.build();

				call = client.newCall(request);
				Response response = call.execute();
				if (response.isSuccessful()) {
					StringBuffer sb = new StringBuffer();
					InputStream in = response.body().byteStream();

					final byte[] buf = new byte[1024];
					int readBytes = 0;
					while ((readBytes = in.read(buf)) != -1) {
						sb.append(new String(buf, 0, readBytes));
					}

					String payload = decryptPayload(sb.toString());
					if (payload != null) {
						OflChatMsgMode result = (OflChatMsgMode)JsonUtil.fromJson(payload, new OflChatMsgType());
						return result;
					}
				} else {
					new StringBuilder("http error,statusCode:").append(response.code());
					return null;
				}
			} catch (IOException e) {
				new StringBuilder("in CCFetchOfflineChatMsg method has exception:").append(e.getMessage());
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
				return null;
			}
		}

		return null;
	}

	/**
	 * Registration takes two requests to the registration server: a GET to "random" whose number
	 * header is transformed by a method resolved at run time, then a form POST to LoginServlet.
	 * The code is -1 for null input, missing configuration, an HTTP error, a missing number
	 * header, an I/O error or a reply without both resultCode and resultReason; otherwise it is
	 * the server's code with its reason. A non-numeric resultCode throws NumberFormatException,
	 * rethrown through sneakyThrow.
	 */
	public static RegisterResultMode registerUser(UserRegisterInfo uri) {
		try {
			RegisterResultMode result = new RegisterResultMode();
			if (uri == null) {
				result.setResultCode(-1);
				return result;
			}

			if (TextUtils.isEmpty(serverParams.get("reg="))) {
				queryVersionInfo(0);
			}

			OkHttpClient client = HttpClientHolder.getClient();
			Call call = null;
			int resultCode = -1;
			String regIp = serverParams.get("reg=");
			String key = serverParams.get("key=");
			if (regIp != null && key != null) {
				try {
					String servUrl = new StringBuilder().append("http://").append(regIp)
						.append("/").append("random").toString();

					Request request = new Request.Builder().url(servUrl).get().build();

					call = client.newCall(request);

					Response response = call.execute();
					if (response.isSuccessful()) {
						String randomNum = response.header("number");
						if (randomNum != null) {
							// the number transform is resolved by name at run time
							String number;
							try {
								Object[] args = {randomNum};
								number = (String) ClassResolver.resolve("\u1e8b").getDeclaredMethod("\u02ca", String.class)
										.invoke(null, args);
							} catch (Throwable e) {
								throw e.getCause();
							}
							// Each optional field is added only when non-null, encrypted with the
							// configured key and Base64-encoded; sex is always added, and time,
							// number, sysType and ver go in unencrypted.
							FormEncodingBuilder feb = new FormEncodingBuilder();
							try {
								if (uri.getC_User_WifiMac() != null) 
									feb.add("wifi_mac", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_User_WifiMac().getBytes(), key)));
								if (uri.getC_User_BluetoothMac() != null) 
									feb.add("blue_mac", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_User_BluetoothMac().getBytes(), key)));
								if (uri.getC_User_Pwd() != null) 
									feb.add("password", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_User_Pwd().getBytes(), key)));
								if (uri.getC_User_Phone_Number() != null) 
									feb.add("phone", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_User_Phone_Number().getBytes(), key)));
								if (uri.getC_User_Email() != null) 
									feb.add("email", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_User_Email().getBytes(), key)));
								if (uri.getC_UserInfo_NickName() != null) 
									feb.add("nickname", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_UserInfo_NickName().getBytes(), key)));
								if (uri.getC_UserInfo_Birthday() != null) 
									feb.add("birthday", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_UserInfo_Birthday().getBytes(), key)));
								if (uri.getC_UserInfo_Pic() != null) 
									feb.add("picture", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_UserInfo_Pic().getBytes(), key)));
								if (uri.getC_User_LoginName() != null)  
									feb.add("login_name", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getC_User_LoginName().getBytes(), key)));
								feb.add("sex", JsonUtil.encodeBase64(CipherUtil.encrypt(String.valueOf(uri.getC_UserInfo_Sex()).getBytes(), key)));
								if (uri.getVerifyCode() != null) 
									feb.add("verifyCode", JsonUtil.encodeBase64(CipherUtil.encrypt(uri.getVerifyCode().getBytes(),key)));
								feb.add("time", String.valueOf(System.currentTimeMillis()))
									.add("number", number)
									.add("sysType", "0")
									.add("ver", String.valueOf(getVersionCode()));
							} catch(Exception e) {
								new StringBuilder("exception:").append(e.getMessage());
							}

							servUrl = new StringBuilder().append("http://").append(regIp)
								.append("/").append("LoginServlet").toString();
							RequestBody postBody = feb.build();
							request = new Request.Builder().url(servUrl).post(postBody).build();
							call = client.newCall(request);
							response = call.execute();
							if (response.isSuccessful()) {
								String retCode = response.header("resultCode");
								String resultReason = response.header("resultReason");
								if (retCode != null && resultReason != null) {
									resultCode = Integer.parseInt(retCode);
									result.setResultCode(resultCode);
									result.setResultReason(resultReason);

									return result;
								}
							} else {
								new StringBuilder("http error, statusCode:").append(response.code());
								result.setResultCode(-1);
								return result;
							}
						} else {
							result.setResultCode(-1);
							return result;
						}
					} else {
						new StringBuilder("http error, statusCode:").append(response.code());
						result.setResultCode(-1);
						return result;
					}
				} catch (IOException e) {
					new StringBuilder("in CCUserRegister method has exception:").append(e.getMessage());
					if (call != null && !call.isCanceled()) {
						call.cancel();
					}
				}
			} else {
				result.setResultCode(-1);
				return result;
			}
			result.setResultCode(resultCode);
			return result;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * True while one thread runs doLogin; guarded by loginLock so only one login runs at a time.
	 */
	private static boolean loggingIn = false;
	private static final Object loginLock = new Object();

	/**
	 * The first caller runs doLogin and then wakes every waiter. A caller arriving meanwhile waits
	 * on loginLock for up to 25 seconds and returns the loginFlag left behind, without trying to
	 * log in itself.
	 */
	public static int login(UserLoginInfo uli) {
		int ret = -1;
		if (tryStartLogin()) {
			ret = doLogin(uli);
			synchronized(loginLock) {
				loggingIn = false;
				loginLock.notifyAll();
			}
		} else {
			synchronized(loginLock) {
				try {
					loginLock.wait(25000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			ret = loginFlag;
		}
		return ret;
	}

	/**
	 * Test and set happen in one locked step, so two threads cannot both become the runner.
	 */
	private static boolean tryStartLogin() {
		synchronized(loginLock) {
			if (loggingIn) {
				return false;
			}
			loggingIn = true;
			return true;
		}
	}

	/**
	 * Returns -1 for a null argument, missing configuration, a failed HTTP pre-login or an empty
	 * login payload, the server's code when the pre-login is refused, and otherwise loginFlag
	 * after the WebSocket wait. Steps run in order: fetch configuration, choose the server,
	 * pre-login over HTTP for types 2 to 4 to learn the uid, make a new random key, clear pending
	 * requests, build and encode the login data, then reconnect and wait.
	 */
	private static int doLogin(UserLoginInfo uli) {
		try {
			if (uli == null) {
				return -1;
			}

			if (TextUtils.isEmpty(serverParams.get("main="))) {
				queryVersionInfo(1);
			}
			String resMainServ = serverParams.get("resmain=");
			String mainServ = serverParams.get("main=");
			String key = serverParams.get("key=");
			if (mainServ == null || key == null) {
				// When the fetch leaves main or key missing, the encrypted configuration cached by
				// queryVersionInfo is decrypted and parsed instead, so login can still find its
				// server and key.
				SharedPreferences mainServCache = remoteService.getSharedPreferences("mainServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
				String c = mainServCache.getString("serverIP", null);
				if (c != null) {
					String paramsStr = decryptPayload(c);
					if (paramsStr != null) {
						parseConfigParams(paramsStr);
					}
				}
				resMainServ = serverParams.get("resmain=");
				mainServ = serverParams.get("main=");
				key = serverParams.get("key=");
				if (mainServ == null ||  key == null) {
					return -1;
				}
			}

			// The switch applies to this login only. Example: with resmain known, a timed-out
			// login makes the next one use resmain and set swappedMain; if that one also times
			// out, the next keeps main and clears swappedMain, and a third timeout moves to
			// resmain again. A login with neither flag set uses main.
			if (resMainServ != null) {
				new StringBuilder("mainServIP is:").append(mainServ).append("resMainServIP is:").append(resMainServ);
				if (resMainRequested || loginTimedOut) {
					if (!swappedMain) {
						mainServ = resMainServ;
						swappedMain = true;
					} else {
						swappedMain =false;
					}

					resMainRequested = false;
					loginTimedOut = false;
				}
			}

			// This local uid shadows the static field, which is why the static one is written as
			// ChanceClient.uid below.
			int uid = uli.getUid();
			String email = uli.getEmail();
			String loginName = uli.getLoginName();
			String phNum = uli.getPhNum();
			int loginType = uli.getLoginType();
			String psw = uli.getPsw();
			String ltoken = uli.getLoginToken();
			String mac = uli.getMac();
			int macType = uli.getMacType();

			// login types: 1 uid, 2 email, 3 login name, 4 phone number
			if (loginType == 2 || loginType == 3 || loginType == 4) {
				// The pre-login joins the identity, Base64 password and login type as "name#value"
				// pairs with '&', encrypts the whole string with the configured key,
				// Base64-encodes it and puts it in the data query parameter of a GET to the main
				// server; a resultCode of 0 must come with a uid header.
				OkHttpClient client = HttpClientHolder.getClient();
				Call call = null;
				try {
					int retUid = -1;
					// An empty password ends the attempt before any request, as does an empty
					// email, login name or phone number for the chosen type.
					if (TextUtils.isEmpty(psw)) {
						return -1;
					}
					String encryptPassword = JsonUtil.encodeBase64(psw.getBytes());
					String encryptLtype = JsonUtil.encodeBase64(String.valueOf(loginType).getBytes());
					String servUrl = null;
					if (loginType == 2) {
						if (TextUtils.isEmpty(email)) {
							return -1;
						}
						String encEmail = JsonUtil.encodeBase64(email.getBytes());
						String data = new StringBuilder().append("email#").append(encEmail).append("&").append("pw#").append(encryptPassword).append("&").append("logintype#").append(encryptLtype).toString();
						String encryptData = JsonUtil.encodeBase64(CipherUtil.encrypt(data.getBytes(), key));
						servUrl = new StringBuilder().append("http://").append(mainServ)
							.append("?data=").append(encryptData).toString();
					} else if (loginType == 3) {
						if (TextUtils.isEmpty(loginName)) {
							return -1;
						}
						String encLoginName = JsonUtil.encodeBase64(loginName.getBytes());
						String data = new StringBuilder().append("login_name#").append(encLoginName).append("&").append("pw#").append(encryptPassword).append("&").append("logintype#").append(encryptLtype).toString();
						String encryptData = JsonUtil.encodeBase64(CipherUtil.encrypt(data.getBytes(), key));
						servUrl = new StringBuilder().append("http://").append(mainServ)
							.append("?data=").append(encryptData).toString();
					} else if (loginType == 4) {
						if (TextUtils.isEmpty(phNum)) {
							return -1;
						}
						String encPhNum = JsonUtil.encodeBase64(phNum.getBytes());
						String data = new StringBuilder().append("phnum#").append(encPhNum).append("&").append("pw#").append(encryptPassword).append("&").append("logintype#").append(encryptLtype).toString();
						String encryptData = JsonUtil.encodeBase64(CipherUtil.encrypt(data.getBytes(), key));
						servUrl = new StringBuilder().append("http://").append(mainServ)
							.append("?data=").append(encryptData).toString();
					}
					Request request = new Request.Builder().url(servUrl).get().build();
					call = client.newCall(request);
					Response response = call.execute();
					if (response.isSuccessful()) {
						String retCode = response.header("resultCode");
						String resultReason = response.header("resultReason");
						if (retCode != null && resultReason != null) {
							int resultCode = Integer.parseInt(retCode);
							if (resultCode == 0) {
								String uidHeader = response.header("uid");
								if (uidHeader != null) {
									retUid = Integer.parseInt(uidHeader);
									// The uid from the server replaces any earlier value and is
									// used in the WebSocket login data and in later packets.
									ChanceClient.uid = retUid;
								} else {
									return -1;
								}
							} else {
								new StringBuilder("first login, error code:").append(resultCode).append(" error msg:").append(resultReason);
								// A non-zero server code is returned as it is, so callers can
								// receive codes other than -1 and the loginFlag values; loginFlag
								// itself is left unchanged.
								return resultCode;
							}
						} else {
							return -1;
						}
					} else {
						new StringBuilder("http error,statusCode:").append(response.code());
						return -1;
					}
				} catch (IOException e) {
					new StringBuilder("in CCUserLogin method has exception:").append(e.getMessage());
					if (call != null && !call.isCanceled()) {
						call.cancel();
					}
					return -1;
				} catch (Exception e) {
					new StringBuilder("in CCUserLogin method has exception:").append(e.getMessage());
					return -1;
				}
			}
			// A new key is made for every attempt that gets this far, before it goes into the
			// login data, so the key the server receives and the key sendPacket uses are the same.
			generateRandomKey();

			if (loginType == 1) {
				ChanceClient.uid = uid;
			}

			// Entries of a previous session are dropped, so answers for them are no longer
			// delivered and their senders end by timeout or a wake.
			synchronized(pendingLock) {
				pendingResponses.clear();
			}
			int useToken = 0;
			String ret = null;
			try {
				// Each value here is only Base64-encoded; encryption with the configured key, when
				// used, is applied once to the whole string at the end.
				String encryptTime = JsonUtil.encodeBase64(String.valueOf(System.currentTimeMillis()).getBytes());
				String encryptKey = JsonUtil.encodeBase64(randomKey.getBytes());
				String encryptRadix = JsonUtil.encodeBase64(String.valueOf("10").getBytes());
				String encryptMac = null;
				String encryptMacType = null;
				String encryptPassword = null;
				if (!TextUtils.isEmpty(mac)) {
					encryptMac = JsonUtil.encodeBase64(mac.getBytes());
					encryptMacType = JsonUtil.encodeBase64(String.valueOf(macType).getBytes());
				}
				if (!TextUtils.isEmpty(psw)) {
					encryptPassword = JsonUtil.encodeBase64(psw.getBytes());
				}

				String encryptUid = JsonUtil.encodeBase64(String.valueOf(ChanceClient.uid).getBytes());
				String encryptLtype = JsonUtil.encodeBase64(String.valueOf(loginType).getBytes());

				String data = null;
				// The mac pair is included only when both encoded values exist, that is when a mac
				// was given.
				if (!TextUtils.isEmpty(encryptMac) && !TextUtils.isEmpty(encryptMacType)) {
					data = new StringBuilder().append("key#").append(encryptKey).append("&").append("radix#").append(encryptRadix).append("&").append("mac#").append(encryptMac).append("&").append("count#").append(encryptTime).append("&").append("mactype#").append(encryptMacType).append("&").append("logintype#").append(encryptLtype).toString();
				} else {
					data = new StringBuilder().append("key#").append(encryptKey).append("&").append("radix#").append(encryptRadix).append("&").append("count#").append(encryptTime).append("&").append("logintype#").append(encryptLtype).toString();
				}

				if (loginType == 1) {
					String encryptUserid = encryptUid;
					data += new StringBuilder().append("&").append("userid#").append(encryptUserid).toString();
				} else if (loginType == 2) {
					String encEmail = JsonUtil.encodeBase64(email.getBytes());
					data += new StringBuilder().append("&").append("email#").append(encEmail).toString();
				} else if (loginType == 3) {
					String encLoginName = JsonUtil.encodeBase64(loginName.getBytes());
					data += new StringBuilder().append("&").append("login_name#").append(encLoginName).toString();
				} else if (loginType == 4) {
					String encPhNum = JsonUtil.encodeBase64(phNum.getBytes());
					data += new StringBuilder().append("&").append("phnum#").append(encPhNum).toString();
				}

				// With a stored login token, a method resolved at run time derives a token from
				// uid, password and that stored token; a non-empty result replaces the password
				// field and switches to token mode.
				if (!TextUtils.isEmpty(ltoken)) {
					// token class and method are resolved by name at run time
					String token;
					try {
						Object[] args = {ChanceClient.uid, psw, ltoken};
						token = (String) ClassResolver.resolve("\u3033")
								.getMethod("\u02cb", int.class, String.class, String.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
					if (!TextUtils.isEmpty(token)) {
						useToken = 1;

						String encryptToken = JsonUtil.encodeBase64(token.getBytes());
						data += new StringBuilder().append("&").append("token#").append(encryptToken).toString();
					} else {
						data += new StringBuilder().append("&").append("pw#").append(encryptPassword).toString();
					}
				} else {
					data += new StringBuilder().append("&").append("pw#").append(encryptPassword).toString();
				}

				String ver = String.valueOf(getVersionCode());
				if (ver != null) {
					ver = JsonUtil.encodeBase64(ver.getBytes());
				}
				String model = Build.MODEL;
				if (model != null) {
					model = JsonUtil.encodeBase64(model.getBytes());
				}
				String sdk = String.valueOf(Build.VERSION.SDK_INT);
				if (sdk != null) {
					sdk = JsonUtil.encodeBase64(sdk.getBytes());
				}
				String netType = "unknown";
				ConnectivityManager connManager = (ConnectivityManager) deviceHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Mobile subtypes are grouped by generation, e.g. 13 gives "4g" and 2 gives "2g";
				// a connected or connecting Wi-Fi network then overrides this with "wifi", and
				// anything else stays "unknown".
				if (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED
						|| mobileInfo.getState() == NetworkInfo.State.CONNECTING)) {
					int subtype = mobileInfo.getSubtype();
					mobileInfo.getSubtypeName();
					// mobile network subtypes grouped by generation
					switch (subtype) {
						case 1:
						case 2:
						case 4:
						case 7:
						case 11:
							netType = "2g";
							break;
						case 3:
						case 5:
						case 6:
						case 8:
						case 9:
						case 10:
						case 12:
						case 14:
						case 15:
							netType = "3g";
							break;
						case 13:
							netType = "4g";
							break;
						default:
							netType = "unknown";
							break;
					}
				}
				if (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTED
						|| wifiInfo.getState() == NetworkInfo.State.CONNECTING)) {
					netType = "wifi";
				}
				netType = JsonUtil.encodeBase64(netType.getBytes());
				String sysType = JsonUtil.encodeBase64(String.valueOf("0").getBytes());
				data += new StringBuilder().append("&").append("ver#").append(ver).toString();
				data += new StringBuilder().append("&").append("model#").append(model).toString();
				data += new StringBuilder().append("&").append("sdk#").append(sdk).toString();
				data += new StringBuilder().append("&").append("netType#").append(netType).toString();
				data += new StringBuilder().append("&").append("sysType#").append(sysType).toString();

				// The device parameters come already formatted from deviceHelper and are appended
				// to the data as they are.
				data += deviceHelper.buildDeviceInfoParams();

				// Password mode encrypts the whole data string with the configured key, token mode
				// only Base64-encodes it, and the URL's type parameter, 1 or 2, tells the server
				// which was used.
				if(useToken != 1) {
					ret = JsonUtil.encodeBase64(CipherUtil.encrypt(data.getBytes(), key));
				} else {
					ret = JsonUtil.encodeBase64(data.getBytes());
				}
			} catch (Exception e) {
				new StringBuilder("exception:").append(e.getMessage());
			}
			// lastMainServ is recorded before the empty-payload check, so it changes even when
			// this attempt stops with -1.
			String connUrl = new StringBuilder().append("ws://").append(mainServ)
				.append(useToken == 1 ? "?type=2&data=" : "?type=1&data=").append(ret).toString();
			lastMainServ = mainServ;
			if (TextUtils.isEmpty(ret)) {
				return -1;
			} 

			// An open connection is failed first so the reused socket can connect again.
			if (socket.isConnected()) {
				socket.failConnection(); 
			}
			try {
				// The handler is given the password; the outcome of the connection is read from
				// loginFlag after the wait below.
				socket.connect(connUrl, new SocketMessageHandler(psw));
			}	catch (Exception e) {
				// A connect that throws counts as a failed login: loginFlag becomes -1, threads
				// waiting on connectLock or on pending requests are released, and -1 is returned.
				loginFlag = -1;
				new StringBuilder("has error:").append(e.getMessage());
				synchronized(connectLock) {
					connectLock.notify();
				}
				wakeAllWaiters();
				return loginFlag;
			}
			synchronized(connectLock) {
				try {
					long startTs = System.currentTimeMillis();
					// The wait ends early on notify; reaching the full 25 seconds sets
					// loginTimedOut so the next login may switch servers.
					connectLock.wait(25 * 1000);
					if (System.currentTimeMillis() - startTs >= 25 * 1000) {
						loginTimedOut =true;
					}
				} catch (InterruptedException e) {
					new StringBuilder("exception:").append(e.getMessage());
				}
			}

			new StringBuilder("ready return, LoginFlag is:").append(loginFlag);
			return loginFlag;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Resets at most once every three minutes (3 × 60 × 1000 = 180,000 ms) since lastCheckTime,
	 * which starts at class load; true means a reset was attempted now, and logging in again is
	 * left to the caller.
	 */
	public static boolean checkAndReconnect() {
		boolean shouldReconnect = false;
		if (System.currentTimeMillis() - lastCheckTime >= 3 * 60 * 1000) {
			shouldReconnect = true;

			resetConnection();

			lastCheckTime = System.currentTimeMillis();
		}
		return shouldReconnect;
	}


	/**
	 * Acts only on a connected socket: fails it, sets loginFlag to -1 and broadcasts the
	 * disconnect. On an unconnected socket it does nothing, and in neither case does it wake
	 * waiting senders.
	 */
	public static void resetConnection() {
		if (socket != null) {
			if (socket.isConnected()) {
				socket.failConnection();
				loginFlag = -1;
				broadcastDisconnect();
			}
		}
	}

	/**
	 * Wakes blocked senders before closing so they return instead of sitting out their timeouts;
	 * loginFlag becomes -1 either way, and unlike resetConnection no disconnect broadcast is sent.
	 */
	public static void disconnect() {
		wakeAllWaiters(); 
		if (socket.isConnected()) {
			socket.disconnect();
			loginFlag = -1;
		} else {
			loginFlag = -1;
		}
	}

	/**
	 * Always addressed to app id 1 with msgFlagKey 1, whatever app the session serves.
	 */
	static void broadcastDisconnect() {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		data.putInt("msgFlagKey", 1);
		mIntent.putExtras(data);
		mIntent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_DISCONNECT_FROM_SERVER");
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * The broadcast methods share one pattern: an app id of 0 means 1, the action is the common
	 * prefix, that id and a suffix per notice, and the Bundle carries msgTypeKey and the payload
	 * under msgContentKey. Here nothing is sent without a login token; the token is converted by a
	 * method resolved at run time using userId and password, and "userId&idToken" is stored in
	 * picServer_profile, e.g. "42&abc".
	 */
	static void broadcastLoginToken(int userId, String password, LoginTokenRsp rsp) throws Throwable {
		if (rsp.getLoginToken() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_LOGINTOKEN";
			String loginToken = rsp.getLoginToken();
			// token class and method are resolved by name at run time
			String lgToken;
			try {
				Object[] args = {userId, password, loginToken};
				lgToken = (String) ClassResolver.resolve("\u3033").getMethod("\u02ca", int.class, String.class, String.class)
						.invoke(null, args);
			} catch (Throwable e) {
				// Throwing the cause lets the declared throws Throwable pass the resolved method's
				// own failure to the caller.
				throw e.getCause();
			}
			String idToken = rsp.getIdToken();
			TokenMode mode = new TokenMode();
			mode.setLgToken(lgToken);
			mode.setIdToken(idToken);
			data.putInt("msgTypeKey", 16780033);
			data.putParcelable("msgContentKey", mode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
			StringBuffer sb = new StringBuffer();
			sb.append(userId).append("&").append(idToken);
			SharedPreferences picServCache = remoteService.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			picServCache.edit().putString("idToken", sb.toString()).commit();
		}
	}

	/**
	 * Broadcasts without checking the mode for null, unlike the guarded methods below.
	 */
	static void broadcastActivityItemCompl(ActivityItemComplNoticeRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_ACTIVITYITEM_COMPL_NOTICE";
		data.putInt("msgTypeKey", 16781322);
		data.putParcelable("msgContentKey", rsp.getItemComplMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Sends nothing when the response carries no mode.
	 */
	static void broadcastApplyForJoinGroup(ApplyForJoinGroupRsp rsp) {
		if (rsp.getApplyForJoinGroupMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_APPLYFOR_JOINGROUP";
			ApplyForJoinGroupMode applyForJoinGroupMode = rsp.getApplyForJoinGroupMode();
			data.putInt("msgTypeKey", 16777731);
			data.putParcelable("msgContentKey", applyForJoinGroupMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	/**
	 * Shares the _TEAMOPERORMSG action with the other team broadcasts; receivers tell them apart
	 * by msgTypeKey.
	 */
	static void broadcastApplyForCreateTeamChannel(ApyForCrtTmCnlNoticeRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TEAMOPERORMSG";
		data.putInt("msgTypeKey", 16781576);
		data.putParcelable("msgContentKey", rsp.getMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Same action as broadcastApplyForCreateTeamChannel; only msgTypeKey and the payload differ.
	 */
	static void broadcastApplyOrInviteJoinTeam(ApyForOrBeInvtJnTmNoticeRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TEAMOPERORMSG";
		data.putInt("msgTypeKey", 16781571);
		data.putParcelable("msgContentKey", rsp.getMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Sends the operation mode as it comes, without a null check.
	 */
	static void broadcastAttLoveMarkOper(AttLoveMarkOpNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_ATTLOVEMARK_OPER";
		data.putInt("msgTypeKey", 16777232);
		data.putParcelable("msgContentKey", rsp.getOpMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Follows the shared pattern for blacklist operations, again without a null check on the mode.
	 */
	static void broadcastBlacklistOper(BlklistOpNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_BLACKLIST_OPER";
		data.putInt("msgTypeKey", 16779272);
		data.putParcelable("msgContentKey", rsp.getOpMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	static void broadcastBangOper(BngOpNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_BANGBANGMSG";
		data.putInt("msgTypeKey", 16780549);
		data.putParcelable("msgContentKey", rsp.getBngOpMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Carries the version info from the server notice as the payload.
	 */
	static void broadcastVersionUpdate(ChanceVerUpdateRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_CHANCEVER_UPDATE";
		data.putInt("msgTypeKey", 16780034);
		data.putParcelable("msgContentKey", rsp.getVersionInfo());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * For app ids other than 1, the package comes from appPackages, and the message goes to app
	 * 1's action when that process is not running or the id has no package; the extras keep the
	 * original id and package either way. Example: id 10 with its process stopped gives the
	 * APPID_1_CHATMSG action with msgAppIDKey 10.
	 */
	static void broadcastChatMessage(ChatMessageRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		int appId = 1;
		String pkgName = null;
		if (rsp.getChanceAppID() != 0) {
			appId = rsp.getChanceAppID();
		}
		String action;
		if (appId != 1) {
			// fall back to app 1 when the target app's process is not running
			pkgName = appPackages.get(appId);
			action = !isProcessRunning(pkgName) ? "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_CHATMSG"
				: "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + appId + "_CHATMSG";
		} else {
			action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + appId + "_CHATMSG";
		}
		data.putInt("msgAppIDKey", appId);
		data.putString("msgPackageNameKey", pkgName);
		data.putInt("msgTypeKey", 16777729);
		data.putParcelable("msgContentKey", rsp.getSigChatMsgMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Uses the same _DIARY_REPLYORAT_NOTICE action as broadcastDiaryReplyOrAt; receivers separate
	 * the two by msgTypeKey and payload type.
	 */
	static void broadcastDiaryAt(DiaryAtNoticeRsp rsp) {
		if (rsp.getDiaryMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_DIARY_REPLYORAT_NOTICE";
			DiaryMode diaryMode = rsp.getDiaryMode();
			data.putInt("msgTypeKey", 16777485);
			data.putParcelable("msgContentKey", diaryMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	/**
	 * Sends only when the praise mode is present.
	 */
	static void broadcastDiaryPraise(DiaryPraiseNoticeRsp rsp) {
		if (rsp.getDiaryPraiseMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_DIARY_PRAISE_NOTICE";
			DiaryPraiseMode diaryPraiseMode = rsp.getDiaryPraiseMode();
			data.putInt("msgTypeKey", 16777482);
			data.putParcelable("msgContentKey", diaryPraiseMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	static void broadcastDiaryReplyOrAt(DiaryReplyOrAtNoticeRsp rsp) {
		if (rsp.getDiaryCommentMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_DIARY_REPLYORAT_NOTICE";
			DiaryCommentMode diaryCommentMode = rsp.getDiaryCommentMode();
			data.putInt("msgTypeKey", 16777481);
			data.putParcelable("msgContentKey", diaryCommentMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	/**
	 * Sends only when the transfer mode is present.
	 */
	static void broadcastDiaryTransfer(DiaryTransferNoticeRsp rsp) {
		if (rsp.getDiaryTransferMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_DIARY_TRANSFER_NOTICE";
			DiaryTransferMode diaryTransferMode = rsp.getDiaryTransferMode();
			data.putInt("msgTypeKey", 16777483);
			data.putParcelable("msgContentKey", diaryTransferMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	/**
	 * Sends only when the mode is present.
	 */
	static void broadcastDiaryWith(DiaryWithNoticeRsp rsp) {
		if (rsp.getDiaryWithMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_DIARY_WITH_NOTICE";
			DiaryWithMode diaryWithMode = rsp.getDiaryWithMode();
			data.putInt("msgTypeKey", 16777484);
			data.putParcelable("msgContentKey", diaryWithMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	/**
	 * Carries no payload, only the type and a flag, where a flag of 0 becomes 1 in the same way as
	 * the app id.
	 */
	static void broadcastForceLogout(ForceLoginOutRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		int appId = rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1;
		int flag = rsp.getFlag() != 0 ? rsp.getFlag() : 1;
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + appId + "_FORCE_LOGOUT";
		data.putInt("msgTypeKey", 16779777);
		data.putInt("msgFlagKey", flag);
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Carries the neighbour info as the payload plus the requester's comment string under its own
	 * key.
	 */
	static void broadcastFriendAddNotice(FriendNoticeAddRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_FRIEND_OPER";
		data.putInt("msgTypeKey", 16777220);
		data.putParcelable("msgContentKey", rsp.getNeighborInfo());
		data.putString("msgAddFriendCommentKey", rsp.getAddFriendComment());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * For the one message type tested first, a notice that is neither initiative nor an accepted
	 * request is dropped. Otherwise the Bundle carries the success, initiative and accept flags,
	 * the error code and the friend list, which must be an ArrayList or null for the cast to
	 * succeed.
	 */
	static void broadcastFriendOper(FriendOperRsp rsp, int msgType) {
		if (msgType == 16777219 && !rsp.isInitiative() && !rsp.isAcceptAddFriend()) {
			return;
		}
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_FRIEND_OPER";
		data.putInt("msgTypeKey", msgType);
		data.putBoolean("msgSucKey", rsp.isOperSuc());
		data.putBoolean("IsInitiativeKey", rsp.isInitiative());
		data.putBoolean("IsAcceptAddFriendKey", rsp.isAcceptAddFriend());
		data.putInt("msgErrorCodeKey", rsp.getErrorCode());
		data.putParcelableArrayList("msgContentKey", (ArrayList) rsp.getFriendModes());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	static void broadcastGomokuMsg(GomokuMsgRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_GOMOKUMSG";
		data.putInt("msgTypeKey", 16781319);
		data.putParcelable("msgContentKey", rsp.getGomokuMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Shares the _GROUPCHATMSG action with broadcastGroupOper; msgTypeKey separates messages from
	 * group operations.
	 */
	static void broadcastGroupChatMsg(GroupChatMsgRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_GROUPCHATMSG";
		data.putInt("msgTypeKey", 16777730);
		data.putParcelable("msgContentKey", rsp.getGroupMsgMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	static void broadcastGroupOper(GroupOperNoticeRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_GROUPCHATMSG";
		data.putInt("msgTypeKey", 16777733);
		data.putParcelable("msgContentKey", rsp.getGroupOperMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Sends only for successful operations; the caller supplies the message type, so one action
	 * serves more than one operation.
	 */
	static void broadcastPhotoWallOper(PhotoWallByOperRsp rsp, int msgType) {
		if (rsp.isSuc()) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_BYSUB_OR_UNSUB_PHOTOWALL";
			data.putInt("msgTypeKey", msgType);
			data.putParcelable("msgContentKey", rsp.getByMode());
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	/**
	 * Shares the _RECOMM_DIARY_NOTICE action with broadcastRecommDiary and sends only when a mode
	 * is present; msgTypeKey separates the two.
	 */
	static void broadcastPersonRecommDiary(PsnRcmDiaryNtRsp rsp) {
		if (rsp.getRecommDiaryMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_RECOMM_DIARY_NOTICE";
			RecommDiaryMode recommDiaryMode = rsp.getRecommDiaryMode();
			data.putInt("msgTypeKey", 16777500);
			data.putParcelable("msgContentKey", recommDiaryMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	static void broadcastRecommDiary(RecommDiaryNoticeRsp rsp) {
		if (rsp.getRecommDiaryMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_RECOMM_DIARY_NOTICE";
			RecommDiaryMode recommDiaryMode = rsp.getRecommDiaryMode();
			data.putInt("msgTypeKey", 16777499);
			data.putParcelable("msgContentKey", recommDiaryMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	static void broadcastRoleAuthModify(RoleAuthMdNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_ROLEAUTHMODIFY_NOTICE";
		data.putInt("msgTypeKey", 16777462);
		data.putParcelable("msgContentKey", rsp.getAuthInfo());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Builds a fresh SoundLocMode from the flag: 1 sets the participator, 2 the originator, 3 the
	 * participator with radio strength and volume, 4 the originator; any other flag is sent with
	 * only the flag set.
	 */
	static void broadcastSoundLoc(SoundLocOperRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		int appId = 1;
		if (rsp.getChanceAppID() != 0) {
			appId = rsp.getChanceAppID();
		}
		SoundLocMode mode = new SoundLocMode();
		int flag = rsp.getFlag();
		mode.setFlag(flag);
		switch (flag) {
			case 1:
				mode.setParticipator(rsp.getParticipator());
				break;
			case 2:
				mode.setOriginator(rsp.getOriginator());
				break;
			case 3: {
				int participator = rsp.getParticipator();
				double radioStrength = rsp.getRadioStrength();
				double volume = rsp.getVolume();
				mode.setParticipator(participator);
				mode.setRadioStrength(radioStrength);
				mode.setVolume(volume);
				break;
			}
			case 4:
				mode.setOriginator(rsp.getOriginator());
				break;
			default:
				break;
		}
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + appId + "_SOUNDLOC";
		data.putInt("msgTypeKey", 16781313);
		data.putParcelable("msgContentKey", mode);
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Sends only when the mode is present.
	 */
	static void broadcastThrowPerson(ThrowPersonNoticeRsp rsp) {
		if (rsp.getThrowPersonMode() != null) {
			Intent mIntent = new Intent();
			Bundle data = new Bundle();
			String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_"
				+ (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1) + "_THROW_PERSON_NOTICE";
			ThrowPersonMode throwPersonMode = rsp.getThrowPersonMode();
			data.putInt("msgTypeKey", 16781315);
			data.putParcelable("msgContentKey", throwPersonMode);
			mIntent.putExtras(data);
			mIntent.setAction(action);
			remoteService.sendBroadcast(mIntent);
		}
	}

	static void broadcastTeamChannelOper(TmCnlOpNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TEAMOPERORMSG";
		data.putInt("msgTypeKey", 16781575);
		data.putParcelable("msgContentKey", rsp.getTcMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	static void broadcastTeamHandleInviteOrApply(TmHandBeInvtOrApyNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TEAMOPERORMSG";
		data.putInt("msgTypeKey", 16781577);
		data.putParcelable("msgContentKey", rsp.getMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Team messages share the _TEAMOPERORMSG action with the team operation notices.
	 */
	static void broadcastTeamMsg(TmMsgRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TEAMOPERORMSG";
		data.putInt("msgTypeKey", 16781572);
		data.putParcelable("msgContentKey", rsp.getTmMsgMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	static void broadcastTeamOper(TmOpNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TEAMOPERORMSG";
		data.putInt("msgTypeKey", 16781570);
		data.putParcelable("msgContentKey", rsp.getTmOpMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Follows the shared pattern under its own _TRADEOPER_NOTICE action.
	 */
	static void broadcastTradeOper(TradeOpNtRsp rsp) {
		Intent mIntent = new Intent();
		Bundle data = new Bundle();
		String action = "COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_" + (rsp.getChanceAppID() != 0 ? rsp.getChanceAppID() : 1)
			+ "_TRADEOPER_NOTICE";
		data.putInt("msgTypeKey", 285212674);
		data.putParcelable("msgContentKey", rsp.getTradeOpMode());
		mIntent.putExtras(data);
		mIntent.setAction(action);
		remoteService.sendBroadcast(mIntent);
	}

	/**
	 * Replaces the whole row list for C_Brief or C_UserInfo under that list's lock, so readers
	 * holding the lock never see a half-filled list. Other names are ignored, and the table object
	 * must be of the class matching the name or the cast throws.
	 */
	static void fillUniTableRows(String tableName, DownUniTabRecWithCIDRsp rsp) {
		if (tableName.equals("C_Brief")) {
			List tableData = ((BriefTable) rsp.getAbstactTable()).getTableData();
			synchronized (briefLock) {
				briefRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					briefRows.add(tableData.get(i));
				}
			}
			return;
		}
		if (tableName.equals("C_UserInfo")) {
			List tableData = ((UserInfoTable) rsp.getAbstactTable()).getTableData();
			synchronized (userInfoLock) {
				userInfoRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					userInfoRows.add(tableData.get(i));
				}
			}
		}
	}

	/**
	 * The same replace-under-lock step for six table names; an unknown name changes nothing.
	 */
	static void fillTableRows(String tableName, DownloadTableRsp rsp) {
		if (tableName.equals("C_AttLoveMark")) {
			List tableData = ((AttLoveMarkTable) rsp.getAbstactTable()).getTableData();
			synchronized (attLoveMarkLock) {
				attLoveMarkRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					attLoveMarkRows.add(tableData.get(i));
				}
			}
			return;
		}
		if (tableName.equals("C_Friend")) {
			List tableData = ((FriendTable) rsp.getAbstactTable()).getTableData();
			synchronized (friendLock) {
				friendRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					friendRows.add(tableData.get(i));
				}
			}
			return;
		}
		if (tableName.equals("C_NotPushAndNotRead")) {
			List tableData = ((NotPushAndNotReadTable) rsp.getAbstactTable()).getTableData();
			synchronized (notPushLock) {
				notPushRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					notPushRows.add(tableData.get(i));
				}
			}
			return;
		}
		if (tableName.equals("C_Blacklist")) {
			List tableData = ((BlacklistTable) rsp.getAbstactTable()).getTableData();
			synchronized (blacklistLock) {
				blacklistRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					blacklistRows.add(tableData.get(i));
				}
			}
			return;
		}
		if (tableName.equals("C_User_NameRemark")) {
			List tableData = ((UserNameRemarkTable) rsp.getAbstactTable()).getTableData();
			synchronized (nameRemarkLock) {
				nameRemarkRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					nameRemarkRows.add(tableData.get(i));
				}
			}
			return;
		}
		if (tableName.equals("C_Meet")) {
			List tableData = ((MeetTable) rsp.getAbstactTable()).getTableData();
			synchronized (meetLock) {
				meetRows.clear();
				for (int i = 0; i < tableData.size(); i++) {
					meetRows.add(tableData.get(i));
				}
			}
		}
	}

	/**
	 * Sent in mode 3, so the ack keeps the serial of the acknowledged message and nothing waits
	 * for a reply.
	 */
	static void sendMsgAck(long sn) {
		MsgAckReq req = new MsgAckReq();
		req.setSn(sn);
		sendPacketWithType(req, 3);
	}

	/**
	 * Synchronized on the class like the worker methods, so it never runs at the same time as they
	 * do; false before getInstance creates the socket.
	 */
	public static synchronized boolean isLoggedIn() {
		if (socket == null) {
			return false;
		}
		return loginFlag == 0 && socket.isConnected();
	}

	/**
	 * The sync worker is only ever started here, because toggleSyncWorker is called only when none
	 * is alive; the heartbeat thread is always replaced, with any existing one stopped first.
	 */
	public static synchronized void startWorker() {
		if (syncWorker == null || syncWorker.isInterrupted()) {
			toggleSyncWorker();
		}

		if (heartbeatThread == null || heartbeatThread.isInterrupted()) {
			heartbeatThread = new HeartbeatThread(remoteService);
			heartbeatThread.start();
		} else {
			heartbeatThread.stopRunning();
			heartbeatThread.interrupt();
			heartbeatThread = null;
			heartbeatThread = new HeartbeatThread(remoteService);
			heartbeatThread.start();
		}
	}

	/**
	 * Stops both threads if present and clears the heartbeat reference, so a later startWorker
	 * creates fresh ones.
	 */
	public static synchronized void stopWorker() {
		stopSyncWorker();

		if (heartbeatThread != null && !heartbeatThread.isInterrupted()) {
			heartbeatThread.stopRunning();
			heartbeatThread.interrupt();
			heartbeatThread = null;
		}
	}

	/**
	 * Starts a worker when none is alive and otherwise stops and forgets it, so two calls in a row
	 * return to the starting state.
	 */
	public static synchronized void toggleSyncWorker() {
		if (syncWorker == null || syncWorker.isInterrupted()) {
			syncWorker = new LocationThread(remoteService);
			syncWorker.start();
		} else {
			syncWorker.stopLocating();
			syncWorker = null;
		}
	}

	public static synchronized void stopSyncWorker() {
		if (syncWorker != null && !syncWorker.isInterrupted()) {
			syncWorker.stopLocating();
			syncWorker = null;
		} 
	}

	/**
	 * Requires SDK 16 or later and the Wi-Fi Direct system feature; the work runs on a new thread
	 * so the caller does not block.
	 */
	public static synchronized void startWifiDirectDiscovery() { 
		if (WifiDeviceInfo.getSdkVersion() >= 16 && deviceHelper.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)) {// Build.VERSION_CODES.JELLY_BEAN
			new Thread(new DelayedStartTask2()).start();
		}
	}

	public static synchronized void refreshChatState() { 
		chatHelper.stopNeighborMonitor();
	}

	public static synchronized void onPause() { 
	}

	public static synchronized void onResume() { 
	}

	/**
	 * Blocks while a running worker takes a fresh fix, then returns the shared object; with no
	 * worker it returns the last stored address at once.
	 */
	public static ComplAddr refreshComplAddr() {
		if (syncWorker != null) { 
			syncWorker.locateAndWait();
		}
		return complAddr;
	}

	/**
	 * Same as refreshComplAddr, returning the shared location instead.
	 */
	public static CLocation refreshLocation() {
		if (syncWorker != null) { 
			syncWorker.locateAndWait();
		}
		return location;
	}

	/**
	 * App id to package name; filled by the constructor and read by broadcastChatMessage.
	 */
	final static HashMap<Integer, String> appPackages = new HashMap<Integer, String>();
	/**
	 * Starts at class load time, so checkAndReconnect's first reset can come no sooner than three
	 * minutes after that.
	 */
	public static long lastCheckTime = System.currentTimeMillis();

	/**
	 * Compares process names exactly with the package name; a null name or a null process list
	 * gives false.
	 */
	static boolean isProcessRunning(String pkgName) {
		boolean ret = false;
		final ActivityManager am = (ActivityManager) remoteService.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		if(apps != null) {
			Iterator it = apps.iterator();
			while(it.hasNext()) {
				ActivityManager.RunningAppProcessInfo app = (ActivityManager.RunningAppProcessInfo)it.next();
				if(app.processName.equals(pkgName)) {
					ret = true;
					break;
				} 
			}
		}
		return ret;
	}

	/**
	 * Both pending-list methods hand straight through to PendingQueueStore.
	 */
	public static  ArrayList getPendingList() {
		return PendingQueueStore.getAll();
	}

	public static boolean offerPending(ArrayList pendingList) {
		return PendingQueueStore.offer(pendingList);
	}

	/**
	 * Resolves one host name on the thread that runs it; resolvedAddress stays null when the name
	 * does not resolve, which queryVersionInfo treats like a lookup that did not finish.
	 */
	static final class DnsResolver implements Runnable {

		private String hostName = null;
		String resolvedAddress = null;

		public DnsResolver(String name) {
			hostName = name;
		}

		@Override
			public final void run() {
				try {
					InetAddress inetAddr = InetAddress.getByName(hostName);
					if (inetAddr != null) {
						resolvedAddress = inetAddr.getHostAddress();
					}
				} catch (UnknownHostException e) {
					String tag = ChanceClient.TAG;
					new StringBuilder("in DNSResolver method, has exception:").append(e.getMessage());
				}
			}
	}

	/**
	 * Falls back to 18 when the package manager does not know this package.
	 */
	private static int getVersionCode() {
		int vc = 18;
		try {
			PackageManager packMan = remoteService.getPackageManager();
			PackageInfo pkgInfo = packMan.getPackageInfo(remoteService.getPackageName(), 0);
			vc = pkgInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			new StringBuilder("exception:").append(e.getMessage());
		}
		return vc;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast to T unchecked at run time, so any throwable, checked or not, is
		// thrown unchanged; the RuntimeException return type lets callers write throw
		// sneakyThrow(x) so the compiler sees that path end.
		throw (T) thrown;
	}

}
