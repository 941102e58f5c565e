/*
 * Static helpers that read app identity from an Android Context. They give the package name, a
 * one-shot first-launch flag kept in private shared preferences, and a version string built from
 * the package's version name and code. The first-launch check and the version lookup both lock on
 * the class. The version string is cached in a static field after the first successful build.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Application metadata helper.
 */
public final class AppInfo {

    /**
     * Set only after a non-blank version name is built, so a blank name or a failed lookup is
     * tried again on the next call.
     */
    private static String cachedAppVersion = null;

    public static String getPackageName(Context context) {
        String packageName = null;

        if (context == null) {
            return packageName;
        }

        return context.getPackageName();
    }

    public static boolean isFirstLaunch(Context context) {

        // Starts true, so a failure while reading preferences still reports a first launch.
        boolean isNew = true;

        synchronized (AppInfo.class) {
            if (context != null) {
                try {
                    // A missing key reads as true, so only a call that finds no stored value sees
                    // true, and it then stores false.
                    isNew = context.getSharedPreferences("Access_Preferences", Context.MODE_PRIVATE).getBoolean("isNew", true);

                    if (isNew) {
                        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("Access_Preferences", Context.MODE_PRIVATE).edit();
                        edit.putBoolean("isNew", false);
                        // commit writes synchronously while the class lock is still held, so a
                        // second caller reads false.
                        edit.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isNew;
            }
        }

        // A null context reports not-first-launch and touches no storage.
        return false;
    }

    public static String getAppVersion(Context context) {
        synchronized (AppInfo.class) {
            if (cachedAppVersion == null) {
                String packageName = (context == null) ? null : context.getPackageName();
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    String version = packageInfo.versionName;
                    int versionNum = packageInfo.versionCode;

                    // A null or blank version name falls back to the bare version code, e.g. "42",
                    // and that result is not cached.
                    if ((version == null) || (version.trim().length() <= 0)) {
                        return String.valueOf(versionNum);
                    }

                    // Line breaks become spaces and '|' is percent-escaped, so the result cannot
                    // break a line or a '|'-separated field.
                    version = version.trim().replace('\n', ' ').replace('\r', ' ').replace("|", "%7C");

                    int count = 0;
                    char[] chars = version.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '.') {
                            count++;
                        }
                    }
                    if (count < 3) {
                        version = version + "." + versionNum;
                    }
                    cachedAppVersion = version;
                    return version;
                }
                catch (Exception e) {
                    e.printStackTrace();

                    // Failures return an empty string and leave the cache unset.
                    return "";
                }
            }
            

            return cachedAppVersion;
        }
    }
}
