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
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Flag 0 forwards the neighbor as 2577, flag 4 as 2576, and other flags are ignored. The
    // neighbor may be null, and it is forwarded as is.
    int i = paramIntent.getExtras().getInt("msgFlagKey");
    NeighborInfo localNeighborInfo = (NeighborInfo)paramIntent.getExtras().getParcelable("msgContentKey");
    switch (i)
    {
    case 0:
    {
      Message localMessage1 = new Message();
      localMessage1.what = 2577;
      localMessage1.obj = localNeighborInfo;
      // Messages are dropped when the list screen has no active handler.
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(localMessage1);
      break;
    }
    case 4:
    {
      Message localMessage2 = new Message();
      localMessage2.what = 2576;
      localMessage2.obj = localNeighborInfo;
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(localMessage2);
      break;
    }
    default:
      break;
    }
  }
}
