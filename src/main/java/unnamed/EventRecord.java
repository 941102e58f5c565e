package unnamed;

import java.util.Map;

/**
 * One tracked event: its id, its attributes (or none) and its count (-1 for an attribute event).
 */
public final class EventRecord {
    public final String eventId;
    public final Map attributes;
    public final int count;
    public final long time = System.currentTimeMillis();

    public EventRecord(String eventId, Map attributes, int count) {
        this.eventId = eventId;
        this.attributes = attributes;
        this.count = count;
    }
}
