package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tracker's records on the device: pending ones in memory, and per event id the total count
 * that flush adds them to, in the tracker's preferences.
 */
public final class EventStore {
    private static EventStore instance;
    private final SharedPreferences prefs;
    private final List<EventRecord> pending = new ArrayList<EventRecord>();
    public Object cachedConfig;

    private EventStore(Context context) {
        prefs = getPreferences(context);
    }

    public static synchronized EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore(context.getApplicationContext());
        }
        return instance;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    public synchronized void add(EventRecord record) {
        pending.add(record);
    }

    public synchronized void flush() {
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, Integer> totals = new HashMap<String, Integer>();
        for (EventRecord record : pending) {
            String key = "event:" + record.eventId;
            int total = (totals.containsKey(key) ? totals.get(key) : prefs.getInt(key, 0))
                    + Math.max(record.count, 1);
            totals.put(key, total);
            editor.putInt(key, total);
        }
        pending.clear();
        editor.commit();
    }
}
