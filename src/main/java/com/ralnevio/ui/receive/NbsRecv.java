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
  private ThrottledNotification notification;

  /**
   * Static accessors let the notice runnables read and replace this receiver's notification.
   */
  public static ThrottledNotification getNotification(NbsRecv paramNbsRecv)
  {
    return paramNbsRecv.notification;
  }

  public static ThrottledNotification setNotification(NbsRecv paramNbsRecv, ThrottledNotification paramThrottledNotification)
  {
    paramNbsRecv.notification = paramThrottledNotification;
    return paramThrottledNotification;
  }

  /**
   * Keeps each TmMode whose id is among the neighbor's tmIDs, in input order. The inner break adds
   * each mode at most once. A non-numeric tmID throws NumberFormatException. Example: ids 5, 7, 9
   * with tmIDs ["7","5"] give [5, 7].
   */
  public static ArrayList filterTmModes(ArrayList paramArrayList, NeighborInfo paramNeighborInfo)
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramArrayList.size(); i++)
      for (int j = 0; j < paramNeighborInfo.getTmIDs().size(); j++)
      {
        TmMode localTmMode = (TmMode)paramArrayList.get(i);
        int k = localTmMode.getTmID();
        int m = Integer.valueOf((String)paramNeighborInfo.getTmIDs().get(j)).intValue();
        if (k != m)
          continue;
        localArrayList.add(paramArrayList.get(i));
        break;
      }
    return localArrayList;
  }

  /**
   * Exact match against "&"-separated tokens: hasId("3&12&40", 12) is true, hasId("3&12", 1) is
   * false. A null string gives false.
   */
  public static boolean hasId(String paramString, int paramInt)
  {
    boolean bool = false;
    if (paramString != null)
    {
      String[] arrayOfString = paramString.split("&");
      if ((arrayOfString.length != 0) && (Arrays.asList(arrayOfString).contains(String.valueOf(paramInt))))
        bool = true;
    }
    return bool;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    int i = paramIntent.getExtras().getInt("msgFlagKey");
    BaseNeighbor localBaseNeighbor = (BaseNeighbor)paramIntent.getExtras().getParcelable("msgContentKey");
    // Flag 2 carries no neighbor, so it is handled before the null check.
    if (i == 2)
    {
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendEmptyMessage(2);
      return;
    }
    if (localBaseNeighbor == null)
      return;
    switch (i)
    {
    case 0:
    {
      Message localMessage4 = new Message();
      localMessage4.what = 0;
      localMessage4.obj = localBaseNeighbor;
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(localMessage4);
      // Only a full NeighborInfo is saved and starts the notice tasks. Other BaseNeighbor types
      // reach the UI only.
      if (!(localBaseNeighbor instanceof NeighborInfo))
        break;
      NeighborInfo localNeighborInfo = (NeighborInfo)localBaseNeighbor;
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(localNeighborInfo);
      NeighborInfoDao.saveOrUpdateAll(paramContext, localArrayList);
      ExecutorHolder localExecutorHolder = ExecutorHolder.getInstance();
      BngNoticeRunnable localBngNoticeRunnable = new BngNoticeRunnable(this, localNeighborInfo, paramContext);
      // The shared pool is created on first use. Both tasks run on the same cached pool.
      if (localExecutorHolder.executorService == null)
        localExecutorHolder.executorService = Executors.newCachedThreadPool();
      localExecutorHolder.executorService.execute(localBngNoticeRunnable);
      TeamMeetNoticeRunnable localTeamMeetNoticeRunnable = new TeamMeetNoticeRunnable(this, paramContext, localNeighborInfo);
      if (localExecutorHolder.executorService == null)
        localExecutorHolder.executorService = Executors.newCachedThreadPool();
      localExecutorHolder.executorService.execute(localTeamMeetNoticeRunnable);
      return;
    }
    case 1:
    {
      Message localMessage1 = new Message();
      localMessage1.what = 1;
      localMessage1.obj = localBaseNeighbor;
      if (SightListviewFragment.activeHandler != null)
        SightListviewFragment.activeHandler.sendMessage(localMessage1);
      break;
    }
    default:
      break;
    }
  }
}
