package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.ralnevio.ui.common.ClientService;

/**
 * Registers ClientService's receivers for the broadcasts that the background service sends
 * (chat messages, notices, login token, force logout, disconnect...). They come from this app
 * only, so the receivers are not exported.
 */
public final class ReceiverRegistrar {

    public final Broadcasts broadcastManager;

    public ReceiverRegistrar(ClientService service) {
        this.broadcastManager = new Broadcasts(service);
    }

    /** Registration with the service's context, for this app's own broadcasts. */
    public static final class Broadcasts {
        private final Context context;

        Broadcasts(Context context) {
            this.context = context;
        }

        public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        public void unregisterReceiver(BroadcastReceiver receiver) {
            context.unregisterReceiver(receiver);
        }
    }
}
