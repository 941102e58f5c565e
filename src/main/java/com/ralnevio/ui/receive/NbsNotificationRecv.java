/*
 * Forwards the neighbor carried under msgContentKey to SightListviewFragment's handler, mapping
 * msgFlagKey 0 to message 2577 and 4 to 2576; any other flag, or no live handler, drops it.
 */
package com.ralnevio.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.place.SightListviewFragment;

public class NbsNotificationRecv extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    int flag = intent.getExtras().getInt("msgFlagKey");
    // The neighbor is not null-checked, so the handler may receive a null obj.
    NeighborInfo neighbor = (NeighborInfo)intent.getExtras().getParcelable("msgContentKey");
    switch (flag)
    {
    case 0:
    {
      Message message = new Message();
      message.what = 2577;
      message.obj = neighbor;
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(message);
      break;
    }
    case 4:
    {
      Message message = new Message();
      message.what = 2576;
      message.obj = neighbor;
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(message);
      break;
    }
    default:
      break;
    }
  }
}
