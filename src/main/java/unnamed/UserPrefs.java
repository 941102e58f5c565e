package unnamed;

import android.content.Context;

import com.ralnevio.platform.mode.UserMode;

/**
 * The saved user of the preferences file: its "loginID" names the user whose password and MACs
 * UserDao keeps.
 */
public final class UserPrefs {

    private UserPrefs() {
    }

    /** The saved user, or null when no one has logged in on this device. */
    public static UserMode getUser(Context context, String prefsName) {
        int loginId = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("loginID", 0);
        if (loginId == 0) {
            return null;
        }
        return UserDao.queryUser(context, loginId);
    }

    public static void saveWifiMac(Context context, String prefsName, String wifiMac) {
        int loginId = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("loginID", 0);
        UserDao.updateWifiMac(context, loginId, wifiMac);
    }
}
