package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.MsgAckReq;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the link to the server alive while the user is logged in: an alarm broadcasts the
 * heartbeat action every minute, HeartbeatReceiver hands each beat to a HeartbeatTask, and the
 * task either resets a link that has been silent for three minutes or sends an ack that the
 * server answers.
 */
final class HeartbeatThread extends Thread {

    static final String ACTION = "com.ralnevio.platform.intent.action.HEARTBEAT";

    static final long INTERVAL = 60 * 1000;

    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final CCRemoteServiceImpl service;

    private volatile boolean running = true;

    HeartbeatThread(CCRemoteServiceImpl service) {
        super("heartbeat");
        this.service = service;
    }

    void stopRunning() {
        running = false;
    }

    @Override
    public void run() {
        HeartbeatReceiver receiver = new HeartbeatReceiver(this);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            service.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.registerReceiver(receiver, new IntentFilter(ACTION));
        }
        AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        Intent beat = new Intent(ACTION);
        beat.setPackage(service.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(service, 0, beat, PendingIntent.FLAG_IMMUTABLE);
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pi);
        try {
            synchronized (this) {
                while (running) {
                    wait(INTERVAL);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            alarms.cancel(pi);
            service.unregisterReceiver(receiver);
        }
    }

    /** One heartbeat: reset a silent link, else ask the server for an answer. */
    final class HeartbeatTask implements Runnable {

        HeartbeatTask(byte unused) {
        }

        @Override
        public void run() {
            if (!running || ChanceClient.checkAndReconnect()) {
                return;
            }
            if (ChanceClient.isLoggedIn()) {
                ChanceClient.sendPacketWithType(new MsgAckReq(), 3);
            }
        }
    }
}
