/*
 * Stores and reads QQ login data in the Qzone_share_for_chance preferences, and per-conversation
 * share flags in preferences files named after the conversation id. Expiry is kept as an absolute
 * time so that getExpiresIn can report the seconds still left.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevio.ui.home.ChanceBaseActivity;

public final class QzonePrefs {
    
    private static String PREFS_NAME = "Qzone_share_for_chance";

    public static void saveToken(Activity activity, String token) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, 32768).edit();
        editor.putString("token", token);
        editor.commit();
    }

    public static void saveOpenId(Activity activity, String openId) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, 32768).edit();
        editor.putString("openid", openId);
        editor.commit();
    }

    public static void saveExpires(Activity activity, long expires) {
        // Turns a lifetime in seconds into an absolute time in milliseconds: with expires 3600,
        // the stored value is now plus 3,600,000.
        long expiredTime = System.currentTimeMillis() + expires * 1000L;
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, 32768).edit();
        editor.putLong("expires", expiredTime);
        editor.commit();
    }

    public static String getToken(ChanceBaseActivity activity) {
        return activity.getSharedPreferences(PREFS_NAME, 32768).getString("token", "");
    }

    public static String getOpenId(ChanceBaseActivity activity) {
        return activity.getSharedPreferences(PREFS_NAME, 32768).getString("openid", "");
    }

    public static String getExpiresIn(ChanceBaseActivity activity) {
        // Integer division truncates toward zero, so 90,500 ms left gives "90" and 500 ms left
        // gives "0". With nothing stored, the -1 default yields a large negative number, which
        // ShareAccounts treats as logged out.
        long expiredTime = activity.getSharedPreferences(PREFS_NAME, 32768).getLong("expires", -1L);
        return String.valueOf((expiredTime - System.currentTimeMillis()) / 1000L);
    }

    public static void setQzoneShared(ChanceBaseActivity activity, int convId, Boolean qzone) {
        String key = String.valueOf(convId);
        String filename = key;
        // Each conversation gets its own preferences file, so id 42 writes key qzone in file "42";
        // a null Boolean throws on unboxing.
        activity.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putBoolean("qzone", qzone).commit();
    }

    public static boolean isQzoneShared(ChanceBaseActivity activity, int convId) {
        String key = String.valueOf(convId);
        String filename = key;
        return activity.getSharedPreferences(filename, Context.MODE_PRIVATE).getBoolean("qzone", false);
    }
}
