package unnamed;

import android.content.Context;

/**
 * Records share events, one per target network, with the tracker's event store.
 */
public final class SocialEventReporter {

    public static void report(Context context, String eventName, SocialTarget... targets) {
        EventStore store = EventStore.getInstance(context);
        for (SocialTarget target : targets) {
            java.util.Map<String, String> attributes = new java.util.HashMap<String, String>();
            attributes.put("platform", target.platform);
            attributes.put("source", String.valueOf(SocialConfig.sourceType));
            TaskExecutor2.submit(new SaveEventTask(store, new EventRecord(eventName, attributes, 1)));
        }
    }

    public static void reportAll(Context context, SocialTarget... targets) {
        report(context, "share", targets);
    }
}
