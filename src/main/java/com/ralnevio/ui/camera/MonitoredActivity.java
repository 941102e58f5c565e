/*
 * Activity base that forwards onStart, onStop and onDestroy to each registered LifecycleListener,
 * in list order, after the superclass call.
 */
package com.ralnevio.ui.camera;

import android.os.Bundle;

import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;

public class MonitoredActivity extends ChanceBaseActivity {

    /**
     * Public list: code outside the class adds and removes listeners directly.
     */
    public final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        for (LifecycleListener listener : listeners) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (LifecycleListener listener : listeners) {
            listener.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        for (LifecycleListener listener : listeners) {
            listener.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        for (LifecycleListener listener : listeners) {
            listener.stop();
        }
    }



    /**
     * Every method is an empty default, so a subclass overrides only the events it needs.
     */
    public static class LifecycleListener {
        public void start() {}

        public void stop() {}

        public void destroy() {}

    }
}
