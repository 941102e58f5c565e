package unnamed;

import android.content.Context;

/**
 * The app version last started, in the preferences file; 0 on a new install.
 */
public final class VersionPrefs {

    private VersionPrefs() {
    }

    public static int getVersionCode(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt("versionCode", 0);
    }

    public static void setVersionCode(Context context, String prefsName, int versionCode) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putInt("versionCode", versionCode).commit();
    }
}
