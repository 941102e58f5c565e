/*
 * Receives broadcasts and, only when the action equals the heartbeat action string, builds an
 * explicit intent for HeartBeatService carrying that same action and hands it to the inherited
 * startService helper; other actions are ignored.
 */
package com.ralnevio.platform.common.heartbeat;

import android.content.Context;
import android.content.Intent;

import app.BaseReceiver;
import app.HeartBeatService;

/**
 * 心跳检测服务的广播
 * 
 */
public class HeartBeatReceiver extends BaseReceiver {
	private final String tag=HeartBeatReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			intent.getAction();
			if("com.ralnevio.platform.intent.action.HEARTBEAT".equals(intent.getAction())){
				Intent i=new Intent(context, HeartBeatService.class);
				i.setAction("com.ralnevio.platform.intent.action.HEARTBEAT");
				startService(context, i);
			}
		}catch(Exception e){
		}
	}
}
