package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns counted events into records for the store.
 */
public final class EventRecorder {
    public final EventStore store;

    public EventRecorder(EventStore store) {
        this.store = store;
    }

    public void record(String eventId, String label, int count) {
        if (eventId == null || eventId.trim().isEmpty()) {
            return;
        }
        Map<String, String> attributes = null;
        if (label != null) {
            attributes = new HashMap<String, String>();
            attributes.put("label", label);
        }
        TaskExecutor2.submit(new SaveEventTask(store, new EventRecord(eventId, attributes, count)));
    }

    /** At most ten attributes, each with a non-empty key. */
    public static boolean isValidAttributes(Map attributes) {
        if (attributes == null || attributes.isEmpty() || attributes.size() > 10) {
            return false;
        }
        for (Object key : attributes.keySet()) {
            if (key == null || key.toString().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
