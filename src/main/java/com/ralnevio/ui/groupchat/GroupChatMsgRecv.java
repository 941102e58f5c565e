/*
 * Takes group-chat broadcasts and turns them into saved chat messages, local group records and
 * notifications. onReceive only forwards the intent extras to a registered handler under code 162;
 * handleGroupMessage then branches on the message type. An ordinary group message is parsed from
 * JSON. A group operation notice (create, invite, remove, leave, dissolve or rename) is turned
 * into a local system message of type 4. Both paths first bring the GroupDbHelper row for the
 * group in step, then call dispatchMessage, which drops keys already in recentMsgKeys and passes
 * the rest to saveAndDeliver. saveAndDeliver records the key, saves the message through MessageDao
 * and routes it to the open chat screen, the message list or showNotification.
 */
package com.ralnevio.ui.groupchat;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.platform.mode.GroupOperMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DrawableLoader;
import unnamed.GroupAvatarTask;
import unnamed.GroupDbHelper;
import unnamed.HandlerRegistry;
import unnamed.JsonUtils;
import unnamed.LengthPrefixCodec;
import unnamed.MessageDao;
import unnamed.MessageStore;
import unnamed.SettingsNotification;
import unnamed.SynchronizedLong;
import unnamed.UserNameRemarkStore;

public class GroupChatMsgRecv extends BroadcastReceiver {

	/**
	 * Replaced by the member ID list of each incoming ordinary group message; parseGroupMsg then
	 * removes that message's sender ID from it.
	 */
	private static ArrayList<String> recentSenderIds = new ArrayList<String>();
	/**
	 * Holds "fromID_msgID" keys of messages already saved. saveAndDeliver appends to it and
	 * dispatchMessage reads it to skip duplicates. It is bounded by maxRecentMsgs, and the oldest
	 * entry is evicted first.
	 */
	public static ArrayList recentMsgKeys=new ArrayList();
	/**
	 * Size cap for recentMsgKeys; once 500 keys are held, each new save pushes out the oldest one.
	 */
	private static int maxRecentMsgs = 500;
	
	@Override
	public void onReceive(Context context, Intent intent) {
        // Nothing is parsed here; the whole extras bundle, with its msgTypeKey and msgContentKey
        // entries, travels to whichever handler is registered for code 162.
        Bundle bundle = intent.getExtras();
        HandlerRegistry.sendMessage(162, bundle);
	}
	
	/**
	 * Reads msgTypeKey to choose the branch and msgContentKey for the parcelable payload. Payloads
	 * that are null or of another type are ignored.
	 */
	public static void handleGroupMessage(ClientService client,Bundle bundle) {
		int msgType = bundle.getInt("msgTypeKey");
		// Branch whose payload is a GroupMsgMode carrying JSON message content.
		if(msgType == 16777730){
			GroupMsgMode gm = bundle.getParcelable("msgContentKey");
			if(gm != null){
				int groupID = gm.getGroupID();
				int userCID = ChanceApplication.getLoginId();
				int ownerCID = gm.getGroupOwnerCID();
				recentSenderIds = (ArrayList) gm.getGroupMemberCIDList();
				// The member string is built here, before parseGroupMsg runs, so the removal of
				// the sender ID on the next line does not affect it.
				String members = LengthPrefixCodec.joinSegments(recentSenderIds);
				// A null result means the JSON could not be read; the method returns before any
				// database write.
				MessageEntity msgEntity = parseGroupMsg(gm);
				if(msgEntity == null)
					return;
				// A group row is only inserted when missing; an existing row keeps its stored
				// members and name. The new row's flag comes from the parsed message's group-from
				// value.
				boolean flag = GroupDbHelper.hasGroup(client,userCID, groupID);
				if(!flag){
					GroupDbHelper.insertGroup(client,userCID, groupID, ownerCID, members,gm.getgName(), msgEntity.getGroupFrom(), 0);
				}
				// The group name from the payload overrides any chat name carried in the JSON.
				msgEntity.setChatName(gm.getgName());
				dispatchMessage(msgEntity, client);
			}
		}else if(msgType == 16777733){
			GroupOperMode gom = bundle.getParcelable("msgContentKey");
			if(gom == null)
				return;
			GroupMode gm = gom.getGroupMode();
			String message,groupMemberString;
			List<GroupMemberMode> operMems;
			MessageEntity msgEntity=null;
			int operFlag = gom.getOperFlag();
			switch(operFlag){
			// Creation inserts the group row without first checking hasGroup, unlike the other
			// cases.
			case 1:
				message = gm.getC_Group_OwnerName()+client.getResources().getString(R.string.group_msg_created)+client.getResources().getString(R.string.group_quote_open)
						+gm.getC_Group_Name()+client.getResources().getString(R.string.group_quote_close);
				msgEntity=createSystemMessage(gm,message);
				ArrayList<String> memberList = new ArrayList<String>();
				for(int i=0;i<gm.getC_Group_Members().size();i++){
					memberList.add(gm.getC_Group_Members().get(i).getMemberCID()+"");
				}
				groupMemberString = LengthPrefixCodec.joinSegments(memberList);
				GroupDbHelper.insertGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), gm.getC_Group_OwnerCID(), groupMemberString, gm.getC_Group_Name(), gm.getC_Group_Flag(), 0);
				dispatchMessage(msgEntity, client);
				break;
			case 2:
				if(gm == null)
					break;
				// Invitation: nothing is shown unless both an operator and at least one invited
				// member are present.
				GroupMemberMode invitator = gom.getOperator();
				operMems = gom.getOperMems();
				if(invitator == null || operMems.size() <= 0 )
					break;
				
				// Joins the invited names with the separator string, e.g. names A, B and C become
				// "A<sep>B<sep>C"; a single name is used as is.
				if(operMems.size() > 1){
					groupMemberString = (operMems.get(0).getMemberName());
					for(int i=1;i<operMems.size();i++){
						 String name = operMems.get(i).getMemberName();
						 groupMemberString = groupMemberString+client.getResources().getString(R.string.group_name_separator)+name;
					}
				}else{
						groupMemberString = (operMems.get(0).getMemberName());
				}
				message = invitator.getMemberName()+client.getResources().getString(R.string.group_msg_invited)+client.getResources().getString(R.string.group_quote_open)
						+groupMemberString+client.getResources().getString(R.string.group_quote_close)+client.getResources().getString(R.string.group_msg_joined_suffix);
				
				invitator.getMemberName();
				gm.getC_Group_Name();
				msgEntity = createSystemMessage(gm, message);
				ArrayList<String> groupMems = new ArrayList<String>();
				for(int i=0;i<gm.getC_Group_Members().size();i++){
					groupMems.add(gm.getC_Group_Members().get(i).getMemberCID()+"");
				}
				// Tops up a short member list with invited IDs until it holds 4. For example, 2
				// current members and 3 invitees add 2 IDs, giving 4. A list that already holds
				// exactly 4 gains nothing, because the inner loop needs a size below 4.
				if(groupMems.size()<5){
					for(int i=0;i<operMems.size()&&groupMems.size()<4;i++){
						groupMems.add(operMems.get(i).getMemberCID()+"");
					}
				}
				groupMemberString = LengthPrefixCodec.joinSegments(groupMems);
				// A known group gets its member IDs replaced and a GroupAvatarTask queued on the
				// DrawableLoader executor; an unknown group is inserted with the list instead.
				if(!GroupDbHelper.hasGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID())){
					GroupDbHelper.insertGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), gm.getC_Group_OwnerCID(), groupMemberString, gm.getC_Group_Name(), gm.getC_Group_Flag(), 0);
				}else{
					GroupDbHelper.setMemberIds(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), groupMemberString);
					DrawableLoader loader = DrawableLoader.getInstance();
					loader.executor.submit(new GroupAvatarTask(loader, (String.valueOf(gm.getC_Group_GroupID())), client));
				}
				dispatchMessage(msgEntity, client);
				break;
			// Removal: the notice and database update happen only when an operator is present; the
			// removed names are joined the same way as in case 2.
			case 3:
				if(gm == null)
					break;
				GroupMemberMode opreMember = gom.getOperator();
				List<GroupMemberMode> operList = gom.getOperMems();
				if(opreMember != null){
					String mem;
					if(operList.size() > 1){
						mem = operList.get(0).getMemberName();
						for(int i=1;i<operList.size();i++){
							String name = operList.get(i).getMemberName();
							mem = mem+client.getResources().getString(R.string.group_name_separator)+name;
						}
					}else{
						mem = operList.get(0).getMemberName();
					}
					String operator = opreMember.getMemberName();//获取操作人名
					String gName = gm.getC_Group_Name();
					message = operator+client.getResources().getString(R.string.group_msg_removed)+client.getResources().getString(R.string.group_quote_open)
							+ mem +client.getResources().getString(R.string.group_quote_close)+client.getResources().getString(R.string.group_msg_removed_suffix);
					msgEntity = createSystemMessage(gm, message);
					// The stored member list comes from the group's current members, not from the
					// removed names.
					ArrayList<String> groupMemCIDs = new ArrayList<String>();
					for(int i=0;i< gm.getC_Group_Members().size();i++){
						groupMemCIDs.add(gm.getC_Group_Members().get(i).getMemberCID()+"");
					}
					groupMemberString = LengthPrefixCodec.joinSegments(groupMemCIDs);
					boolean flag = GroupDbHelper.hasGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID());
					if(flag){
						GroupDbHelper.setMemberIds(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), groupMemberString);
						DrawableLoader loader = DrawableLoader.getInstance();
						loader.executor.submit(new GroupAvatarTask(loader, (String.valueOf(gm.getC_Group_GroupID())), client));
					}else{
						GroupDbHelper.insertGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), gm.getC_Group_OwnerCID(), groupMemberString, gm.getC_Group_Name(), gm.getC_Group_Flag(), 0);
					}
					dispatchMessage(msgEntity, client);
				}
				break;
			// Leaving: the notice names only the operator, and the group row is refreshed as in
			// case 3.
			case 4:
				if(gm == null)
					break;
				GroupMemberMode member = gom.getOperator();
				if(member != null){
					String mName = member.getMemberName();
					String gName = gm.getC_Group_Name();
					message = mName+client.getResources().getString(R.string.group_msg_left);
					msgEntity = createSystemMessage(gm, message);
					ArrayList<String> groupCIDs = new ArrayList<String>();
					for(int i=0;i< gm.getC_Group_Members().size();i++){
						groupCIDs.add(gm.getC_Group_Members().get(i).getMemberCID()+"");
					}
					groupMemberString = LengthPrefixCodec.joinSegments(groupCIDs);
					boolean exists = GroupDbHelper.hasGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID());
					if(exists){
						GroupDbHelper.setMemberIds(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), groupMemberString);
						DrawableLoader loader = DrawableLoader.getInstance();
						loader.executor.submit(new GroupAvatarTask(loader, (String.valueOf(gm.getC_Group_GroupID())), client));
					}else{
						GroupDbHelper.insertGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), gm.getC_Group_OwnerCID(), groupMemberString, gm.getC_Group_Name(), gm.getC_Group_Flag(), 0);
					}
					dispatchMessage(msgEntity, client);
				}
				break;
			// Dissolution only inserts a missing row; an existing row is left unchanged and only
			// the notice is saved.
			case 5:
				if(gm == null)
					break;
				String ownerName = gm.getC_Group_OwnerName();
				String gName = gm.getC_Group_Name();
				message = ownerName+client.getResources().getString(R.string.group_msg_dissolved)+client.getResources().getString(R.string.group_quote_open)+gName
						+ client.getResources().getString(R.string.group_quote_close);
				msgEntity = createSystemMessage(gm,message);
				ArrayList<String> groupMemCIDs = new ArrayList<String>();
				for(int i=0;i< gm.getC_Group_Members().size();i++){
					groupMemCIDs.add(gm.getC_Group_Members().get(i).getMemberCID()+"");
				}
				groupMemberString = LengthPrefixCodec.joinSegments(groupMemCIDs);
				boolean exists = GroupDbHelper.hasGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID());
				if(!exists){
					GroupDbHelper.insertGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), gm.getC_Group_OwnerCID(), groupMemberString, gm.getC_Group_Name(), gm.getC_Group_Flag(), 0);
				}
				dispatchMessage(msgEntity, client);
				break;
			// Rename: both the group and an operator are required.
			case 6:
				if(gm == null)
					break;
				GroupMemberMode operatorNickName = gom.getOperator();
				if(operatorNickName == null)
					break;
				String groupName = gm.getC_Group_Name();
				String msg = operatorNickName.getMemberName()+client.getResources().getString(R.string.group_msg_renamed)+client.getResources().getString(R.string.group_quote_open)
						+groupName+client.getResources().getString(R.string.group_quote_close);
				msgEntity = createSystemMessage(gm, msg);
				ArrayList<String> groupMemberCids = new ArrayList<String>();
				for(int i=0;i< gm.getC_Group_Members().size();i++){
					groupMemberCids.add(gm.getC_Group_Members().get(i).getMemberCID()+"");
				}
				groupMemberString = LengthPrefixCodec.joinSegments(groupMemberCids);
				// exists is the variable declared in case 5; every case of a switch shares one
				// scope, so it is assigned here rather than declared again.
				exists = GroupDbHelper.hasGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID());
				if(exists){
					// Only the stored name changes here; the open chat screen is then told, with
					// code 22, to refresh.
					GroupDbHelper.setGroupName(client,ChanceApplication.getLoginId(),gm.getC_Group_GroupID(), gm.getC_Group_Name());
					if(GroupChatActivity.activeHandler != null){
						GroupChatActivity.activeHandler.sendEmptyMessage(22);
					}
				}else{
					GroupDbHelper.insertGroup(client,ChanceApplication.getLoginId(), gm.getC_Group_GroupID(), gm.getC_Group_OwnerCID(), groupMemberString, gm.getC_Group_Name(), gm.getC_Group_Flag(), 0);
				}
				dispatchMessage(msgEntity, client);
				break;
			default:
				break;
			}
			// Runs after every operation flag, including unknown flags and cases that stopped
			// early. When the message list is not in the foreground, it sends code 163 with no
			// message object. For notices that were dispatched, saveAndDeliver has already sent
			// its own 163 carrying the message.
			boolean isInForeground =  MsgFragment.isInForeground();
			if(!isInForeground
					&& MsgFragment.sharedHandler != null) {
				Message msg = new Message();
	    	    msg.what = 163;
	    	    MsgFragment.sharedHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Builds a type-4 system notice dated now in milliseconds and sent from the logged-in user.
	 * toID is empty, groupFlag is 1, and sendFlag is 2, the same value parseGroupMsg gives
	 * received messages.
	 */
	private static MessageEntity createSystemMessage(GroupMode gm,String text){
		MessageEntity msgEntity = new MessageEntity();
		msgEntity.setChatID(gm.getC_Group_GroupID());
		msgEntity.setChatName(gm.getC_Group_Name());
		msgEntity.setType(4);
		msgEntity.setDate(String.valueOf(System.currentTimeMillis()));
		msgEntity.setFromID(ChanceApplication.getLoginId());
		msgEntity.setToID("");
		msgEntity.setGroupFlag(1);
		msgEntity.setGroupFrom(gm.getC_Group_Flag());
		msgEntity.setSendFlag(2);
		msgEntity.setType(4);
		msgEntity.setText(text);
		return msgEntity;
	}
	
	/**
	 * Returns null when JSON reading fails, because every exception is swallowed. On success, the
	 * date is replaced by the server receive time and sendFlag is set to 2.
	 */
	public static MessageEntity parseGroupMsg(GroupMsgMode mode) {
		String msgStr = mode.getMsgContent();
		MessageEntity msgEntity = null;
		try {
			msgEntity = (MessageEntity) JsonUtils.fromJson(msgStr);
		} catch (JsonParseException e) {
			e.getMessage();
		} catch (JsonMappingException e) {
			e.getMessage();
		} catch (ClassNotFoundException e) {
			e.getMessage();
		} catch (IOException e) {
			e.getMessage();
		}
		if (msgEntity == null)
			return null;
		// Takes the sender out of the shared recentSenderIds list that handleGroupMessage filled
		// for this message.
		if (recentSenderIds.contains(String.valueOf(msgEntity.getFromID()))) {
			recentSenderIds.remove(String.valueOf(msgEntity.getFromID()));
		}
		msgEntity.setSendFlag(2);
		String serTime = String.valueOf(mode.getServRecvTime());
		msgEntity.setDate(serTime);
		return msgEntity;
	}

	/**
	 * 按消息类型分发，已处理过的消息跳过
	 * @param msg
	 * @param context
	 */
	private static void dispatchMessage(MessageEntity msg,Context context){
		// The duplicate key matches the one saveAndDeliver stores. A msgID of 0 bypasses the
		// check, so such messages are never treated as repeats.
		if(msg == null)
			return;
		String msgKey = new String(String.valueOf(msg.getFromID())+"_"+msg.getMsgID());
		if(msg.getMsgID() != 0L && recentMsgKeys.contains(msgKey)){
			return ;
		}
		// Types 0 to 4 are all saved, and type 2 first has its path cleared. Any other type is
		// dropped without being saved.
		if (msg.getType() == 0 || msg.getType() == 4) {
			saveAndDeliver(msg,context);
		}
		else if (msg.getType() == 1) {
			saveAndDeliver(msg,context);
		} 
		else if (msg.getType() == 2) {
			msg.setPath("");
			saveAndDeliver(msg,context);
		} 
		else if (msg.getType() == 3) {
			saveAndDeliver(msg,context);
		}
	}

	/**
	 * Increments the application state counter and adds the chat ID to the whitelist once. Then,
	 * if enough time has passed since the last call, it shows either a multi-chat summary or a
	 * single-chat notification.
	 */
	public static void showNotification(Context context, MessageEntity msg) {
		ChanceApplication.setCurrentState(ChanceApplication.getCurrentState()+1);
		
		String id = "" + msg.getChatID();
		if(!ChanceApplication.whitelist.contains(id))
			ChanceApplication.whitelist.add(id);

		long currentTime = System.currentTimeMillis();
		long gap = currentTime - SynchronizedLong.getValue();

		// The timestamp is updated on every call, even when the notice is suppressed. Calls at 0,
		// 1500 and 3000 ms each see a gap of 1500 and show nothing.
		SynchronizedLong.setValue(currentTime);
		
		if (gap >= 2000) { // 两条消息间隔大于2秒才提示

			// size counts the distinct chat IDs in the whitelist.
			int size = ChanceApplication.whitelist.size();
			SettingsNotification mNotice;
			PendingIntent pi;
			
			int iconRes = CommonUtils.getAppIconRes();
			Intent intent = new Intent();
			
			int unreadCount = 0;
			// unreadCount falls back to 0 when the map has no entry for this chat.
			if(ChanceApplication.getResourceIdMap().get(String.valueOf(msg.getChatID()))!=null){
				unreadCount = ChanceApplication.getResourceIdMap().get(String.valueOf(msg.getChatID()));
			}
			
			// With more than one chat in the whitelist, the notice opens HomeTabActivity through
			// NotificationActivity, shows the chat count, and returns before the single-chat path.
			if(size > 1){
				
				intent.setClass(context,HomeTabActivity.class);
				intent.putExtra("type", AppConstants.modeValues[3]);
				
				Intent noticeIntent = new Intent(context, NotificationActivity.class);
				noticeIntent.putExtra("intent", intent);
				// FLAG_CANCEL_CURRENT with request code 0 cancels the previously issued
				// PendingIntent, so only the newest notice's target stays valid.
				pi = PendingIntent.getActivity(context, 0, noticeIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
						
				mNotice = new SettingsNotification(context, iconRes, String.valueOf(context.getResources().getString(R.string.chat_notice_new_messages)+size
						+ context.getResources().getString(R.string.chat_notice_friends_suffix)
						+ context.getResources().getString(R.string.chat_notice_friends_prefix)));
				
				mNotice.builder.setContentIntent(pi);
				mNotice.showNotice(context.getResources().getString(R.string.share_app_name),unreadCount);
				
				return;
			}
			
			// Single-chat path: the chat screen receives the group ID in a "notification" bundle,
			// wrapped in NotificationActivity the same way.
			Bundle bundle = new Bundle();
			bundle.putInt("GroupID", msg.getChatID());
			intent.putExtra("notification", bundle);
			intent.setClass(context, GroupChatActivity.class);

			Intent noticeIntent = new Intent(context, NotificationActivity.class);
			noticeIntent.putExtra("intent", intent);
			pi = PendingIntent.getActivity(context, 0, noticeIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			int count = MessageDao.countUnread(context,
					ChanceApplication.getLoginId(), msg.getChatID(),msg.getGroupFlag());
			
			// Several unread messages produce a count-only text. With one or none, the text
			// previews the message itself.
			if (count > 1) {
				mNotice = new SettingsNotification(context, iconRes, String.valueOf(count
						+ context.getResources().getString(R.string.chat_notice_count_suffix)));
			}
			else{

				String from="";
				String text="";
				int type=msg.getType();
								
				//群系统消息
				if(type==4)
					text = msg.getText();
				else{
					// The sender label falls back from the user's remark, to the message's uName,
					// to the title from MessageStore.
					String name = UserNameRemarkStore.getUserNameRemark(context,ChanceApplication.getLoginId(),msg.getFromID());
					if(TextUtils.isEmpty(name)){
						if(TextUtils.isEmpty(msg.getuName())){
							ChanceApplication.getLoginId();
							name = MessageStore.getTitle(context,msg.getFromID());
						}else
							name = msg.getuName();
					}
				
					from = (name) + ":";
				
					if(msg.getType() == 0){
						String body=msg.getText();
						// Long text is cut to 120 characters plus "..."; a 200-character message
						// shows its first 120.
						if(body!=null && body.length()>120){
							text = msg.getText().substring(0,120)+"...";
						}
						else{
							text = msg.getText();
						}
					} else if (msg.getType() == 1) {
						text = context.getResources().getString(R.string.chat_notice_picture);
					} else if (msg.getType() == 2) {
						text = context.getResources().getString(R.string.chat_notice_voice);
					} else if (msg.getType() == 3) {
						text = context.getResources().getString(R.string.chat_notice_location);
					}
				}
			
				mNotice= new SettingsNotification(context, iconRes,from+text);
			}
		
			mNotice.builder.setContentIntent(pi);
			// With no chat name on the message, the title is built from the stored member names.
			String theTitle = msg.getChatName();
			if(TextUtils.isEmpty(theTitle)){
				int chatid = msg.getChatID();
				theTitle = MessageStore.getMemberNames(context,
						ChanceApplication.getLoginId(),chatid);
			}

			mNotice.showNotice(theTitle,unreadCount);
		}
	}

	/**
	 * 将消息写入数据库，并提醒
	 * @param msg  消息实体
	 */
	private synchronized static void saveAndDeliver(MessageEntity msg,Context context) {
		// The key is the sender ID, "_", then the message ID, e.g. fromID 12 and msgID
		// 345 give "12_345". dispatchMessage must build it the same way for duplicates to match.
		String msgKey = new String(String.valueOf(msg.getFromID())+"_"+msg.getMsgID());
		// Keeps the key list at 500 or fewer by dropping index 0, the oldest key. A repeat of a
		// message older than the last 500 saves is no longer caught.
		if(recentMsgKeys.size()>=maxRecentMsgs){
			recentMsgKeys.remove(0);
		}
		recentMsgKeys.add(msgKey);

		// The message is stored before any screen or notification is told about it.
		MessageDao.saveMessage(msg, ChanceApplication.getLoginId(), context, 0);

		// When the message list is in the foreground, the chat screen gets code 1 with the message
		// if its handler exists. A notification is shown when the chat screen is flagged as in the
		// foreground or has no handler.
		if (MsgFragment.isInForeground()) {
			Message req = new Message();
	        req.what = 1;
	        req.obj = msg;
	        
			if (GroupChatActivity.isInForeground) {
				showNotification(context,msg);
				if (GroupChatActivity.activeHandler != null) {
					GroupChatActivity.activeHandler.sendMessage(req);
				}
			} else {
				if (GroupChatActivity.activeHandler == null) {
					showNotification(context,msg);
				} else {
					GroupChatActivity.activeHandler.sendMessage(req);
				}
			}
		} else {
			// When the message list is not in the foreground, it receives code 163 with the
			// message, and no notification is raised here.
			if (MsgFragment.sharedHandler != null) {
				Message msg0 = new Message();
	    	    msg0.what = 163;
	    	    msg0.obj = msg;
	    	    MsgFragment.sharedHandler.sendMessage(msg0);
			}
		}
		
		// The home tab is sent code 2578 after every save, whatever route was taken above.
		if(HomeTabActivity.currentHandler != null){
			HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
		}
	}

}
