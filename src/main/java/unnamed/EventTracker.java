/*
 * Static entry point for analytics. Most calls go through one shared AnalyticsCore, which is
 * initialised lazily on first use, and hand work to TaskExecutor2. Activity resume and pause
 * record page names and times when SdkConfig.autoTrack is on, then queue a resume or pause task.
 * The onEvent overloads check their input and pass counts or attribute maps to the core's event
 * recorder, and social events go to SocialEventReporter. Most paths swallow exceptions, so callers
 * never see a failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    /**
     * Single engine shared by all static methods. Its initialized flag decides whether a call must
     * first run init with the context it was given.
     */
    private static final AnalyticsCore tracker = new AnalyticsCore();

    public static void disable() {
        // Only clears the global switch in SdkConfig; nothing else is reset here.
        SdkConfig.sdkEnabled = false;
    }

    public static void onActivityResume(Activity activity) {
        if (activity == null) return;

        // Record the page when page tracking is on
        if (SdkConfig.autoTrack) {
            // Pages are keyed by the activity's fully qualified class name.
            tracker.pageTracker.trackPage(activity.getClass().getName());
        }
        try {
            // The engine is initialised from the activity on first use, before the resume task is
            // queued.
            if (!tracker.initialized) {
                tracker.init(activity);
            }

            TaskExecutor2.execute(new ResumeTask(tracker, activity));
        } catch (Exception e) {}
    }

    public static void onActivityPause(Activity activity) {
        if (activity == null) {
            return;
        }

        AnalyticsCore engine = tracker;

        if (activity == null) return;

        // Remember when the page was seen when page tracking is on
        if (SdkConfig.autoTrack) {
            PageTracker pages = engine.pageTracker;
            String name = activity.getClass().getName();
            if (!TextUtils.isEmpty(name)) {
                // The write is made under the pageTimes map's own monitor.
                synchronized (pages.pageTimes) {
                    // Stores the pause time in epoch milliseconds under the class name, replacing
                    // any earlier entry for the same page.
                    pages.pageTimes.put(name, System.currentTimeMillis());
                }
            }
        }
        try {
            if (!engine.initialized) {
                engine.init(activity);
            }

            TaskExecutor2.execute(new PauseTask(engine, activity));
        } catch (Exception e) {}
    }

    public static void onSocialEvent(Context context, String eventName, SocialTarget... shareMedia) {

        if (context == null) {
            return;
        }

        // Sets the shared source type to "3" before reporting. The value stays set for any later
        // reader.
        SocialConfig.sourceType = "3";

        SocialEventReporter.report(context, eventName, shareMedia);
    }

    public static void onSocialEvent(Context context, SocialTarget... shareMedia) {

        if (context == null) {
            return;
        }

        SocialConfig.sourceType = "3";

        SocialEventReporter.reportAll(context, shareMedia);
    }

    public static void onEvent(Context context, String eventId) {

        AnalyticsCore engine = tracker;
        try {
            if (!engine.initialized) {
                engine.init(context);
            }
            
            EventRecorder counter = engine.eventRecorder;
            // Counts one occurrence with no label.
            counter.record(eventId, null, 1);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void onEvent(Context context, String eventId, String label) {

        // A null or empty label drops the event silently.
        if (TextUtils.isEmpty(label)) {
            return;
        }

        AnalyticsCore engine = tracker;
        try {
            if (!engine.initialized) {
                engine.init(context);
            }

            EventRecorder counter = engine.eventRecorder;
            counter.record(eventId, label, 1);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {

        if (attributes == null) {
            return;
        }

        AnalyticsCore engine = tracker;
        // The attributes are copied first, so later changes by the caller do not alter the queued
        // event.
        HashMap copy = new HashMap(attributes);
        try {
            if (!engine.initialized) {
                engine.init(context);
            }

            EventRecorder counter = engine.eventRecorder;

            // The event id must be 1 to 128 bytes long after trimming
            if (eventId == null) {
                return;
            }
            // Length is counted in bytes of the default charset after trimming. In UTF-8, for
            // example, 43 three-byte characters make 129 bytes and are rejected.
            int length = eventId.trim().getBytes().length;
            if (length <= 0 || length > 128) {
                return;
            }

            if (!EventRecorder.isValidAttributes(copy)) {
                return;
            }

            EventStore store = counter.store;
            // Unlike the other overloads, this path skips record and queues a SaveEventTask that
            // saves the event to the store asynchronously, with -1 as the record's third argument.
            EventRecord event = new EventRecord(eventId, copy, -1);
            TaskExecutor2.submit(new SaveEventTask(store, event));
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void onEvent(Context context, String eventId, int metric) {

        AnalyticsCore engine = tracker;
        try {
            if (!engine.initialized) {
                engine.init(context);
            }

            EventRecorder counter = engine.eventRecorder;
            // The metric takes the place of the count 1 used by the plain overload, with no label.
            counter.record(eventId, null, metric);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void onEvent(Context context, String eventId, String category, int metric) {

        // A null or empty category drops the event; otherwise it fills the label slot.
        if (TextUtils.isEmpty(category)) {
            return;
        }

        AnalyticsCore engine = tracker;

        try {
            if (!engine.initialized) {
                engine.init(context);
            }

            EventRecorder counter = engine.eventRecorder;
            counter.record(eventId, category, metric);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void init(Context context) {

        if (context == null) {
            return;
        }

        ConfigHolder holder = tracker.configHolder;

        if (context != null) {
            try {
                // The config load runs on a new thread and receives the application context, not
                // the caller's.
                new Thread(holder.new BngLoadTask(context.getApplicationContext())).start();
            } catch (Exception e) {}
        }

        try {
            EventStore dao = EventStore.getInstance(context);

            ConfigHolder holder2 = tracker.configHolder;
            // A config cached in the store replaces the holder's config; otherwise the current one
            // stays. The cast requires the cached value to be an OnlineConfig.
            if (dao.cachedConfig != null) {
                holder2.config = (OnlineConfig) dao.cachedConfig;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void flushPendingData(Context context) {

        AnalyticsCore engine = tracker;
        try {
            // Pages are flushed and saved before the store flush task is submitted, and drain is
            // called only after that submission.
            engine.pageTracker.flushPages();

            SessionHelper.prepare(context);

            // This local PageTracker named tracker shadows the static field of the same name for
            // the rest of the method.
            PageTracker tracker = engine.pageTracker;
            tracker.savePages(context);

            EventStore dao = engine.store;
            TaskExecutor2.submit(new FlushStoreTask(dao));

            (EventStore.getPreferences(context)).edit().commit();
            TaskExecutor2.drain();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }
}
