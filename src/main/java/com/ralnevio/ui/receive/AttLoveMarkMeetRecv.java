/*
 * Handles broadcasts about love marks and meetings. It reads a flag and the other user's id from
 * the extras and bumps the app-wide state counter. Flag 1 saves a sync record and a system chat
 * entry. Flags 2 and 3 save a meet memory through saveMeetRecord. A notification is built only
 * while MsgFragment reports it is in the foreground. Unless a save fails, the receiver then
 * signals the MsgFragment handler (what 2) and the HomeTabActivity handler (what 2578).
 * MeetNotifyThread is handed this receiver, and the static accessors give outside code access to
 * the private notification fields.
 */
package com.ralnevio.ui.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MeetActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.MarkStatsReporter;
import unnamed.MeetNotifyThread;
import unnamed.MessageDao;
import unnamed.MessageSendCallback;
import unnamed.MessageStore;
import unnamed.NeighborInfoDao;
import unnamed.SyncRecord;
import unnamed.ThrottledNotification;

public class AttLoveMarkMeetRecv extends BroadcastReceiver {
	private Context context;
	/**
	 * Extra key under which the sender's id goes to MeetActivity when the flag-2 notification is
	 * opened.
	 */
	private String idKey = "ID";
	private String notifyTypeKey = "notifyType";
	private ThrottledNotification notification;
	private Intent intent;
	private PendingIntent pendingIntent;
    /**
     * One request code, 1, is used for every PendingIntent this receiver creates.
     */
    private int requestCode = 1;
	/**
	 * Login user's id, refreshed on each onReceive. saveMeetRecord reads it as the self id of the
	 * meet memory.
	 */
	private int selfCid;

	/** Static accessors for the receiver's notification state. */
	public static PendingIntent setPendingIntent(AttLoveMarkMeetRecv recv, PendingIntent intent) {
		recv.pendingIntent = intent;
		return intent;
	}

	public static Context getContext(AttLoveMarkMeetRecv recv) {
		return recv.context;
	}

	public static Intent setIntent(AttLoveMarkMeetRecv recv, Intent intent) {
		recv.intent = intent;
		return intent;
	}

	public static ThrottledNotification setNotification(AttLoveMarkMeetRecv recv, ThrottledNotification notification) {
		recv.notification = notification;
		return notification;
	}

	public static Intent getIntent(AttLoveMarkMeetRecv recv) {
		return recv.intent;
	}

	public static int getRequestCode(AttLoveMarkMeetRecv recv) {
		return recv.requestCode;
	}

	public static PendingIntent getPendingIntent(AttLoveMarkMeetRecv recv) {
		return recv.pendingIntent;
	}

	public static ThrottledNotification getNotification(AttLoveMarkMeetRecv recv) {
		return recv.notification;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field because saveMeetRecord reads the context from here rather than taking it
		// as a parameter.
		this.context = context;
		selfCid = Integer.valueOf(ChanceApplication.getLoginId());
		Bundle bundle = intent.getExtras();
		// msgFlagKey selects the case below and msgUIDKey is the other user's id. A missing key
		// reads as 0, so a missing flag falls to default.
		int flag = bundle.getInt("msgFlagKey");
		int fromId = bundle.getInt("msgUIDKey");
		// The counter rises by one for every broadcast, before the flag is checked, so unknown
		// flags are counted too.
		ChanceApplication.setCurrentState(ChanceApplication.getCurrentState() + 1);
        ChanceApplication.getCurrentState();
        String title = null;
			switch (flag) {
			case 1:
				title = MessageStore.getTitle(context, fromId);
				String text = this.context.getResources().getString(R.string.meet_notice_love_prefix) + title + this.context.getResources().getString(R.string.meet_notice_suffix);
	
				/** 存储状态提示消息 */
				SyncRecord record = new SyncRecord();
				record.count = selfCid;
				record.flag = fromId;
				record.timestamp = System.currentTimeMillis();
				record.label = title;
				record.status = 1006;
				// If storing the record fails, the method returns at once, so this broadcast gives
				// no notification, chat entry or handler signal.
				boolean saveResultForAddLoveMark = MessageSendCallback.saveMessage(context, record);
				if(!saveResultForAddLoveMark){
					return;
				}
				// A system notification is posted only while MsgFragment is in the foreground.
				// Otherwise the fragment's handler, if set, gets message 163 instead.
				if (MsgFragment.isInForeground()) {
					
					this.intent = new Intent(this.context, HomeTabActivity.class);
					this.intent.putExtra("type", AppConstants.modeValues[3]);
					this.intent.putExtras(bundle);
					this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The HomeTabActivity intent rides as the "intent" extra of a
					// NotificationActivity intent, so tapping the notification starts
					// NotificationActivity.
					Intent callIntent = new Intent(this.context, NotificationActivity.class);
					callIntent.putExtra("intent", this.intent);
					pendingIntent = PendingIntent.getActivity(this.context, requestCode,
								callIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
					
					long when = System.currentTimeMillis();// ----通知时间
					notification = new ThrottledNotification(this.context,
								CommonUtils.getAppIconRes(), text, when);
					notification.builder.setContentIntent(pendingIntent);
					notification.showNotice(this.context.getResources().getString(R.string.share_app_name), 1);
				} else {
					Message message = new Message();
					message.what = 163;
					if (MsgFragment.sharedHandler != null) {
						MsgFragment.sharedHandler.sendMessage(message);
					}
				}
				// The chat entry uses 1006 as both chat and from id, the same value as the record
				// status above, with the sender as the other party.
				MessageEntity messageEntity = new MessageEntity();
				messageEntity.setChatID(1006);
				messageEntity.setFromID(1006);
				messageEntity.setToID(String.valueOf(ChanceApplication
						.getLoginId()));
				messageEntity.setOtherID(fromId);
				messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
				messageEntity.setText(text);
				messageEntity.setSendFlag(2);
				MessageDao.saveMessage(messageEntity, ChanceApplication
						.getLoginId(), context, 0);
				
				 // HomeTabActivity gets 2578 here and again after the switch.
				 if(HomeTabActivity.currentHandler != null){
		        	  HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
		          }
				break;
			case 2:
				// Cases 2 and 3 both store a meet memory first. A failed save returns before any
				// notification or handler signal.
				boolean saveResultForMeetNotice = saveMeetRecord(bundle);
				if(!saveResultForMeetNotice){
					return;
				}
				if (MsgFragment.isInForeground()) {
					
					// Flag 2 opens MeetActivity with the sender's id under idKey plus all the
					// original extras.
					this.intent = new Intent(this.context, MeetActivity.class);
					this.intent.putExtra(idKey, fromId);
					this.intent.putExtras(bundle);
					this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					Intent callIntent = new Intent(this.context, NotificationActivity.class);
					callIntent.putExtra("intent", this.intent);
					pendingIntent = PendingIntent.getActivity(this.context, requestCode,
								callIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
					
					long when = System.currentTimeMillis();// ----通知时间
					title = MessageStore.getTitle(this.context, fromId);
					notification = new ThrottledNotification(this.context,
								CommonUtils.getAppIconRes(), this.context.getResources().getString(R.string.meet_notice_marked_prefix)+title+this.context.getResources().getString(R.string.meet_notice_suffix), when);
					notification.builder.setContentIntent(pendingIntent);
					notification.showNotice(this.context.getResources().getString(R.string.share_app_name), 1);
				}
				break;
			case 3:
				boolean saveResultForMeetNotice2 = saveMeetRecord(bundle);
				if(!saveResultForMeetNotice2){
					return;
				}
					if (MsgFragment.isInForeground()) {
						// For flag 3 the notification work goes to MeetNotifyThread, given this
						// receiver and the sender id, instead of being built here.
						new MeetNotifyThread(this, fromId).start();
					}
				break;
			default:
				break;
			}

		// Reached by flags whose save succeeded and by unknown flags. MsgFragment gets message 2
		// and HomeTabActivity gets 2578.
		if(MsgFragment.sharedHandler != null){
			MsgFragment.sharedHandler.sendEmptyMessage(2);
		}
		if(HomeTabActivity.currentHandler != null){
			HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
		}
	}

	/**
	 * 存储遇见记录
	 */
	private boolean saveMeetRecord(Bundle bundle) {

			// Builds a MeetMemoryMode from the login account's location and address, then stores
			// it through MarkStatsReporter and returns that result. Any exception, such as a null
			// account info, makes it return false.
			MeetMemoryMode meetMode = null;
			String place = null;
			String relFlag = String.valueOf(bundle.getInt("msgUIDKey"));
			int relation = bundle.getInt("msgFlagKey");
			bundle.getInt("msgUIDKey");
			NeighborInfoDao.getShareMapFlag(context, relFlag);
		
			try{
				CLocation accountLoca = ChanceApplication.getAccountInfo()
						.getLocation();
				// A location counts as known only when it is non-null and not exactly (0,0). Only
				// then is an address looked up.
				if (accountLoca != null && (accountLoca.getLatitude() != 0
						|| accountLoca.getLongtitude() != 0)) {					
						
					if (ChanceApplication.getAccountInfo().isChinaMap()) {	
						ChinaMapAddrMode address = ChanceApplication.getAccountInfo().getChinaMapAddr();
						if(address != null){
							String string = address.toString();
							// A null or empty address leaves place null, so the memory is stored
							// without an address.
							if(string != null && !string.equals("")){
								place = string;
							}
						}
					}else {
						String string = ChanceApplication.getAccountInfo().getAddress();
						if(string != null && !string.equals("")){
							place = string;
						}
					}
 				} else {
					// Both the (0,0) case and a null location reach the format step below. A null
					// location is written with zero coordinates.
					place = context.getResources().getString(R.string.meet_place_unknown);
				}
					meetMode = new MeetMemoryMode();
					meetMode.setReadFlag(0);
					StringBuffer latLng = new StringBuffer();
					// latLng has the form "<map type>,<longitude>,<latitude>", where the map type
					// is 0 for the China map and 1 otherwise. For example, the China map at
					// longitude 116.4 and latitude 39.9 gives "0,116.4,39.9".
					if (ChanceApplication.getAccountInfo().isChinaMap()) {			
						latLng.append("0" + ",");
					} else {
						latLng.append("1" + ",");
					}
					latLng.append(accountLoca != null ? accountLoca.getLongtitude() + ","
							+ accountLoca.getLatitude() : "0,0");
					meetMode.setLatLng(latLng.toString());
					meetMode.setMeetTime(System.currentTimeMillis());
					meetMode.setNotes("");
					meetMode.setPicURL("");
					// Relation is the broadcast flag, so it is 2 or 3 when called from onReceive.
					meetMode.setRelation(relation);
					meetMode.setSelfCID(selfCid);
					meetMode.setTargetCID(bundle.getInt("msgUIDKey"));
					meetMode.setFlag(0);
					meetMode.setAddr(place);
					return MarkStatsReporter.saveMeetMemory(context, meetMode);
			}catch(Exception ex){
				
			}
			return false;
	}
}
