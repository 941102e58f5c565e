/*
 * Reacts to a disconnect broadcast: when msgFlagKey is 1 and ClientService reports a connected
 * network, it posts message 0xa2 to ClientService.uiHandler after 500 ms; otherwise nothing
 * happens.
 */
package com.ralnevio.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.ui.common.ClientService;

public class DisconnectFromServerRecv extends BroadcastReceiver {

    private final String className = DisconnectFromServerRecv.class
            .getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle datatmp=intent.getExtras();
        int msgFlag=datatmp.getInt("msgFlagKey");
        if(msgFlag == 1){
            if(!ClientService.isNetworkConnected()){
            }else{
                if (ClientService.uiHandler != null) {
                    // Obtained from the same handler it is sent to, then delivered after a 500 ms
                    // delay.
                    Message tmp=ClientService.uiHandler.obtainMessage(0xa2);
                    ClientService.uiHandler.sendMessageDelayed(tmp, 500);
                }
            }
        }
    }

}
