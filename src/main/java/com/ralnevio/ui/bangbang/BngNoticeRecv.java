/*
 * Turns a broadcast into a system notice. For message type 16780549 it reads a parcelable
 * BngOpMode and branches on its op flag: 2 is a comment or @-reply, 3 is a new post and 5 is a
 * help request. Each branch asks NoticeDbUtils whether this user accepts that kind of notice and,
 * if so, posts a throttled notification that opens BngNoticeActivity. Flags 3 and 5 carry no
 * comment model, so toCommentFromBng and toCommentFromOp build a BngCmtMode for the same filter
 * check. Unless a branch returned early, it then saves a message row holding the notice text and
 * signals the message list, home tab and notice screen through their static handlers.
 */
package com.ralnevio.ui.bangbang;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.BngOpMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import unnamed.BngListUpdateCallback;
import unnamed.CommonUtils;
import unnamed.MessageDao;
import unnamed.NoticeDbUtils;
import unnamed.PrivacySetting;
import unnamed.ThrottledNotification;

public class BngNoticeRecv extends BroadcastReceiver
{
	/**
	 * Logged-in user id, read again on every broadcast; used by the receive filter and as the
	 * saved message's recipient.
	 */
	private int userId;
	/**
	 * Kept from onReceive so the conversion helpers can reach resources; it is set before any
	 * helper runs.
	 */
	private Context context;
	private Intent activityIntent;
	@Override
	public void onReceive(Context context, Intent intent) {	
		this.context = context;
		userId = ChanceApplication.getLoginId();
		
		// Keeps its initial value unless a branch builds a notice, so broadcasts of other types or
		// op flags still save a message with this text.
		String msgNoticr = "";
		Bundle mBundle = intent.getExtras();
		int msgType = mBundle.getInt("msgTypeKey");
		if(msgType == 16780549)
		{
			activityIntent = new Intent(this.context,BngNoticeActivity.class);
			// SINGLE_TOP reuses BngNoticeActivity when it is already at the top of the stack
			// instead of stacking another copy.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Intent broadcastIntent = new Intent(this.context, NotificationActivity.class);
			broadcastIntent.putExtra("intent", intent);
			// FLAG_CANCEL_CURRENT drops any earlier pending intent for this activity with request
			// code 0, so each broadcast builds a fresh one; all three notice branches share it.
			PendingIntent mIntent = PendingIntent.getActivity(this.context,
					0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			BngOpMode opMode = (BngOpMode)mBundle.getParcelable("msgContentKey");
			if(opMode != null)
			{
			// In any case, a null model or a refused filter returns at once, which also skips the
			// message save and handler signals below.
			switch (opMode.getOpFlag()) {
			case 2://评论|@type
				//通知的特征判断
				BngCmtMode bcMode = opMode.getBcMode();
				if(bcMode == null){
					return;
				}
				
				// A false result ends the broadcast with no notice and no saved message.
				boolean isOnMsgType = NoticeDbUtils.isReceiveMsgType(this.context, userId, bcMode);
				if(!isOnMsgType) return;
				if(bcMode.isAtType()){
					int BngCmt_CID = bcMode.getBngCmt_CID();
					int BngCmt_byCID = bcMode.getBngCmt_byCID();
					if(bcMode.getAtList() == null || bcMode.getAtList().isEmpty()){
						return;
					}
					int firstAtCID = bcMode.getAtList().get(0).getAtCID();//@的cid
					boolean isMe = false;
					// Scans the whole @ list and drops the notice if the commenter's own CID
					// appears in it, e.g. commenter CID 7 with @ list [3, 7] returns here.
					for (int i = 0; i < bcMode.getAtList().size(); i++) {
						
						int AtCID = bcMode.getAtList().get(i).getAtCID();
						if(AtCID == BngCmt_CID){
							isMe = true;
							break;
						}
					}
					if(isMe) return;
					//@
					String bngCmt_Name = bcMode.getBngCmt_Name();
					this.context.getResources();
					msgNoticr = bngCmt_Name+"\u56de\u590d\u4e86\u4f60\u7684\u8bc4\u8bba";//回复了你的评论
					ThrottledNotification wokaoNotification = new ThrottledNotification(this.context,CommonUtils.getAppIconRes(), msgNoticr, System.currentTimeMillis());
		            // The content intent is attached before showNotice so that tapping the notice
		            // opens BngNoticeActivity.
		            wokaoNotification.builder.setContentIntent(mIntent);
		            this.context.getResources();
		            wokaoNotification.showNotice("\u5e2e\u5e2e\u901a\u77e5", 1);
		            
				
					
				}else{
					//评论
					String bngCmt_Name = bcMode.getBngCmt_Name();
					this.context.getResources();
					msgNoticr = bngCmt_Name+"\u8bc4\u8bba\u4e86\u4f60\u7684\u5e2e\u5e2e";//评论了你的帮帮
					ThrottledNotification wokaoNotification = new ThrottledNotification(this.context,CommonUtils.getAppIconRes(), msgNoticr, System.currentTimeMillis());
		            wokaoNotification.builder.setContentIntent(mIntent);
		            this.context.getResources();
		            wokaoNotification.showNotice("\u5e2e\u5e2e\u901a\u77e5", 1);
				 
				}
				
				
				break;
			case 3://新帮帮
				
				BngMode bMode = opMode.getbMode();
				if(bMode == null){
					return;
				}
				// toCommentFromBng reshapes the post as a comment model so the same receive filter
				// can judge it.
				boolean isNew = NoticeDbUtils.isReceiveMsgType(this.context, userId, toCommentFromBng(bMode));
				if(!isNew) return;
				PrivacySetting mBng = new PrivacySetting();
				mBng.mode = bMode;
				// Only new posts are stored locally, wrapped in a PrivacySetting, and this happens
				// before the notice is shown.
				BngListUpdateCallback.insertBng(this.context, mBng, 2579);
				
				String bng_Name = bMode.getBng_Name();
				this.context.getResources();
				msgNoticr = bng_Name+"\u53d1\u5e03\u4e86\u4e00\u6761\u5e2e\u5e2e\u6d88\u606f";//发布了一条帮帮消息
				ThrottledNotification wokaoNotification = new ThrottledNotification(this.context,CommonUtils.getAppIconRes(), msgNoticr, System.currentTimeMillis());
	            wokaoNotification.builder.setContentIntent(mIntent);
	            this.context.getResources();
	            wokaoNotification.showNotice("\u5e2e\u5e2e\u901a\u77e5", 1);
				
				break;
				
			case 5:
				BngOpMode opeMode = opMode;
				BngMode opbMode = opeMode.getbMode();
				if(opbMode == null){
					return;
				}
				
				// toCommentFromOp dereferences getbMode(), so the null check above must stay ahead
				// of this call.
				boolean ifReceive = NoticeDbUtils.isReceiveMsgType(this.context, userId, toCommentFromOp(opMode));
				if(!ifReceive) return;
				String opName = opMode.getOpName();
				this.context.getResources();
				msgNoticr=opName+"\u53d1\u6765\u5e2e\u52a9\u8bf7\u6c42";//发来帮助请求
				ThrottledNotification wokaoNotificationOp = new ThrottledNotification(this.context,CommonUtils.getAppIconRes(), msgNoticr, System.currentTimeMillis());
		        wokaoNotificationOp.builder.setContentIntent(mIntent);
		        this.context.getResources();
		        wokaoNotificationOp.showNotice("\u5e2e\u5e2e\u901a\u77e5", 1);
				
				break;
			default:
				break;
			}
			}
		}
    
		
		//在消息表添加数据
		MessageEntity msgEntity = new MessageEntity();
		// Runs for every message type and for every op flag that reaches it, including unhandled
		// ones.
		msgEntity.setChatID(1005);
		msgEntity.setFromID(1005);
		msgEntity.setToID("" + userId);
		msgEntity.setDate(String.valueOf(System.currentTimeMillis()));
		msgEntity.setText(msgNoticr);
		MessageDao.saveMessage(msgEntity,userId,this.context,0);
		
		android.os.Message message = new android.os.Message();
		message.what = 163;
		// The message fragment is signalled only while it is not in the foreground; each static
		// handler is null-checked because the screen that owns it may not exist.
		if(!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null)
		{
			MsgFragment.sharedHandler.sendMessage(message);
		}
		if(HomeTabActivity.currentHandler != null) 
		{
			Message msg = HomeTabActivity.currentHandler.obtainMessage(2578);
			msg.sendToTarget();
		}
		
		if(BngNoticeActivity.handler != null){
			BngNoticeActivity.handler.sendEmptyMessage(2576);
		}
		
	}
	/**
	 * Builds a comment model from a new post: the poster's CID fills both the commenter and target
	 * CID, the start time becomes the comment time, and the content is a fixed phrase.
	 */
	private BngCmtMode toCommentFromBng(BngMode mode){
		
		BngCmtMode bcMode = new BngCmtMode();
		bcMode.setBngCmt_CID(mode.getBng_CID());
		bcMode.setBngCmt_Name(mode.getBng_Name());
		bcMode.setBngCmt_time(mode.getBng_sTime());
		bcMode.setBngCmt_dTime(mode.getBng_dTime());
		bcMode.setBngCmt_byCID(mode.getBng_CID());
		bcMode.setBngCmt_byID(mode.getBng_ID());
		
		// If reading the picture throws, the model keeps a null picture and the broadcast goes on.
		try {
			if (mode.getBng_pic()!= null) {
				
				bcMode.setBng_pic(mode.getBng_pic());
			}else{
				bcMode.setBng_pic(mode.getBng_pic());
			}
		} catch (Exception e) {
			bcMode.setBng_pic(null);
		}
		context.getResources();
		bcMode.setBngCmt_cnt("\u53d1\u5e03\u4e86\u4e00\u6761\u5e2e\u5e2e\u6d88\u606f");//发布了一条帮帮消息
	
		return bcMode;
	}
	
	
	/**
	 * Builds a comment model from a help request: the commenter CID and name come from the
	 * requester, while both times and the target ids come from the requested post, so getbMode()
	 * must be non-null.
	 */
	private BngCmtMode toCommentFromOp(BngOpMode mode){
		
		BngCmtMode bcMode = new BngCmtMode();
		bcMode.setBngCmt_CID(mode.getOpCId());
		bcMode.setBngCmt_Name(mode.getOpName());
		bcMode.setBngCmt_time(mode.getbMode().getBng_dTime());
		bcMode.setBngCmt_dTime(mode.getbMode().getBng_dTime());
		bcMode.setBngCmt_byCID(mode.getbMode().getBng_CID());
		bcMode.setBngCmt_byID(mode.getbMode().getBng_ID());
		
		try {
			if (mode.getbMode().getBng_pic() != null) {
				
				bcMode.setBng_pic(mode.getbMode().getBng_pic());
			}else{
				bcMode.setBng_pic(mode.getbMode().getBng_pic());
			}
		} catch (Exception e) {
			bcMode.setBng_pic(null);
		}
		context.getResources();
		bcMode.setBngCmt_cnt("\u60f3\u8981\u5e2e\u52a9\u4f60\uff0c\u8bf7\u70b9\u51fb\u56de\u590d");//想要帮助你，请点击回复
	
		return bcMode;
	}
	
}
