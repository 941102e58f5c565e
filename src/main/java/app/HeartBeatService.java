package app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ChanceClient;

/**
 * Runs a heartbeat that HeartBeatReceiver passes on: a link that has been silent for three
 * minutes is reset (ChanceClient broadcasts the disconnect, and the app logs in again).
 */
public class HeartBeatService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.ralnevio.platform.intent.action.HEARTBEAT".equals(intent.getAction())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChanceClient.checkAndReconnect();
                }
            }).start();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
