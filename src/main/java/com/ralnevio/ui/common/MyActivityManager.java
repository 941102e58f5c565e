package com.ralnevio.ui.common;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds activities to be finished together. getInstance creates the single instance lazily under
 * the class lock.
 */
public class MyActivityManager extends Application {
	public LinkedList activities = new LinkedList();

	private static MyActivityManager instance;

	// 单例模式中获取唯一的MyActivityManager实例
	public static synchronized MyActivityManager getInstance() {
		if (null == instance) {
			instance = new MyActivityManager();
		}
		return instance;
	}


	// 退出
	public final void finishAll() {
		// Entries stay in the list after finishing. Null entries are skipped.
		synchronized(activities){
			for(Iterator iterator = activities.iterator();iterator.hasNext();){
				Activity activity = (Activity) iterator.next();
				if (activity != null) {
					activity.finish();
				}
			}
		}
		
	}
	
	public final void finishActivity(Activity act) {
		synchronized(activities){
			for(int index= 0;index < activities.size();index++){
				// Matches by reference and removes the matched activity from the list.
				if(act == activities.get(index)){
					act.finish();
					activities.remove(act);
				}
			}
		}
	    
	}
}
