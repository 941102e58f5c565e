package unnamed;

import android.content.Context;

/**
 * Keeps the state of the logged-in user's session in that user's preferences.
 */
public final class SessionStore {

    /** Marks the session of userId as started, with the given state (1: started). */
    public static void initSession(Context context, int userId, int state) {
        context.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE).edit()
                .putInt("session_state", state).commit();
    }

    /** Stores how userId logged in (1: logged in, 0: not). */
    public static void saveSession(Context context, int userId, int loginType) {
        context.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE).edit()
                .putInt("login_type", loginType).commit();
    }
}
