/*
 * Static helpers for the UI. They format times from millisecond timestamps or from "yyyy-MM-dd
 * HH:mm"-shaped strings, classify account strings by regex, and hex-encode a digest. They also run
 * and cancel AsyncTasks on the app's network executor, read neighbors from ChanceApplication's
 * account info, build share URLs, and check for and launch packages. The time-unit fields are in
 * seconds and are read only by getTimeAgo and formatCountdown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public final class CommonUtils {
	/**
	 * Input to the algorithm-name computation in hashToHex; only indices 4 and 5 are read.
	 */
	private static final byte[] DIGEST_NAME_BYTES = { 0x5c, (byte) 0xa9, (byte) 0xb7, 0x72, 0x03, (byte) 0xfd };
	/**
	 * Unit sizes in seconds; MONTH and YEAR are fixed spans of 30 and 365 days, not calendar
	 * lengths.
	 */
	private static long MINUTE = 60L;
	private static long HOUR = 60L * MINUTE;
	private static long DAY = 24L * HOUR;
	private static long WEEK = 7L * DAY;
	private static long MONTH = 30L * DAY;
	private static long YEAR = 365L * DAY;

	/**
	 * Shows the gap between two millisecond times as a truncated count of the largest fitting unit
	 * plus a localized unit string. For example, a gap of 7,500,000 ms is 7500 s, which falls in
	 * [HOUR, DAY), so the result is 7500/3600 = 2 plus the hours string. A sendTime of 0 gives an
	 * empty string.
	 */
	public static String getTimeAgo(Activity activity, long now, long sendTime) {
		// This default survives only when delta is negative, because a negative delta matches no
		// branch below.
		String timeAgo = "1" + activity.getResources().getString(R.string.seconds);

		// Integer division drops the sub-second part, so any gap under 1000 ms shows as 0 seconds.
		long delta = (now - sendTime) / 1000L;
		if (sendTime == 0) {
			return "";
		}

		if (0 <= delta && delta < MINUTE) {
			timeAgo = delta + activity.getResources().getString(R.string.seconds);
		} else if (MINUTE <= delta && delta < HOUR) {
			timeAgo = delta / MINUTE + activity.getResources().getString(R.string.chance_minutes);
		} else if (HOUR <= delta && delta < DAY) {
			timeAgo = delta / HOUR + activity.getResources().getString(R.string.chance_hours);
		} else if (DAY <= delta && delta < WEEK) {
			timeAgo = delta / DAY + activity.getResources().getString(R.string.chance_days);
		} else if (WEEK <= delta && delta < MONTH) {
			timeAgo = delta / WEEK + activity.getResources().getString(R.string.chance_weeks);
		} else if (MONTH <= delta && delta < YEAR) {
			timeAgo = delta / MONTH + activity.getResources().getString(R.string.chance_months);
		} else if (YEAR <= delta) {
			timeAgo = delta / YEAR + activity.getResources().getString(R.string.chance_years);
		}
		return timeAgo;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Spreads avatars over 16 directories by uid modulo 16; for example, uid 35 gives avatarDir +
	 * "3/35".
	 */
	public static String getAvatarUrl(int uid) {
		return AppConstants.avatarDir + uid % 16 + "/" + uid;
	}

	/**
	 * java.sql.Date still carries the full millisecond value, so hours and minutes are formatted
	 * in the default time zone.
	 */
	public static String formatDateTime(long time) {
		Date date = new Date(time);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * Returns 2 for an email-shaped string and 3 for 1 to 14 letters, digits, underscores or
	 * hyphens, otherwise -1. For example, "user_01" gives 3, while a 15-character name gives -1. A
	 * null target throws NullPointerException.
	 */
	public static int getAccountType(String target) {
		int accountType = -1;
		if (target.matches("^\\w+([-.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {//邮件
			accountType = 2; // 邮箱
		} else if (target.matches("([a-zA-Z0-9_-]){1,14}")) {
			accountType = 3; // 账号
		}

		if (accountType == 2) {
			return 2; // 邮箱
		} else if (accountType == 3) {
			return 3; // 账号
		} else {
			return -1;
		}
	}

	/**
	 * Uses the same two patterns as getAccountType, but maps email to 1 and account name to 2,
	 * otherwise -1.
	 */
	public static int getLoginType(String target) {
		int accountType = -1;
		if (target.matches("^\\w+([-.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {//邮件
			accountType = 2; // 邮箱
		} else if (target.matches("([a-zA-Z0-9_-]){1,14}")) {
			accountType = 3; // 账号
		}

		if (accountType == 2) {
			return 1; // 邮箱
		} else if (accountType == 3) {
			return 2; // 账号
		} else {
			return -1;
			}
	}

	/**
	 * Returns the lowercase hex digest of source's bytes in the platform default charset, two
	 * characters per byte, or null if the algorithm is unavailable.
	 */
	public static String hashToHex(String source) {
		try {
			// 摘要算法名由字节表逐位算出
			int code = 77;
			int tableIndex = 4;
			int pos = 0;
			byte[] table = DIGEST_NAME_BYTES;
			byte[] algorithm = new byte[3];
			while (true) {
				algorithm[pos] = (byte) code;
				// After the third character is stored, the name is complete and the digest runs;
				// this is the loop's only exit besides the exception.
				if (pos++ == 2) {
					// String(byte[], int hibyte) maps each byte to a char whose high byte is 0.
					MessageDigest digest = MessageDigest.getInstance(new String(algorithm, 0).intern());
					digest.update(source.getBytes());
					byte[] bds = digest.digest();

					StringBuffer buf = new StringBuffer("");
					int i = 0;
					for (i = 0; i < bds.length; i++) {

						int sk = bds[i];
						// Bytes are signed, so -1 becomes 255; values under 16 get a leading zero,
						// so 10 prints as "0a".
						if (sk < 0) {
							sk += 256;
						}
						if (sk < 16) {
							buf.append("0");
						}
						buf.append(Integer.toHexString(sk));

					}
					return buf.toString();
				}
				code = table[tableIndex] + code - 12;
				tableIndex++;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The raw cast lets an empty Void[] be passed whatever the task's parameter type is; the task
	 * runs on the network executor from the app component.
	 */
	public static void executeTask(AsyncTask<?, ?, ?> task) {
		((AsyncTask) task).executeOnExecutor(ChanceApplication.getAppComponent().networkExecutor(), new Void[0]);
	}

	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null) {
			task.cancel(true);
		}
	}
	/**
	 * Returns 1 if any NeighborInfo in the account's neighbors has this CID, otherwise 2. It also
	 * returns 2 when the list is null or cannot be read.
	 */
	public static int checkNeighborCid(int cid){
		int isNeighbor = 2;
		List<BaseNeighbor> neighbor_Array = null ;
		try {
			neighbor_Array = ChanceApplication.getAccountInfo().getNeighbors();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		if(neighbor_Array!=null){
			for(BaseNeighbor nb : neighbor_Array){
				// Other BaseNeighbor subtypes are skipped.
				if(nb instanceof NeighborInfo){
					if(((NeighborInfo)nb).getC_Brief_CID() == cid){
		    			isNeighbor = 1;
		    			break;
		    		}
				}
				
			}
		}
    	
    	return isNeighbor;
	}
	/**
	 * Returns a new list holding only the NeighborInfo entries; it is empty if the lookup fails or
	 * returns null.
	 */
	public static ArrayList getNeighborInfos(){
		ArrayList nbs = new ArrayList<NeighborInfo>();
		
		List neighbor_Array = null ;
		try {
			neighbor_Array = ChanceApplication.getAccountInfo().getNeighbors();
			if(neighbor_Array!=null){
				for(Object nb : neighbor_Array){
					if(nb instanceof NeighborInfo){
						nbs.add((NeighborInfo)nb);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return nbs;
	}
	/**
	 * Returns the neighbor list as obtained, or null after a RemoteException; other exceptions
	 * propagate.
	 */
	public static ArrayList getNeighborList(){
		
		ArrayList neighbor_Array = null;
		try {
			neighbor_Array = ChanceApplication.getAccountInfo().getNeighbors();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return neighbor_Array;
	}
	public static void removeNeighbor(NeighborInfo ni){
		if(ni != null){
			try {
					ChanceApplication.getAccountInfo().removeNeighbor(ni);
				}
			 catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	
	/**
	 * Compares two "yyyy-MM-dd HH:mm"-shaped strings field by field and returns true when newtime
	 * is later. Within the same hour, newtime must be at least 5 minutes later: 10:00 against
	 * 10:04 is false, and against 10:05 is true. A later hour always passes, so 10:59 against
	 * 11:00 is true. If either string is empty the result is false; a shorter or non-numeric
	 * string throws.
	 */
	public static boolean isTimeAfter(String oldtime, String newtime){
		boolean letpass = false;
		if(oldtime.length()!=0&&newtime.length()!=0){
			String oEvent_dateStr = oldtime;
			// Positions 4, 7, 10 and 13 are separators and are never read.
			String oYearStr = oEvent_dateStr.substring(0, 4);
			String oMonthStr = oEvent_dateStr.substring(5, 7);
			String oDayStr = oEvent_dateStr.substring(8, 10);
			String oTimeStr = oEvent_dateStr.substring(11,13);
			String oMinStr = oEvent_dateStr.substring(14,16);
			int oyear = Integer.valueOf(oYearStr);
			int omonth = Integer.valueOf(oMonthStr);
			int oday = Integer.valueOf(oDayStr);
			int ohour = Integer.valueOf(oTimeStr);
			int omin = Integer.valueOf(oMinStr);

			String nEvent_dateStr = newtime;
			String nYearStr = nEvent_dateStr.substring(0, 4);
			String nMonthStr = nEvent_dateStr.substring(5, 7);
			String nDayStr = nEvent_dateStr.substring(8, 10);
			String nTimeStr = nEvent_dateStr.substring(11,13);
			String nMinStr = nEvent_dateStr.substring(14,16);
			int nyear = Integer.valueOf(nYearStr);
			int nmonth = Integer.valueOf(nMonthStr);
			int nday = Integer.valueOf(nDayStr);
			int nhour = Integer.valueOf(nTimeStr);
			int nmin = Integer.valueOf(nMinStr);
			if(nyear == oyear){
				if(nmonth == omonth){
					if(nday == oday){
						if(nhour == ohour){
							if(nmin-omin>=5){
								letpass = true;
							}else{
								letpass = false;
							}
						}else{
							// The hours differ here, so >= acts as >.
							if(nhour>=ohour){
								letpass = true;
							}else{
								letpass = false;
							}
						}
					}else{
						if(nday>=oday){
							letpass = true;
						}else{
							letpass = false;
						}
					}
				}else{
					letpass = nmonth > omonth;
				}
			}else{
				letpass = nyear > oyear;
			}
		}
		return letpass;
		
	}
	/**
	 * Replaces the date part with the localized "today" or "yesterday" only when the year and
	 * month match the current ones and the day is 0 or 1 behind. Otherwise dateStr is returned
	 * unchanged, so a day in the previous month keeps its full date. Everything from index 11 on
	 * is kept as the time.
	 */
	public static String formatRelativeDate(ChanceBaseActivity activity, String dateStr){
		String YearStr = dateStr.substring(0, 4);
		String MonthStr = dateStr.substring(5, 7);
		String DayStr = dateStr.substring(8, 10);
		String TimeStr = dateStr.substring(11);
		int year = Integer.valueOf(YearStr);
		int month = Integer.valueOf(MonthStr);
		int day = Integer.valueOf(DayStr);
		
		String mdateStr = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		String mYearStr = mdateStr.substring(0, 4);
		String mMonthStr = mdateStr.substring(5, 7);
		String mDayStr = mdateStr.substring(8, 10);
		int myear = Integer.valueOf(mYearStr);
		int mmonth = Integer.valueOf(mMonthStr);
		int mday = Integer.valueOf(mDayStr);
		if(myear == year){
			if(mmonth == month){
				if(mday-day ==0){
					dateStr = activity.getResources().getString(R.string.today)+TimeStr;
				}else if(mday-day ==1){
					dateStr = activity.getResources().getString(R.string.yesterday)+TimeStr;
				}
			}
		}
		return dateStr;
	}
	
	/**
	 * Builds shareShowUrl?v1=1.0&v2=<sid>&v3=<ticket>. The ticket is computed from
	 * "uid=..&diaryID=.." with the same fresh sid that is sent as v2.
	 */
	public static String buildShareUrl(int uid, int diaryID) {
		String shareUrl = AppConstants.shareShowUrl;
		String sid = ChanceSecurity.newSid();
		shareUrl += "?v1=1.0&v2=" + sid + "&v3=";
		
		String fullString = "uid=" + uid + "&diaryID=" + diaryID;
		String ticket = ChanceSecurity.ticket(fullString, sid);
		shareUrl += ticket;
		return shareUrl;
	}
	
	public static String formatDateDash(long time) {
		
		Date date = new Date(time);

		// The trailing space in the pattern is part of the output.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
		return format.format(date);
	}
	public static String formatDateDot(long time) {
		
		Date date = new Date(time);

		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd ");
		return format.format(date);
	}
	/**
	 * Treats time as elapsed milliseconds within a 90-minute window and shows the whole minutes
	 * left. For example, 600,000 ms leaves 4,800,000 ms, which is 80 minutes. An elapsed time over
	 * 90 minutes gives a negative count.
	 */
	public static String formatCountdown(FragmentActivity activity, long time){
		long countTime = 90L*MINUTE*1000L;
		time = countTime - time;
		String timeAgo = time/1000L/MINUTE+activity.getResources().getString(R.string.chance_minutes_sending);
		return timeAgo;
	}
	/**
	 * Only the empty string is rejected before the lookup; a NameNotFoundException means the
	 * package is not known and gives false.
	 */
	public static boolean isPackageInstalled(Activity act, String msg){      
	    if("".equals(msg)){      
	        return false;      
	    }      
	    try{      
	    	act.getPackageManager().getApplicationInfo(msg, PackageManager.GET_UNINSTALLED_PACKAGES);      
	        return true;      
	    }catch(PackageManager.NameNotFoundException e){      
	    }      
	    return false;      
	}	
	
	public static int getAppIconRes() {
        // API 21 and later get the alternate launcher icon.
        boolean isAboveL = Build.VERSION.SDK_INT >= 21;
        int iconRes = isAboveL ? R.drawable.ic_chance_launcher_lollop :
                R.drawable.ic_chance_launcher;
        return iconRes;
    }	
	/**
	 * Lowercases the word and checks only the first character against 'a'..'z'; null or empty
	 * gives false.
	 */
	public static boolean startsWithLetter(String word) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }

        char firstLetter = word.toLowerCase().charAt(0);
        char a = 'a';
        char z = 'z';
        return firstLetter >= a && firstLetter <= z;
    }
	/**
	 * The package must have a launch intent, because the result of getLaunchIntentForPackage is
	 * used without a null check; args, when given, become extras of a new task.
	 */
	public static void launchApp(Activity act, String pakName, Bundle args) {
		
	    PackageManager packageManager = act.getPackageManager();
	    Intent appIntent = packageManager.getLaunchIntentForPackage(pakName);
	    appIntent.setAction(Intent.ACTION_MAIN);
	    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    if (args != null) {
	        appIntent.putExtras(args);
	    }
	
	    act.startActivity(appIntent);
	}
	
	
}
