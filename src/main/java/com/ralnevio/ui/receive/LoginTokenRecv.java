/*
 * Receives login-token broadcasts and, for message type 16780033 only, schedules saving the token:
 * it asks the account service for a count and, when that count is positive and a token is present,
 * posts a TokenSaveRunnable 500 ms later.
 */
package com.ralnevio.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.ralnevio.platform.mode.TokenMode;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.CciService;
import unnamed.TokenSaveRunnable;

public class LoginTokenRecv extends BroadcastReceiver
{
  private String tag = LoginTokenRecv.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Bundle extras = intent.getExtras();
    if (extras.getInt("msgTypeKey") == 16780033)
    {
      TokenMode token = (TokenMode)extras.getParcelable("msgContentKey");
      CciService accountService = ChanceApplication.getAccountInfo();
      if (accountService != null)
      {
        try
        {
          int count = accountService.getCountValue();
          if ((count > 0) && (token != null))
          {
            // new Handler() binds to the looper of the thread running onReceive, so the runnable
            // later runs on that same thread.
            new Handler().postDelayed(new TokenSaveRunnable(this, context, count, token), 500L);
          }
          return;
        }
        catch (RemoteException e)
        {
          // A RemoteException drops the token and is logged.
          Log.e(tag, "Failed to read count value", e);
          return;
        }
      }
    }
  }
}
