package unnamed;

import android.content.Context;

/**
 * The tracker's settings, loaded from its preferences by BngLoadTask.
 */
public final class ConfigHolder {
    public OnlineConfig config;

    public final class BngLoadTask implements Runnable {
        private final Context context;

        public BngLoadTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            config = new OnlineConfig(EventStore.getPreferences(context).getAll());
        }
    }
}
