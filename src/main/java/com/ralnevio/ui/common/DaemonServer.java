package com.ralnevio.ui.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Keeps ClientService alive. A repeating alarm every 300000 ms (5 minutes) sends KEEP_ALIVE, which
 * starts the client if its service or process is gone.
 */
public class DaemonServer extends Service{
	private String logTag="DaemonServer==>";
	private boolean started = false;
	private SharedPreferences prefs = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public boolean onUnbind(Intent intent) {
		super.onUnbind(intent);
		return true;
	}
	
	public static void startDaemon(Context context){
		Intent i = new Intent(context, DaemonServer.class);
		i.setAction("com.ralnevio.platform.intent.action.DAEMON.START");
		context.startService(i);
	}
	
	/**
	 * Stop is also sent through startService and handled in onStartCommand.
	 */
	public static void stopDaemon(Context context){
		Intent i = new Intent(context, DaemonServer.class);
		i.setAction("com.ralnevio.platform.intent.action.DAEMON.STOP");
		context.startService(i);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		prefs = this.getSharedPreferences("DaemonServer", Context.MODE_PRIVATE);
		
		// The started flag persists in prefs across process death. A recreated service cancels the
		// old alarm and schedules it again.
		if(prefs.getBoolean("isStarted", false)){
			cancelAlarm();
			startKeepAlive();
		}
	}
	@Override
	public void onDestroy() {
		new StringBuilder("onDestroy(started=").append(started).append(")..");
		super.onDestroy();
		if(started)
			stopKeepAlive();
		stopForeground(true);
		// Ends the whole process after teardown, not just this service.
		System.exit(0);
	}
	
	private synchronized void startKeepAlive(){
		if(started)
			return;
		// commit writes synchronously, so the flag is stored before the alarm is scheduled.
		prefs.edit().putBoolean("isStarted", true).commit();
		started = true;
		Intent i = new Intent();
        i.setClass(this, DaemonServer.class);
        i.setAction("com.ralnevio.platform.intent.action.DAEMON.KEEP_ALIVE");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first alarm fires at once. RTC_WAKEUP wakes the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300000, pendingIntent);
	}
	private synchronized void stopKeepAlive(){
		if(!started)
			return;
		prefs.edit().putBoolean("isStarted", false).commit();
		started = false;
		cancelAlarm();
	}
	
	private synchronized void restartClientIfNeeded(){
		if(!started)
			return;
		ChanceApplication context = (ChanceApplication)getApplication();
		if(context == null)
			return;
		if(!context.isServiceRunning("com.ralnevio.ui.common.ClientService") || !context.isProcessRunning("com.ralnevio.ui")){
			startService(new Intent(getApplicationContext(), ClientService.class));
		}
	}
	
    private void cancelAlarm() {
        Intent intent = new Intent();
        intent.setClass(this, DaemonServer.class);
        intent.setAction("com.ralnevio.platform.intent.action.DAEMON.KEEP_ALIVE");
        // Same class, action and request code 0 as in startKeepAlive, so the PendingIntent matches
        // and cancel removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	Notification notification=new Notification.Builder(this).build();
        
        // Runs on every start command, before the action is read.
        startForeground(65811, notification);
    	
    	if(intent!=null && intent.getAction()!=null){
    		if(intent.getAction().equals("com.ralnevio.platform.intent.action.DAEMON.STOP")){
    			stopKeepAlive();
    			stopSelf();
    		}
    		else if(intent.getAction().equals("com.ralnevio.platform.intent.action.DAEMON.START")){
    			startKeepAlive();
    		}
    		else if(intent.getAction().equals("com.ralnevio.platform.intent.action.DAEMON.KEEP_ALIVE")){
    			restartClientIfNeeded();
    		}
    	}
		// START_STICKY lets the system recreate the service after a kill. The intent may then be
		// null, which the check above allows.
		return START_STICKY;
	}
    
    @Override  
    public void onTaskRemoved(Intent rootIntent) {  
        // Restarts this service one second after its task is removed. Request code 1 keeps this
        // intent apart from the keep-alive one, and FLAG_ONE_SHOT lets it fire once.
        Intent restartIntent = new Intent(getApplicationContext(),  
                this.getClass());  
        restartIntent.setPackage(getPackageName());  
        PendingIntent restartIntentl = PendingIntent.getService(  
                getApplicationContext(), 1, restartIntent,  
                PendingIntent.FLAG_ONE_SHOT);  
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);  
        // From API 19, set() may be deferred, so setExact keeps the one-second delay.
        if(Build.VERSION.SDK_INT >= 19) {
        	alarmService.setExact(AlarmManager.RTC,  
        			System.currentTimeMillis() + 1000, restartIntentl);  
        }else {
        	alarmService.set(AlarmManager.RTC,  
        			System.currentTimeMillis() + 1000, restartIntentl); 
        }  
        super.onTaskRemoved(rootIntent);  
    } 
}
