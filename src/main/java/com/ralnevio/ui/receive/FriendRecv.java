package com.ralnevio.ui.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.ralnevio.platform.mode.FriendMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.AddFriendActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.BlacklistManager;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.SocialDatabaseHelper;
import unnamed.FriendMessageThread;
import unnamed.FriendStore;
import unnamed.FriendSyncThread;
import unnamed.DiaryCommentUris;
import unnamed.MessageDao;
import unnamed.MessageStore;
import unnamed.NeighborDbHelper;
import unnamed.NeighborInfoDao;
import unnamed.ThrottledNotification;

/**
 * Handles friend-relation broadcasts: add results and requests, incoming add requests from
 * neighbors, and friend removals. A new instance may serve each broadcast, so state is set again
 * at the start of onReceive.
 */
public class FriendRecv extends BroadcastReceiver
{
  /**
   * Parsed from the login id on every broadcast. It is the self id used for saved messages and
   * neighbor rows.
   */
  public int accountId;
  private Context context;
  private SocialDatabaseHelper dbHelper = null;
  private Intent homeIntent;

  // Lets the profile loading threads report a newly added friend
  public static void dispatchFriendAdded(FriendRecv paramFriendRecv, Message paramMessage, int paramInt)
  {
    paramFriendRecv.notifyFriendAdded(paramMessage, paramInt);
  }

  /**
   * Handles a friend add that the other side accepted. The blacklist pair is cleared before the
   * friend is stored, so the new friend is not still filtered as blocked.
   */
  private void handleFriendAccepted(Bundle paramBundle, Context paramContext, Message paramMessage)
  {
    ArrayList localArrayList = paramBundle.getParcelableArrayList("msgContentKey");
    FriendMode localFriendMode = new FriendMode();
    // Only the last entry of the list is kept. With an empty list the freshly built FriendMode is
    // used as is.
    for (int i = 0; i < localArrayList.size(); i++)
      localFriendMode = (FriendMode)localArrayList.get(i);
    int j = localFriendMode.getC_Friend_FriendCID();
    BlacklistManager.removeBlacklistPair(paramContext, ChanceApplication.getLoginId(), j);
    FriendStore.addFriend(paramContext, localFriendMode);
    NeighborInfo localNeighborInfo = NeighborInfoDao.queryByCid(paramContext, String.valueOf(localFriendMode.getC_Friend_FriendCID()));
    // With no local profile, the sync thread loads it and reports back later. With a cached
    // profile, the friend is saved as a neighbor and reported at once.
    if (localNeighborInfo == null)
    {
      FriendSyncThread localFriendSyncThread = new FriendSyncThread(this, j, paramContext, paramMessage);
      localFriendSyncThread.start();
    }
    else
    {
      NeighborDbHelper.saveNeighbor(paramContext, this.accountId, localNeighborInfo);
      notifyFriendAdded(paramMessage, j);
    }
    MessageEntity localMessageEntity = new MessageEntity();
    // Chat and sender 1003 is the channel used for friend-relation notices in this receiver. The
    // accepted-request and incoming-request notices both use it.
    localMessageEntity.setChatID(1003);
    localMessageEntity.setFromID(1003);
    localMessageEntity.setToID("" + this.accountId);
    localMessageEntity.setOtherID(localFriendMode.getC_Friend_FriendCID());
    localMessageEntity.setDate(String.valueOf(System.currentTimeMillis()));
    localMessageEntity.setText(paramContext.getResources().getString(2131165446));
    Context localContext = paramContext;
    int k = this.accountId;
    MessageDao.saveMessage(localMessageEntity, k, localContext, 0);
    // Matches the notice row between this account and the new friend. Setting field10 to 1 updates
    // only that pair.
    String str2 = "field1=" + this.accountId + " and " + "field2" + "=" + localFriendMode.getC_Friend_FriendCID();
    ContentValues localContentValues = new ContentValues();
    Integer localInteger = Integer.valueOf(1);
    localContentValues.put("field10", localInteger);
    paramContext.getContentResolver().update(DiaryCommentUris.uri11, localContentValues, str2, null);
    ChanceApplication.getLoginId();
    String str3 = MessageStore.getTitle(paramContext, localFriendMode.getC_Friend_FriendCID());
    // The system notification is raised only when MsgFragment reports it is in the foreground.
    // Otherwise only the stored message and the update above take effect.
    if (MsgFragment.isInForeground())
    {
      this.homeIntent = new Intent(paramContext, HomeTabActivity.class);
      Bundle localBundle2 = new Bundle();
      int m = AppConstants.modeValues[3];
      localBundle2.putInt("type", m);
      this.homeIntent.putExtras(localBundle2);
      this.homeIntent.setFlags(603979776);
      Intent localIntent = new Intent(paramContext, NotificationActivity.class);
      localIntent.putExtra("intent", this.homeIntent);
      PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, 0, localIntent, 268435456);
      int n = CommonUtils.getAppIconRes();
      String str4 = str3 + paramContext.getResources().getString(2131165445);
      ThrottledNotification localThrottledNotification = new ThrottledNotification(paramContext, n, str4, System.currentTimeMillis());
      localThrottledNotification.builder.setContentIntent(localPendingIntent);
      localThrottledNotification.showNotice(paramContext.getResources().getString(2131165641), 1);
    }
  }

  /**
   * Handles a notice that someone added this account. Every entry is stored, but only the last
   * one's id is reported. An empty list reports the id of a new FriendMode.
   */
  private void handleFriendAddNotice(Bundle paramBundle, Context paramContext, Message paramMessage)
  {
    ArrayList localArrayList = paramBundle.getParcelableArrayList("msgContentKey");
    FriendMode localFriendMode = new FriendMode();
    for (int i = 0; i < localArrayList.size(); i++)
    {
      localFriendMode = (FriendMode)localArrayList.get(i);
      FriendStore.addFriend(paramContext, localFriendMode);
    }
    int j = localFriendMode.getC_Friend_FriendCID();
    // A known profile is reported at once. An unknown one is fetched by FriendMessageThread before
    // it is reported.
    if (NeighborInfoDao.exists(paramContext, String.valueOf(localFriendMode.getC_Friend_FriendCID())))
    {
      notifyFriendAdded(paramMessage, j);
      return;
    }
    FriendMessageThread localFriendMessageThread = new FriendMessageThread(this, j, paramContext, paramMessage);
    localFriendMessageThread.start();
  }

  /**
   * Tells the open screens about a friend change. The incoming message is relabelled 163 and sent
   * once, so callers must pass a message that has not been sent yet.
   */
  private void notifyFriendAdded(Message paramMessage, int paramInt)
  {
    paramMessage.what = 163;
    try
    {
      // A RemoteException from the account service is swallowed, and the screens are still
      // notified.
      ChanceApplication.getAccountInfo().isIdFlagValid(paramInt, true);
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.getMessage();
    }
    // MsgFragment's handler gets the message only when the fragment is not in the foreground. The
    // other listeners below are notified whatever that state is.
    if ((!MsgFragment.isInForeground()) && (MsgFragment.sharedHandler != null))
      MsgFragment.sharedHandler.sendMessage(paramMessage);
    if (HomeTabActivity.currentHandler != null)
    {
      Message localMessage2 = HomeTabActivity.currentHandler.obtainMessage(2578);
      localMessage2.sendToTarget();
    }
    Intent localIntent = new Intent("com.ralnevio.ui.relation.recv");
    Bundle localBundle = new Bundle();
    localBundle.putInt("type", 165);
    localIntent.putExtras(localBundle);
    LocalBroadcastManager localBroadcastRegistry = LocalBroadcastManager.getInstance(this.context);
    localBroadcastRegistry.sendBroadcast(localIntent);
    // A separate Message is built here because paramMessage may already be queued on MsgFragment's
    // handler.
    if (AddFriendActivity.instance != null)
    {
      Message localMessage1 = new Message();
      localMessage1.what = 160;
      localMessage1.obj = String.valueOf(paramInt);
      AddFriendActivity.instance.sendMessage(localMessage1);
    }
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.context = paramContext;
    // Context and helper are replaced on each broadcast, so no state carries over between
    // deliveries.
    this.dbHelper = new SocialDatabaseHelper(this.context, "chance_data");
    Bundle localBundle1 = paramIntent.getExtras();
    this.accountId = Integer.valueOf(ChanceApplication.getLoginId());
    int i = localBundle1.getInt("msgTypeKey");
    int j = localBundle1.getInt("msgErrorCodeKey");
    // Default what of 1. notifyFriendAdded changes it to 163 before sending.
    Message localMessage1 = new Message();
    localMessage1.what = 1;
    switch (i)
    {
    case 16777219:
    {
      boolean bool1 = localBundle1.getBoolean("msgSucKey");
      // The initiative flag marks a request this account made. Other requests are handled as add
      // notices.
      if (localBundle1.getBoolean("IsInitiativeKey"))
      {
        if (!bool1)
        {
          // Error code 3 is still handled as an acceptance. Code 1 only shows a toast, and other
          // codes are ignored.
          switch (j)
          {
          case 1:
            CustomToast.makeToast(this.context, 2131165929, 0).show();
            return;
          case 3:
            handleFriendAccepted(localBundle1, this.context, localMessage1);
            return;
          default:
            return;
          }
        }
        // A successful request this account made changes nothing unless the accept flag is set.
        if (localBundle1.getBoolean("IsAcceptAddFriendKey"))
          handleFriendAccepted(localBundle1, this.context, localMessage1);
        return;
      }
      if (!localBundle1.getBoolean("msgSucKey"))
      {
        // Same error mapping as above, but code 3 takes the add-notice path.
        switch (j)
        {
        case 1:
          CustomToast.makeToast(this.context, 2131165929, 0).show();
          return;
        case 3:
          handleFriendAddNotice(localBundle1, this.context, localMessage1);
          return;
        default:
          return;
        }
      }
      handleFriendAddNotice(localBundle1, this.context, localMessage1);
      return;
    }
    case 16777220:
    {
      NeighborInfo localNeighborInfo1 = (NeighborInfo)localBundle1.getParcelable("msgContentKey");
      localBundle1.getString("msgAddFriendCommentKey");
      int i8 = this.accountId;
      int i9 = localNeighborInfo1.getC_Brief_CID();
      // Requests from a blacklisted sender are dropped with nothing stored and no notice.
      if (BlacklistManager.isBlacklisted(paramContext, i8, i9))
        return;
      Cursor localCursor = NeighborDbHelper.queryNeighbor(this.context, this.accountId, String.valueOf(localNeighborInfo1.getC_Brief_CID()));
      boolean bool4 = (localCursor != null) && (localCursor.getCount() > 0);
      if (localCursor != null)
        localCursor.close();
      // A known sender is updated. Earlier notice rows from this sender in chat 1003 with field16
      // 0 are then deleted, so a repeated request leaves only the notice saved below.
      if (bool4)
      {
        localNeighborInfo1.getC_Brief_CID();
        int i19 = this.accountId;
        NeighborDbHelper.updateNeighbor(this.context, i19, localNeighborInfo1);
        Context localContext2 = this.context;
        int i21 = this.accountId;
        String str5 = "field0=" + i21 + " and " + "field2" + "=1003 and " + "field16" + "=0 and " + "field17" + "=" + localNeighborInfo1.getC_Brief_CID();
        localContext2.getContentResolver().delete(DiaryCommentUris.uri12, str5, null);
      }
      else
      {
        localNeighborInfo1.getC_Brief_CID();
        NeighborDbHelper.insertNeighbor(this.context, this.accountId, localNeighborInfo1);
      }
      localNeighborInfo1.getC_Brief_CID();
      ChanceApplication.getCurrentState();
      MessageEntity localMessageEntity2 = new MessageEntity();
      localMessageEntity2.setChatID(1003);
      localMessageEntity2.setFromID(1003);
      localMessageEntity2.setToID("" + this.accountId);
      int i28 = localNeighborInfo1.getC_Brief_CID();
      localMessageEntity2.setOtherID(i28);
      String str7 = String.valueOf(System.currentTimeMillis());
      localMessageEntity2.setDate(str7);
      Context localContext3 = this.context;
      int i29 = 2131165444;
      String str9 = localContext3.getResources().getString(i29);
      localMessageEntity2.setText(str9);
      Context localContext4 = this.context;
      int i30 = this.accountId;
      MessageDao.saveMessage(localMessageEntity2, i30, localContext4, 0);
      Message localMessage2 = new Message();
      localMessage2.what = 163;
      // The notification and MsgFragment's handler exclude each other here. AddFriendActivity and
      // HomeTabActivity are told in both cases.
      if (MsgFragment.isInForeground())
      {
        this.homeIntent = new Intent();
        this.homeIntent.setClass(this.context, HomeTabActivity.class);
        int i31 = AppConstants.modeValues[3];
        this.homeIntent.putExtra("type", i31);
        this.homeIntent.setFlags(603979776);
        Intent localIntent3 = new Intent(this.context, NotificationActivity.class);
        Intent localIntent4 = this.homeIntent;
        localIntent3.putExtra("intent", localIntent4);
        Context localContext5 = this.context;
        PendingIntent localPendingIntent = PendingIntent.getActivity(localContext5, 0, localIntent3, 268435456);
        int i35 = CommonUtils.getAppIconRes();
        Context localContext6 = this.context;
        int i36 = 2131165447;
        String str10 = localContext6.getResources().getString(i36);
        Context localContext7 = this.context;
        int i37 = 2131165641;
        String str11 = localContext7.getResources().getString(i37);
        String str12 = str10 + str11;
        ThrottledNotification localThrottledNotification = new ThrottledNotification(this.context, i35, str12, System.currentTimeMillis());
        localThrottledNotification.builder.setContentIntent(localPendingIntent);
        Context localContext8 = this.context;
        int i38 = 2131165641;
        String str13 = localContext8.getResources().getString(i38);
        localThrottledNotification.showNotice(str13, 1);
      }
      else if (MsgFragment.sharedHandler != null)
      {
        MsgFragment.sharedHandler.sendMessage(localMessage2);
      }
      if (AddFriendActivity.instance != null)
        AddFriendActivity.instance.sendEmptyMessage(163);
      if (HomeTabActivity.currentHandler != null)
        HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
      break;
    }
    case 16777221:
    {
      boolean bool2 = localBundle1.getBoolean("msgSucKey");
      boolean bool3 = localBundle1.getBoolean("IsInitiativeKey");
      ArrayList localArrayList1 = localBundle1.getParcelableArrayList("msgContentKey");
      // Only a failed request this account made with error code 2 removes anything. Other failures
      // leave the data unchanged. This branch uses accountId as self, while the others use each
      // entry's SelfCID.
      if (bool3)
      {
        if (!bool2)
        {
          if (j == 2)
          {
            new FriendMode();
            for (int i14 = 0; i14 < localArrayList1.size(); i14++)
            {
              FriendMode localFriendMode2 = (FriendMode)localArrayList1.get(i14);
              Context localContext9 = this.context;
              int i16 = this.accountId;
              int i17 = localFriendMode2.getC_Friend_FriendCID();
              FriendStore.removeFriend(localContext9, i16, i17);
              Context localContext10 = this.context;
              int i18 = localFriendMode2.getC_Friend_SelfCID();
              int i19 = localFriendMode2.getC_Friend_FriendCID();
              NeighborDbHelper.deleteNeighbor(localContext10, i18, i19);
            }
          }
        }
        else if (bool2)
        {
          new FriendMode();
          for (int i5 = 0; i5 < localArrayList1.size(); i5++)
          {
            FriendMode localFriendMode4 = (FriendMode)localArrayList1.get(i5);
            localFriendMode4.getC_Friend_FriendCID();
            Context localContext11 = this.context;
            int i7 = localFriendMode4.getC_Friend_SelfCID();
            int i8 = localFriendMode4.getC_Friend_FriendCID();
            FriendStore.removeFriend(localContext11, i7, i8);
            Context localContext12 = this.context;
            int i9 = localFriendMode4.getC_Friend_SelfCID();
            int i10 = localFriendMode4.getC_Friend_FriendCID();
            NeighborDbHelper.deleteNeighbor(localContext12, i9, i10);
          }
        }
      }
      else
      {
        localBundle1.getParcelableArrayList("msgContentKey");
        new FriendMode();
        for (int i5 = 0; i5 < localArrayList1.size(); i5++)
        {
          FriendMode localFriendMode5 = (FriendMode)localArrayList1.get(i5);
          Context localContext13 = this.context;
          int i7 = localFriendMode5.getC_Friend_SelfCID();
          int i6 = localFriendMode5.getC_Friend_FriendCID();
          FriendStore.removeFriend(localContext13, i7, i6);
          Context localContext14 = this.context;
          int i8 = localFriendMode5.getC_Friend_SelfCID();
          int i9 = localFriendMode5.getC_Friend_FriendCID();
          NeighborDbHelper.deleteNeighbor(localContext14, i8, i9);
        }
      }
      // Type 165 is broadcast on every removal path, even when nothing was removed.
      Intent localIntent1 = new Intent("com.ralnevio.ui.relation.recv");
      Bundle localBundle2 = new Bundle();
      int i6 = 165;
      localBundle2.putInt("type", i6);
      localIntent1.putExtras(localBundle2);
      LocalBroadcastManager localBroadcastRegistry1 = LocalBroadcastManager.getInstance(this.context);
      localBroadcastRegistry1.sendBroadcast(localIntent1);
      break;
    }
    default:
      break;
    }
  }
}
