/*
 * Reacts to love-mark operations sent as message type 16777232 with an AttLoveMarkOpMode payload,
 * switching on its op flag. Flag 1 comes with the operator who marked the user, and flags 3 and 5
 * use the cancelled and blocked notice strings. Each handled case saves a SyncRecord with status
 * 1001, stops if that fails, and then posts a notification and stores a system chat entry with
 * chat and from id 1000. It then signals the MsgFragment handler (163) and the HomeTabActivity
 * handler (2578). Other types, a null payload and other flags leave no trace.
 */
package com.ralnevio.ui.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.MessageDao;
import unnamed.MessageSendCallback;
import unnamed.SyncRecord;
import unnamed.ThrottledNotification;

public class AttLoveMarkRecv extends BroadcastReceiver {
	private ThrottledNotification notification;
	private Intent intent;
	private PendingIntent pendingIntent;
    /**
     * Cases 1, 3 and 5 all create their PendingIntent with this same request code.
     */
    private int requestCode = 1;
	private int userCid;
	@Override
	public void onReceive(Context context, Intent iNtent) {

		Bundle bundle = iNtent.getExtras();
		userCid = Integer.valueOf(ChanceApplication.getLoginId());
		int messageType = bundle.getInt("msgTypeKey");
		AttLoveMarkOpMode operationMode = ((AttLoveMarkOpMode) bundle.getParcelable("msgContentKey"));
		// A null payload or any other message type skips all handling.
		if (messageType == 16777232
				&& operationMode != null) {
			int flag = operationMode.getOpFlag();
			AtMode operator = operationMode.getOptor();
			String title = null;
			SyncRecord record = null;
			boolean saveResult;
			switch (flag) {
			case 1: {
			saveResult = false;
				
			// In case 1 the operator gives both the name in the record label and the CID stored as
			// the record's flag.
			title = operator.getAtName();
			String text = title+ context.getResources().getString(R.string.mark_notice_marked);
			record = new SyncRecord();
			record.count = userCid;
			record.flag = operator.getAtCID();
			record.timestamp = System.currentTimeMillis();
			record.label = text;
			record.status = 1001;
			saveResult = MessageSendCallback.saveMessage(context, record);
			// A failed save returns before any notification, chat entry or handler signal.
			if(!saveResult){
				return;
			}
			intent = new Intent(context, HomeTabActivity.class);
			intent.putExtra("type", AppConstants.modeValues[3]);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Intent callIntent = new Intent(context, NotificationActivity.class);
			callIntent.putExtra("intent", intent);
			pendingIntent = PendingIntent.getActivity(context, requestCode,
					callIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
			
			long when = System.currentTimeMillis();// ----通知时间
			// The notification shows only the fixed marked string. The operator's name appears
			// only in the record label and the stored chat entry.
			notification = new ThrottledNotification(context,
					CommonUtils.getAppIconRes(), context.getResources().getString(R.string.mark_notice_marked), when);
			notification.builder.setContentIntent(pendingIntent);
			notification.showNotice(context.getResources().getString(R.string.share_app_name), 1);
			
			int fromId = operator.getAtCID();
			MessageEntity messageEntity = new MessageEntity();
			// The chat entry uses 1000 as chat and from id, with the operator as the other party.
			messageEntity.setChatID(1000);
			messageEntity.setFromID(1000);
			messageEntity.setToID(userCid+"");
			messageEntity.setOtherID(fromId);
			messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
			messageEntity.setText(operator.getAtName()+ context.getResources().getString(R.string.mark_notice_marked));
			messageEntity.setSendFlag(2);
			MessageDao.saveMessage(messageEntity, userCid, context, 0);
			Message message3 = new Message(); 
			message3.what = 163;
			// Case 1 sends 163 whenever MsgFragment's handler exists, whatever its foreground
			// state.
			if(MsgFragment.sharedHandler != null){
				MsgFragment.sharedHandler.sendMessage(message3);
			}
			if(HomeTabActivity.currentHandler != null){
				HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
			}
			break;
			}
			case 3: {
				// Cases 3 and 5 store 1001 as both flag and status and carry no operator id into
				// the record or the chat entry.
				record = new SyncRecord();
				record.count = userCid;
				record.flag = 1001;
				record.timestamp = System.currentTimeMillis();
				record.label = context.getResources().getString(R.string.mark_notice_cancelled);
				record.status = 1001;
				saveResult = MessageSendCallback.saveMessage(context, record);
				if(!saveResult){
					return;
				}
				intent = new Intent(context, HomeTabActivity.class);
				intent.putExtra("type", AppConstants.modeValues[3]);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Here the PendingIntent targets HomeTabActivity directly, without the
				// NotificationActivity wrapper used in cases 1 and 5.
				pendingIntent = PendingIntent.getActivity(context, requestCode,
						intent, Intent.FLAG_ACTIVITY_NEW_TASK);
				
				long when = System.currentTimeMillis();// ----通知时间
				notification = new ThrottledNotification(context,
						CommonUtils.getAppIconRes(), context.getResources().getString(R.string.mark_notice_cancelled), when);
				notification.builder.setContentIntent(pendingIntent);
				notification.showNotice(context.getResources().getString(R.string.share_app_name), 1);
				MessageEntity messageEntity = new MessageEntity();
				messageEntity.setChatID(1000);
				messageEntity.setFromID(1000);
				messageEntity.setToID(userCid+"");
				messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
				messageEntity.setText(context.getResources().getString(R.string.mark_notice_cancelled));
				messageEntity.setSendFlag(2);
				MessageDao.saveMessage(messageEntity, userCid, context, 0);
				Message message3 = new Message(); 
				message3.what = 163;
				// Unlike cases 1 and 5, message 163 is sent only while MsgFragment is not in the
				// foreground.
				if(!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null){
					MsgFragment.sharedHandler.sendMessage(message3);
				}
				if(HomeTabActivity.currentHandler != null){
					HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
				}
				return;
			}
			case 5: {
				record = new SyncRecord();
				record.count = userCid;
				record.flag = 1001;
				record.timestamp = System.currentTimeMillis();
				record.label = context.getResources().getString(R.string.mark_notice_blocked);
				record.status = 1001;
				saveResult = MessageSendCallback.saveMessage(context, record);
				if(!saveResult){
					return;
				}
				intent = new Intent(context, HomeTabActivity.class);
				intent.putExtra("type", AppConstants.modeValues[3]);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// As in case 1, the HomeTabActivity intent travels as the "intent" extra of a
				// NotificationActivity intent.
				Intent callIntent = new Intent(context, NotificationActivity.class);
				callIntent.putExtra("intent", intent);
				pendingIntent = PendingIntent.getActivity(context, requestCode,
						callIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
				
				long when = System.currentTimeMillis();// ----通知时间
				notification = new ThrottledNotification(context,
						CommonUtils.getAppIconRes(), context.getResources().getString(R.string.mark_notice_blocked), when);
				notification.builder.setContentIntent(pendingIntent);
				notification.showNotice(context.getResources().getString(R.string.share_app_name), 1);
				MessageEntity messageEntity = new MessageEntity();
				messageEntity.setChatID(1000);
				messageEntity.setFromID(1000);
				messageEntity.setToID(userCid+"");
				messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
				messageEntity.setText(context.getResources().getString(R.string.mark_notice_blocked));
				messageEntity.setSendFlag(2);
				MessageDao.saveMessage(messageEntity, userCid, context, 0);
				Message message3 = new Message(); 
				message3.what = 163;
				if(MsgFragment.sharedHandler != null){
					MsgFragment.sharedHandler.sendMessage(message3);
				}
				if(HomeTabActivity.currentHandler != null){
					HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
				}
				return;
			}
			
			default:
				break;
		}
		}

	}

}
