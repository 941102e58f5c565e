/*
 * Handles a broadcast that carries version information, and only acts when its type code matches
 * and a new version is reported. It always stores the new-version flag first. If the app's own
 * activity is on top, a forced update clears the login and opens RecvActivity at once. A
 * non-forced update does the same only when the service is enabled, and hands the start to
 * DelayedStartTask. A forced update while the app is in the background shuts the app down on
 * ForceExitThread.
 */
package com.ralnevio.ui.receive;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

import java.util.List;

import unnamed.DelayedStartTask;

public class VersionUpdateRecv extends BroadcastReceiver {
	/**
	 * Runs the shutdown on its own thread. It cancels every notification and stops the services
	 * before killing the process, because nothing after killProcess runs.
	 */
	final class ForceExitThread extends Thread {
		private Context context = null;
		public ForceExitThread(Context con) {
			this.context = con;
		}
		@Override
		public final void run() {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			ChanceApplication.getInstance().stopServices();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}



	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int type = bundle.getInt("msgTypeKey");
		// Any other type code is ignored completely, with no preference write.
		if(type == 16780034){
			ChanceVersionInfo info =  (ChanceVersionInfo)bundle.getParcelable("msgContentKey");
			if(info == null)
				return;
			boolean hasNewV = info.isHasNewVersion();
			// Written for both true and false, so a later report without a new version clears an
			// earlier true; commit() writes synchronously.
			context.getSharedPreferences("app_preference",Context.MODE_PRIVATE).edit().putBoolean("newVer", hasNewV).commit();
			
			if(info.isHasNewVersion()){
				if(HomeTabActivity.currentHandler!=null)
					HomeTabActivity.currentHandler.sendEmptyMessage(2579);
                String pkgName = context.getPackageName();
                ActivityManager actMngr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE) ;
                // Asks for at most the top task; the size check below covers an empty result.
                List<ActivityManager.RunningTaskInfo> runningTask = actMngr.getRunningTasks(1) ;
                // true when this app's activity is on top
                boolean isApp = (runningTask.size() > 0) && (pkgName.equals(runningTask.get(0).topActivity.getPackageName())) ;
                if(isApp){
                	if(HomeTabActivity.currentHandler!=null)
    					HomeTabActivity.currentHandler.sendEmptyMessage(2580);
                	if(info.isForceUpdate()){
                		
						// The current login id is copied into the bundle before it is reset to 0,
						// so RecvActivity still receives it after the app's login state is
						// cleared.
						bundle.putInt("msgUIDKey", ChanceApplication.getLoginId()) ;
						ChanceApplication.setLoginId(0);
						context.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
								.putInt("loginID", 0).commit();
						ChanceApplication.clearLoginState();
                		Intent i = new Intent();
						i.putExtras(bundle);
						i.setClass(context, RecvActivity.class);
						// Required because the receiver's context is not an activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
                	}else{
                		if(ChanceApplication.serviceEnabled){
    						bundle.putInt("msgUIDKey", ChanceApplication.getLoginId()) ;
    						ChanceApplication.setLoginId(0);
    						context.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
    								.putInt("loginID", 0).commit();
    						ChanceApplication.clearLoginState();
    						Intent i = new Intent();
    						i.putExtras(bundle);
    						i.setClass(context, RecvActivity.class);
    						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    						// The activity start is not made here; DelayedStartTask gets this
    						// receiver, the context and the intent, and runs on a new thread.
    						new Thread(new DelayedStartTask(this, context, i)).start();
                		}
                	}
                }else{
                	// In the background a non-forced update does nothing beyond the preference
                	// write and the handler message.
                	if(info.isForceUpdate()){
                		new ForceExitThread(context).start();
                	}
                }
			}
		}
	}
}
