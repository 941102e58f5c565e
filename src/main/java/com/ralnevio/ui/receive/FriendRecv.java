/*
 * Handles broadcasts about friend relations, picked by the integer under msgTypeKey: results of
 * adding a friend, a notice carrying a new neighbor, and friend removals. onReceive must run first
 * on an instance because it sets the context and accountId fields that the handlers and
 * notifyFriendAdded read. Add results go to handleFriendAccepted or handleFriendAddNotice, which
 * store the friend and then call notifyFriendAdded at once when the friend's profile is already
 * stored, or else start a thread that is given this receiver and the Message and can call back
 * through dispatchFriendAdded. notifyFriendAdded passes the event to the message, home and
 * add-friend screens' handlers and to a local broadcast.
 */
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
import android.widget.Toast;

import com.ralnevio.ui.R;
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

public class FriendRecv extends BroadcastReceiver
{
  /**
   * Login id converted to an int at the start of each onReceive; used as the owner id in stored
   * rows and as the recipient of system messages.
   */
  public int accountId;
  /**
   * Set on each onReceive; notifyFriendAdded uses it for the local broadcast, so a thread calling
   * back through dispatchFriendAdded relies on onReceive having set it first.
   */
  private Context context;
  private SocialDatabaseHelper dbHelper = null;
  /**
   * Rebuilt before each notification and wrapped as the "intent" extra of a NotificationActivity
   * intent, so the notification leads on to HomeTabActivity.
   */
  private Intent homeIntent;

  // Lets the profile loading threads report a newly added friend
  public static void dispatchFriendAdded(FriendRecv receiver, Message message, int friendCid)
  {
    receiver.notifyFriendAdded(message, friendCid);
  }

  /**
   * Handles an accepted request: takes the friend from the msgContentKey list, removes the
   * blacklist pair, stores the friend, makes sure its neighbor profile is saved, records a system
   * message, sets field10 on the relation rows and posts a notification while MsgFragment reports
   * it is in the foreground.
   */
  private void handleFriendAccepted(Bundle bundle, Context ctx, Message message)
  {
    ArrayList friends = bundle.getParcelableArrayList("msgContentKey");
    FriendMode friend = new FriendMode();
    // Only the last list element is kept; an empty list leaves the fresh FriendMode in place.
    for (int i = 0; i < friends.size(); i++)
      friend = (FriendMode)friends.get(i);
    int friendCid = friend.getC_Friend_FriendCID();
    BlacklistManager.removeBlacklistPair(ctx, ChanceApplication.getLoginId(), friendCid);
    FriendStore.addFriend(ctx, friend);
    NeighborInfo neighbor = NeighborInfoDao.queryByCid(ctx, String.valueOf(friend.getC_Friend_FriendCID()));
    // With no stored profile a FriendSyncThread is started with this receiver and the Message and
    // the screens are not told here; otherwise the profile is saved for this account and the
    // screens are told at once.
    if (neighbor == null)
    {
      new FriendSyncThread(this, friendCid, ctx, message).start();
    }
    else
    {
      NeighborDbHelper.saveNeighbor(ctx, this.accountId, neighbor);
      notifyFriendAdded(message, friendCid);
    }
    MessageEntity messageEntity = new MessageEntity();
    // Chat and sender id 1003 mark these system notices; the new-neighbor branch of onReceive
    // writes the same ids and its delete selection matches field2=1003.
    messageEntity.setChatID(1003);
    messageEntity.setFromID(1003);
    messageEntity.setToID("" + this.accountId);
    messageEntity.setOtherID(friend.getC_Friend_FriendCID());
    messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
    messageEntity.setText(ctx.getResources().getString(R.string.friend_notice_accepted));
    MessageDao.saveMessage(messageEntity, this.accountId, ctx, 0);
    // For accountId 42 and friend 7 this selects "field1=42 and field2=7", and the update sets
    // field10 to 1 on those rows.
    String selection = "field1=" + this.accountId + " and " + "field2" + "=" + friend.getC_Friend_FriendCID();
    ContentValues values = new ContentValues();
    values.put("field10", Integer.valueOf(1));
    ctx.getContentResolver().update(DiaryCommentUris.uri11, values, selection, null);
    ChanceApplication.getLoginId();
    String friendTitle = MessageStore.getTitle(ctx, friend.getC_Friend_FriendCID());
    if (MsgFragment.isInForeground())
    {
      this.homeIntent = new Intent(ctx, HomeTabActivity.class);
      Bundle extras = new Bundle();
      extras.putInt("type", AppConstants.modeValues[3]);
      this.homeIntent.putExtras(extras);
      this.homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      Intent notificationIntent = new Intent(ctx, NotificationActivity.class);
      notificationIntent.putExtra("intent", this.homeIntent);
      // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the
      // notification carries the homeIntent just built.
      PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
      int iconRes = CommonUtils.getAppIconRes();
      String text = friendTitle + ctx.getResources().getString(R.string.friend_notice_request);
      ThrottledNotification notification = new ThrottledNotification(ctx, iconRes, text, System.currentTimeMillis());
      notification.builder.setContentIntent(pendingIntent);
      notification.showNotice(ctx.getResources().getString(R.string.friend_notice_title), 1);
    }
  }

  /**
   * Stores every friend in the list, unlike handleFriendAccepted, but notifies only about the last
   * one: if its profile exists the screens are told now, else a FriendMessageThread is started
   * with this receiver and the Message.
   */
  private void handleFriendAddNotice(Bundle bundle, Context ctx, Message message)
  {
    ArrayList friends = bundle.getParcelableArrayList("msgContentKey");
    FriendMode friend = new FriendMode();
    for (int i = 0; i < friends.size(); i++)
    {
      friend = (FriendMode)friends.get(i);
      FriendStore.addFriend(ctx, friend);
    }
    int friendCid = friend.getC_Friend_FriendCID();
    if (NeighborInfoDao.exists(ctx, String.valueOf(friend.getC_Friend_FriendCID())))
    {
      notifyFriendAdded(message, friendCid);
      return;
    }
    new FriendMessageThread(this, friendCid, ctx, message).start();
  }

  /**
   * Sets what to 163 on the caller's Message and hands it to MsgFragment only while that fragment
   * is not in the foreground; the home screen gets 2578, listeners of
   * com.ralnevio.ui.relation.recv get type 165, and an open AddFriendActivity gets 160 with the
   * friend id as a string.
   */
  private void notifyFriendAdded(Message message, int friendCid)
  {
    message.what = 163;
    // A RemoteException from the account service is swallowed so the screen updates below still
    // run.
    try
    {
      ChanceApplication.getAccountInfo().isIdFlagValid(friendCid, true);
    }
    catch (RemoteException e)
    {
      e.getMessage();
    }
    if ((!MsgFragment.isInForeground()) && (MsgFragment.sharedHandler != null))
      MsgFragment.sharedHandler.sendMessage(message);
    if (HomeTabActivity.currentHandler != null)
    {
      HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
    }
    Intent intent = new Intent("com.ralnevio.ui.relation.recv");
    Bundle extras = new Bundle();
    extras.putInt("type", 165);
    intent.putExtras(extras);
    // Reads the context field, so onReceive must already have run on this instance.
    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    // A separate Message is built here because message may already be queued on MsgFragment's
    // handler.
    if (AddFriendActivity.instance != null)
    {
      Message addedMessage = new Message();
      addedMessage.what = 160;
      addedMessage.obj = String.valueOf(friendCid);
      AddFriendActivity.instance.sendMessage(addedMessage);
    }
  }

  /**
   * A fresh Message with what 1 is passed to the friend handlers; notifyFriendAdded changes what
   * to 163 before sending it.
   */
  @Override
  public void onReceive(Context ctx, Intent intent)
  {
    this.context = ctx;
    // Rebuilt over the chance_data database on every broadcast.
    this.dbHelper = new SocialDatabaseHelper(this.context, "chance_data");
    Bundle extras = intent.getExtras();
    this.accountId = Integer.valueOf(ChanceApplication.getLoginId());
    int msgType = extras.getInt("msgTypeKey");
    int errorCode = extras.getInt("msgErrorCodeKey");
    Message message = new Message();
    message.what = 1;
    switch (msgType)
    {
    // Add-friend result. With IsInitiativeKey set, error 3 is handled like an accepted request and
    // a success without IsAcceptAddFriendKey does nothing; without it, error 3 and success both go
    // to handleFriendAddNotice. Error 1 shows the failure toast in both cases and other error
    // codes are dropped.
    case 16777219:
    {
      boolean success = extras.getBoolean("msgSucKey");
      if (extras.getBoolean("IsInitiativeKey"))
      {
        if (!success)
        {
          switch (errorCode)
          {
          case 1:
            CustomToast.makeToast(this.context, R.string.friend_add_failed, Toast.LENGTH_SHORT).show();
            return;
          case 3:
            handleFriendAccepted(extras, this.context, message);
            return;
          default:
            return;
          }
        }
        if (extras.getBoolean("IsAcceptAddFriendKey"))
          handleFriendAccepted(extras, this.context, message);
        return;
      }
      if (!extras.getBoolean("msgSucKey"))
      {
        switch (errorCode)
        {
        case 1:
          CustomToast.makeToast(this.context, R.string.friend_add_failed, Toast.LENGTH_SHORT).show();
          return;
        case 3:
          handleFriendAddNotice(extras, this.context, message);
          return;
        default:
          return;
        }
      }
      handleFriendAddNotice(extras, this.context, message);
      return;
    }
    // A neighbor arrives: blacklisted senders are dropped, a known neighbor is updated and its
    // matching uri12 rows deleted, an unknown one is inserted, then a system message is stored and
    // the screens are told.
    case 16777220:
    {
      NeighborInfo neighbor = (NeighborInfo)extras.getParcelable("msgContentKey");
      extras.getString("msgAddFriendCommentKey");
      if (BlacklistManager.isBlacklisted(ctx, this.accountId, neighbor.getC_Brief_CID()))
        return;
      Cursor cursor = NeighborDbHelper.queryNeighbor(this.context, this.accountId, String.valueOf(neighbor.getC_Brief_CID()));
      // The cursor is only used for its row count and is closed before branching.
      boolean known = (cursor != null) && (cursor.getCount() > 0);
      if (cursor != null)
        cursor.close();
      if (known)
      {
        neighbor.getC_Brief_CID();
        NeighborDbHelper.updateNeighbor(this.context, this.accountId, neighbor);
        // For accountId 42 and neighbor 7 the selection is "field0=42 and field2=1003 and
        // field16=0 and field17=7".
        String selection = "field0=" + this.accountId + " and " + "field2" + "=1003 and " + "field16" + "=0 and " + "field17" + "=" + neighbor.getC_Brief_CID();
        this.context.getContentResolver().delete(DiaryCommentUris.uri12, selection, null);
      }
      else
      {
        neighbor.getC_Brief_CID();
        NeighborDbHelper.insertNeighbor(this.context, this.accountId, neighbor);
      }
      neighbor.getC_Brief_CID();
      ChanceApplication.getCurrentState();
      MessageEntity messageEntity = new MessageEntity();
      messageEntity.setChatID(1003);
      messageEntity.setFromID(1003);
      messageEntity.setToID("" + this.accountId);
      messageEntity.setOtherID(neighbor.getC_Brief_CID());
      messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
      messageEntity.setText(this.context.getResources().getString(R.string.friend_notice_added));
      MessageDao.saveMessage(messageEntity, this.accountId, this.context, 0);
      Message requestMessage = new Message();
      requestMessage.what = 163;
      // While MsgFragment is in the foreground a notification is posted; otherwise the 163 message
      // goes to its handler, the same foreground test notifyFriendAdded uses.
      if (MsgFragment.isInForeground())
      {
        this.homeIntent = new Intent();
        this.homeIntent.setClass(this.context, HomeTabActivity.class);
        this.homeIntent.putExtra("type", AppConstants.modeValues[3]);
        this.homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent notificationIntent = new Intent(this.context, NotificationActivity.class);
        notificationIntent.putExtra("intent", this.homeIntent);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        int iconRes = CommonUtils.getAppIconRes();
        String text = this.context.getResources().getString(R.string.friend_notice_new_friend) + this.context.getResources().getString(R.string.friend_notice_title);
        ThrottledNotification notification = new ThrottledNotification(this.context, iconRes, text, System.currentTimeMillis());
        notification.builder.setContentIntent(pendingIntent);
        notification.showNotice(this.context.getResources().getString(R.string.friend_notice_title), 1);
      }
      else if (MsgFragment.sharedHandler != null)
      {
        MsgFragment.sharedHandler.sendMessage(requestMessage);
      }
      if (AddFriendActivity.instance != null)
        AddFriendActivity.instance.sendEmptyMessage(163);
      if (HomeTabActivity.currentHandler != null)
        HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
      break;
    }
    // Removal result: each listed friend is removed from the friend store and the neighbor table.
    // A failed request removes only on error 2, with accountId as the friend-store owner;
    // successes and removals started by the other side use each friend's SelfCID.
    case 16777221:
    {
      boolean success = extras.getBoolean("msgSucKey");
      boolean initiative = extras.getBoolean("IsInitiativeKey");
      ArrayList friends = extras.getParcelableArrayList("msgContentKey");
      if (initiative)
      {
        if (!success)
        {
          if (errorCode == 2)
          {
            new FriendMode();
            for (int i = 0; i < friends.size(); i++)
            {
              FriendMode friend = (FriendMode)friends.get(i);
              FriendStore.removeFriend(this.context, this.accountId, friend.getC_Friend_FriendCID());
              NeighborDbHelper.deleteNeighbor(this.context, friend.getC_Friend_SelfCID(), friend.getC_Friend_FriendCID());
            }
          }
        }
        else if (success)
        {
          new FriendMode();
          for (int i = 0; i < friends.size(); i++)
          {
            FriendMode friend = (FriendMode)friends.get(i);
            friend.getC_Friend_FriendCID();
            FriendStore.removeFriend(this.context, friend.getC_Friend_SelfCID(), friend.getC_Friend_FriendCID());
            NeighborDbHelper.deleteNeighbor(this.context, friend.getC_Friend_SelfCID(), friend.getC_Friend_FriendCID());
          }
        }
      }
      else
      {
        extras.getParcelableArrayList("msgContentKey");
        new FriendMode();
        for (int i = 0; i < friends.size(); i++)
        {
          FriendMode friend = (FriendMode)friends.get(i);
          FriendStore.removeFriend(this.context, friend.getC_Friend_SelfCID(), friend.getC_Friend_FriendCID());
          NeighborDbHelper.deleteNeighbor(this.context, friend.getC_Friend_SelfCID(), friend.getC_Friend_FriendCID());
        }
      }
      // Sent for every removal result, including failures that removed nothing, so relation
      // listeners refresh either way.
      Intent relationIntent = new Intent("com.ralnevio.ui.relation.recv");
      Bundle relationExtras = new Bundle();
      relationExtras.putInt("type", 165);
      relationIntent.putExtras(relationExtras);
      LocalBroadcastManager.getInstance(this.context).sendBroadcast(relationIntent);
      break;
    }
    default:
      break;
    }
  }
}
