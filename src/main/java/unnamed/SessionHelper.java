package unnamed;

import android.content.Context;

/**
 * Closes the current session before the tracker's data is flushed: its end time is stored.
 */
public final class SessionHelper {

    public static void prepare(Context context) {
        EventStore.getPreferences(context).edit().putLong("session_end", System.currentTimeMillis()).commit();
    }
}
