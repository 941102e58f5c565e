/*
 * Broadcast receiver that turns connectivity broadcasts into a three-way state on ScanContext. It
 * sends -1 when the intent reports no connectivity, 1 when DeviceInfoHelper reports an available
 * network, and 0 otherwise.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.DeviceInfoHelper;
import unnamed.ScanContext;

public final class ConnectivityReceiver extends BroadcastReceiver
{
    public final ScanContext listener;
    public boolean connected;

    public ConnectivityReceiver(ScanContext listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A null intent exits early, leaving the listener's state unchanged.
        if (intent == null)
            return;

        // Defaults to false when the extra is missing, so the code then goes on to the
        // availability check.
        boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnection) {
            listener.setState(-1);
            return;
        } else {
            // Checks availability only when the broadcast does not report a loss.
            boolean netState = DeviceInfoHelper.isNetworkAvailable(context);
            if (netState) {
                listener.setState(1);
                return;
            } else {
                listener.setState(0);
                return;
            }
        }
    }
}
