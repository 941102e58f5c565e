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

/**
 * Saves a login token once the account service reports a positive count.
 */
public class LoginTokenRecv extends BroadcastReceiver
{
  private String tag = LoginTokenRecv.class.getSimpleName();

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Bundle localBundle = paramIntent.getExtras();
    // Only type 16780033 is handled. Other broadcasts and a null account service are ignored.
    if (localBundle.getInt("msgTypeKey") == 16780033)
    {
      TokenMode localTokenMode = (TokenMode)localBundle.getParcelable("msgContentKey");
      CciService localCciService = ChanceApplication.getAccountInfo();
      if (localCciService != null)
      {
        try
        {
          int i = localCciService.getCountValue();
          // A count of zero or less, or a missing token, skips the save.
          if ((i > 0) && (localTokenMode != null))
          {
            // The Handler binds to the thread running onReceive, so the save runs there after 500
            // ms.
            Handler localHandler = new Handler();
            TokenSaveRunnable localTokenSaveRunnable = new TokenSaveRunnable(this, paramContext, i, localTokenMode);
            localHandler.postDelayed(localTokenSaveRunnable, 500L);
          }
          return;
        }
        catch (RemoteException localRemoteException)
        {
          // A RemoteException drops the token and is logged.
          Log.e(tag, "Failed to read count value", localRemoteException);
          return;
        }
      }
    }
  }
}
