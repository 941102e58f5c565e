package unnamed;

import android.content.Context;

/**
 * The usage tracker behind EventTracker: pages seen, events counted and their local store. It
 * keeps everything on the device.
 */
public final class AnalyticsCore {
    public final PageTracker pageTracker = new PageTracker();
    public final ConfigHolder configHolder = new ConfigHolder();
    public boolean initialized;
    public EventStore store;
    public EventRecorder eventRecorder;

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        store = EventStore.getInstance(context);
        eventRecorder = new EventRecorder(store);
        initialized = true;
    }
}
