/*
 * Routes neighbor broadcasts by msgFlagKey to SightListviewFragment's handler and, for a
 * NeighborInfo under flag 0, stores it and runs two notice tasks on a shared executor. Flag 2 only
 * sends an empty message 2; every other flag needs a non-null neighbor. The static helpers give
 * outside code access to the notification field and match team and id lists.
 */
package com.ralnevio.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.place.SightListviewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

import unnamed.BngNoticeRunnable;
import unnamed.TeamMeetNoticeRunnable;
import unnamed.ThrottledNotification;
import unnamed.NeighborInfoDao;
import unnamed.ExecutorHolder;

public class NbsRecv extends BroadcastReceiver
{
  /**
   * Held per receiver instance and read or replaced only through the static accessors below.
   */
  private ThrottledNotification notification;

  public static ThrottledNotification getNotification(NbsRecv receiver)
  {
    return receiver.notification;
  }

  public static ThrottledNotification setNotification(NbsRecv receiver, ThrottledNotification replacement)
  {
    receiver.notification = replacement;
    return replacement;
  }

  /**
   * Keeps each mode whose TmID equals any id in the neighbor's TmIDs, once and in input order,
   * since the break stops at the first match. Modes with ids 3 and 5 against neighbor ids 5 and 9
   * yield just the mode with id 5.
   */
  public static ArrayList filterTmModes(ArrayList modes, NeighborInfo neighbor)
  {
    ArrayList matched = new ArrayList();
    for (int i = 0; i < modes.size(); i++)
      for (int j = 0; j < neighbor.getTmIDs().size(); j++)
      {
        TmMode mode = (TmMode)modes.get(i);
        int modeId = mode.getTmID();
        int neighborTmId = Integer.valueOf(neighbor.getTmIDs().get(j)).intValue();
        if (modeId != neighborTmId)
          continue;
        matched.add(modes.get(i));
        break;
      }
    return matched;
  }

  /**
   * Splits ids on '&' and needs an exact token match: "3&12&40" with 12 gives true, with 1 gives
   * false; null gives false.
   */
  public static boolean hasId(String ids, int id)
  {
    boolean found = false;
    if (ids != null)
    {
      String[] tokens = ids.split("&");
      if ((tokens.length != 0) && (Arrays.asList(tokens).contains(String.valueOf(id))))
        found = true;
    }
    return found;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    int flag = intent.getExtras().getInt("msgFlagKey");
    BaseNeighbor neighbor = (BaseNeighbor)intent.getExtras().getParcelable("msgContentKey");
    if (flag == 2)
    {
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendEmptyMessage(2);
      return;
    }
    if (neighbor == null)
      return;
    switch (flag)
    {
    case 0:
    {
      Message message = new Message();
      message.what = 0;
      message.obj = neighbor;
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(message);
      // Only a full NeighborInfo is stored and triggers the notice tasks; other BaseNeighbor types
      // are just forwarded.
      if (!(neighbor instanceof NeighborInfo))
        break;
      NeighborInfo neighborInfo = (NeighborInfo)neighbor;
      ArrayList neighbors = new ArrayList();
      neighbors.add(neighborInfo);
      NeighborInfoDao.saveOrUpdateAll(context, neighbors);
      ExecutorHolder executorHolder = ExecutorHolder.getInstance();
      BngNoticeRunnable bngNotice = new BngNoticeRunnable(this, neighborInfo, context);
      // The cached pool is created on first use and then shared through ExecutorHolder.
      if (executorHolder.executorService == null)
        executorHolder.executorService = Executors.newCachedThreadPool();
      executorHolder.executorService.execute(bngNotice);
      TeamMeetNoticeRunnable teamMeetNotice = new TeamMeetNoticeRunnable(this, context, neighborInfo);
      if (executorHolder.executorService == null)
        executorHolder.executorService = Executors.newCachedThreadPool();
      executorHolder.executorService.execute(teamMeetNotice);
      return;
    }
    case 1:
    {
      Message message = new Message();
      message.what = 1;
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
