package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * When each page was last shown (trackPage) and left (pageTimes); flushPages turns the pairs into
 * time spent per page, and savePages adds it to the stored totals.
 */
public final class PageTracker {
    private final Map<String, Long> startTimes = new HashMap<String, Long>();
    public final Map<String, Long> pageTimes = new HashMap<String, Long>();
    private final Map<String, Long> durations = new HashMap<String, Long>();

    public void trackPage(String name) {
        synchronized (startTimes) {
            startTimes.put(name, System.currentTimeMillis());
        }
    }

    public void flushPages() {
        synchronized (pageTimes) {
            synchronized (startTimes) {
                for (Map.Entry<String, Long> end : pageTimes.entrySet()) {
                    Long start = startTimes.remove(end.getKey());
                    if (start != null && end.getValue() >= start) {
                        Long sum = durations.get(end.getKey());
                        durations.put(end.getKey(), (sum == null ? 0L : sum) + end.getValue() - start);
                    }
                }
                pageTimes.clear();
            }
        }
    }

    public void savePages(Context context) {
        SharedPreferences prefs = EventStore.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        synchronized (pageTimes) {
            for (Map.Entry<String, Long> d : durations.entrySet()) {
                String key = "page_ms:" + d.getKey();
                editor.putLong(key, prefs.getLong(key, 0L) + d.getValue());
            }
            durations.clear();
        }
        editor.apply();
    }
}
