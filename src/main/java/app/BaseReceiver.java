package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Base of the platform's receivers: starts a service for the work that a broadcast asks for. */
public abstract class BaseReceiver extends BroadcastReceiver {

    protected void startService(Context context, Intent intent) {
        context.startService(intent);
    }
}
