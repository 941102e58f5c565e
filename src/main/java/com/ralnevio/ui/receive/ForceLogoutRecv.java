/*
 * On type 16779777 logs the user out: it resets the login id in memory and in "app_preference",
 * clears login state, then opens RecvActivity in a new task with the original extras plus the old
 * id.
 */
package com.ralnevio.ui.receive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralnevio.ui.home.ChanceApplication;

/*
 *强制用户下线
 */
@SuppressLint("NewApi")
public class ForceLogoutRecv extends BroadcastReceiver {

    private String tag="ForceLogoutRecv";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle datatmp=intent.getExtras();
        int type=datatmp.getInt("msgTypeKey");
        if(type == 16779777){
            // Read before setLoginId(0) below, so RecvActivity receives the id that was logged in.
            datatmp.putInt("msgUIDKey", ChanceApplication.getLoginId());

            ChanceApplication.setLoginId(0);
            SharedPreferences sp = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
            // commit writes synchronously, so the stored id is 0 before RecvActivity starts.
            sp.edit().putInt("loginID", 0).commit();
            ChanceApplication.clearLoginState();

            Intent nIntent = new Intent();
            nIntent.putExtras(datatmp);
            nIntent.setClass(context, RecvActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity.
            nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(nIntent);
        }
    }
}
