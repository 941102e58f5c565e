/*
 * Turns team and team-channel events from broadcasts into stored records, in-app handler messages
 * and system notifications. onReceive only forwards the extras to HandlerRegistry. The static
 * handleBundle reads an int under "msgTypeKey" and a parcel under "msgContentKey". Each event
 * becomes either a TeamMsgEntity passed through dispatchEntity to saveAndNotify, or a NoticeItem
 * passed to handleNotice. Routing depends on static flags and handlers of several screens, read at
 * the moment of each call. notifyTeamMessage and showNoticeNotification share the
 * last-notification time in SynchronizedLong, so a call on either path restarts the two-second
 * window for both.
 */
package com.ralnevio.ui.team;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmMsgMode;
import com.ralnevio.platform.mode.TmOpMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.SynchronizedLong;
import unnamed.IconNotification;
import unnamed.NoticeItem;
import unnamed.JsonUtils;
import unnamed.LengthPrefixCodec;
import unnamed.HandlerRegistry;
import unnamed.NoticeStore;
import unnamed.MessageDao;
import unnamed.AppConstants;
import unnamed.DiaryCommentUris;
import unnamed.ChatUploadSender;
import unnamed.TeamMessageDao;
import unnamed.CommonUtils;
import unnamed.MessageStore2;

/**
 * Broadcast entry point plus a set of static helpers. Apart from the forwarding in onReceive,
 * every method is static and works on class-level state.
 */
public class TeamMsgRecv extends BroadcastReceiver {
	/**
	 * Holds sender ids in string form. parseMsgEntity removes a sender's entry when a chat message
	 * from that sender is parsed.
	 */
	private static ArrayList<String> mutedSenderKeys = new ArrayList();
	// keys (sender id + message id) of recently stored messages, used to drop duplicates
	private static ArrayList recentMsgKeys = new ArrayList();
	/**
	 * Cap for recentMsgKeys. Once the list holds 500 keys, saveAndNotify drops the entry at index
	 * 0 before appending, so the list works as a first-in, first-out window of the latest 500
	 * stored keys.
	 */
	private static int recentKeyLimit = 500;

	/**
	 * Does no decoding here. The whole extras Bundle is handed to HandlerRegistry under what-code
	 * 169, and the receiving side decides what to do with it.
	 */
	public void onReceive(Context context, Intent intent)
	{
		HandlerRegistry.sendMessage(169, intent.getExtras());
	}

	/**
	 * Selects one branch by the int under "msgTypeKey" and reads the payload parcel from
	 * "msgContentKey". Each branch checks the payload for null before use. A type value that
	 * matches no branch leaves the bundle ignored. svc supplies the string resources used to build
	 * notice text and the content resolver used for direct inserts.
	 */
	public static void handleBundle(ClientService svc, Bundle bundle)
	{
		int msgType = 0;
		// Bundle.getInt returns 0 when the key is absent, and 0 matches none of the branches
		// below, so such a bundle does nothing.
		msgType = bundle.getInt("msgTypeKey");
		// Chat-message branch: the TmMsgMode carries the message as JSON in its content. It is
		// parsed, marked unread and handed to dispatchEntity, which itself returns early when
		// parsing yielded null.
		if (msgType == 16781572) {
			TmMsgMode msg = bundle.getParcelable("msgContentKey");

			if (msg != null) {
				String theString = msg.getMsgCnt();
				TeamMsgEntity msgEntity = parseMsgEntity(msg);
				if (msgEntity != null) msgEntity.setIsRead(0);

				dispatchEntity(msgEntity, svc);
			}
		} else if (msgType == 16781576) {
			// Channel-creation request. The notice text wraps the team name in the group quote
			// strings when a team name is present; otherwise it uses a fixed form without it. In
			// both cases the text ends with the separator and the channel name.
			ApyForCrtTmCnlMode applyCreateTcMode = bundle.getParcelable("msgContentKey");
			if (applyCreateTcMode != null) {
				int senderCID = applyCreateTcMode.getOpCID();

				int tmID =  applyCreateTcMode.getTmID();
				String tcName =  applyCreateTcMode.getTcName();
				String tcDesc =  applyCreateTcMode.getTcDesc();
				String tmName =  applyCreateTcMode.getTmName();
				String noticeMsg = null;

				if(tmName != null){
					noticeMsg = applyCreateTcMode.getOpName()+"\u7533\u8bf7\u521b\u5efa\u5c0f\u7ec4"
							+svc.getResources().getString(R.string.group_quote_open)+tmName+svc.getResources().getString(R.string.group_quote_close)
							+"\u8bdd\u9898"+svc.getResources().getString(R.string.text_body_separator)
							+ applyCreateTcMode.getTcName();
				}else{
					noticeMsg = applyCreateTcMode.getOpName()+"\u7533\u8bf7\u521b\u5efa\u5c0f\u7ec4\u8bdd\u9898"
							+svc.getResources().getString(R.string.text_body_separator)
							+ applyCreateTcMode.getTcName();
				}

				// NoticeItem fields carry data other than their names suggest: createTime holds
				// the operator id, senderName the channel name, type the team id, content the team
				// name, avatarUrl the channel description and url the display text.
				// buildNoticeEntity reads them back by the same mapping. Status 3 later selects
				// the matching hint text in showNoticeNotification.
				NoticeItem ni = new NoticeItem();
				ni.tcId = (ChanceApplication.getLoginId());
				ni.createTime = (applyCreateTcMode.getOpCID());
				ni.count = (0);
				ni.senderName = (applyCreateTcMode.getTcName());
				ni.status = (3);
				ni.title = (applyCreateTcMode.getOpName());
				ni.type = (applyCreateTcMode.getTmID());
				ni.content = (tmName);
				ni.avatarUrl = (applyCreateTcMode.getTcDesc());
				ni.url = (noticeMsg);
				ni.images = (applyCreateTcMode.getTcPics());
				handleNotice(svc, ni);
			}
		} else if (msgType == 16781571) {
			// isBeInvt splits the payload into an invitation to the logged-in user (status 2) and
			// an application by someone else (status 1). Both use the same field layout, with the
			// comment text in avatarUrl, and both end in handleNotice.
			ApyForOrBeInvtJnTmMode applyJoinTeamMode = bundle.getParcelable("msgContentKey");
			if (applyJoinTeamMode != null) {
				if (applyJoinTeamMode.isBeInvt()) {
					int senderID = applyJoinTeamMode.getTmID();
					int senderCID = applyJoinTeamMode.getOpCID();
					String theString = applyJoinTeamMode.getCmt();
					String noticeMsg = applyJoinTeamMode.getOpName() + "\u9080\u8bf7\u4f60\u52a0\u5165\u5c0f\u7ec4" +
							svc.getResources().getString(R.string.text_body_separator) + applyJoinTeamMode.getTmName();

					NoticeItem ni = new NoticeItem();
					ni.tcId = (ChanceApplication.getLoginId());
					ni.createTime = (applyJoinTeamMode.getOpCID());
					ni.count = (0);
					ni.senderName = ("");
					ni.status = 2;
					ni.title = (applyJoinTeamMode.getOpName());
					ni.type = (applyJoinTeamMode.getTmID());
					ni.content = (applyJoinTeamMode.getTmName());
					ni.avatarUrl = applyJoinTeamMode.getCmt();
					ni.url = noticeMsg;
					ni.isOwner = false;

					handleNotice(svc, ni);
				} else {
					int senderID = applyJoinTeamMode.getTmID();
					int senderCID =  applyJoinTeamMode.getOpCID();
					String theString =  applyJoinTeamMode.getCmt();
					String noticeMsg = applyJoinTeamMode.getOpName() +
							"\u7533\u8bf7\u52a0\u5165\u5c0f\u7ec4" +
							svc.getResources().getString(R.string.text_body_separator) + applyJoinTeamMode.getTmName();

					NoticeItem ni = new NoticeItem();
					ni.tcId = (ChanceApplication.getLoginId());
					ni.createTime = (applyJoinTeamMode.getOpCID());
					ni.count = (0);
					ni.senderName = ("");
					ni.status = 1;
					ni.title = (applyJoinTeamMode.getOpName());
					ni.type = (applyJoinTeamMode.getTmID());
					ni.content = (applyJoinTeamMode.getTmName());
					ni.url = noticeMsg;
					ni.avatarUrl = applyJoinTeamMode.getCmt();
					ni.isOwner = false;
					handleNotice(svc, ni);
				}
			}
		} else if (msgType == 16781575) {
			// Channel operation branch. opFlag values 1 to 8 each have a case, and any other value
			// falls through the switch without effect.
			TmCnlOpMode  tmCnlOpMode = bundle.getParcelable("msgContentKey");

			if(tmCnlOpMode != null){
				int tcOp = tmCnlOpMode.getOpFlag();
				switch (tcOp){
					// Case 1 is the result of a channel-creation request. When isAgree is true,
					// the notice text has one form if the channel owner is the logged-in user and
					// another form that names the owner otherwise.
					case 1:
						TmCnlMode tmCnlMode = tmCnlOpMode.gettCnlMode();

						String noticeMsg;

						int tmId;
						int tcID;
						String tcName;
						String tcDesc;

						boolean success = tmCnlOpMode.isAgree();
						if(success){
							String cName = tmCnlMode.getOwnName();
							int cId = tmCnlMode.getOwnCID();
							tmId = tmCnlMode.getTmID();
							tcID = tmCnlMode.getTcID();
							tcName = tmCnlMode.getTcName();
							tcDesc = tmCnlMode.getTcDesc();
							if(tmCnlMode.getOwnCID() == ChanceApplication.getLoginId()){
								noticeMsg = "\u5728\u5c0f\u7ec4" + tmCnlMode.getTmName() + "\u4e2d"+
										svc.getResources().getString(R.string.group_name_separator) + svc.getResources().getString(R.string.group_quote_open) + tmCnlMode.getTcName()+
										svc.getResources().getString(R.string.group_quote_close) + "\u8bdd\u9898\u521b\u5efa\u6210\u529f";
							}else{
								noticeMsg = "\u5728\u5c0f\u7ec4" + tmCnlMode.getTmName() + "\u4e2d"+
										svc.getResources().getString(R.string.group_name_separator) + tmCnlMode.getOwnName() + "\u521b\u5efa\u4e86\u4e00\u4e2a\u8bdd\u9898" +
										svc.getResources().getString(R.string.group_quote_open) + tmCnlMode.getTcName()+ svc.getResources().getString(R.string.group_quote_close);
							}

							// Only when someone else created the channel does this block run. It
							// writes the full channel row to uri32, saves a system message, then
							// either shows a notification or asks the notice fragment to refetch.
							// When the logged-in user is the owner, nothing beyond building the
							// text happens here.
							if(tmCnlMode.getOwnCID() != ChanceApplication.getLoginId()){
								TmTcNoticeActivity.currentTab = 0;
								int loginId = ChanceApplication.getLoginId();
								ContentValues values = new ContentValues();
								values.put("field1",loginId);
								values.put("field2", tmCnlMode.getTmID());
								values.put("field3",tmCnlMode.getTcID());
								values.put("field4", tmCnlMode.getTcName());
								values.put("field5",tmCnlMode.getOwnCID());
								values.put("field6",tmCnlMode.getOwnName());
								values.put("field7", tmCnlMode.getTcCrtTime());
								values.put("field8", tmCnlMode.getTcDesc());
								values.put("field9", tmCnlMode.getTcstatus());
								// The picture list and the recent-member list are joined with
								// LengthPrefixCodec only when non-null. When null, field10 or
								// field16 is left out of the inserted values.
								if(tmCnlMode.getTcPics() != null){
									values.put("field10", LengthPrefixCodec.joinSegments((ArrayList) tmCnlMode.getTcPics()));
								}
								values.put("field11", tmCnlMode.getmRole());

								values.put("field12", tmCnlMode.getMaxNum());

								values.put("field13", tmCnlMode.getCurNum());
								values.put("field14", tmCnlMode.getCmtNum());
								values.put("field15", tmCnlMode.getPraiseNum());
								if(tmCnlMode.getRctMem() != null){
									values.put("field16", LengthPrefixCodec.joinSegments((ArrayList) tmCnlMode.getRctMem()));
								}

								// Boolean flags are stored as 1 or 0 in field17 (has praise) and
								// field19 (has sticky).
								if (tmCnlMode.isHasPraise()) {
									values.put("field17", 1);
								} else {
									values.put("field17", 0);
								}

								values.put("field18",tmCnlMode.getTmName());
								if(tmCnlMode.isHasSticky()){
									values.put("field19", 1);
								}
								else{
									values.put("field19", 0);
								}
								svc.getContentResolver().insert(DiaryCommentUris.uri32,values);

								// System message with chat id and sender id both 1010, addressed
								// to the logged-in user and dated with the current time in
								// milliseconds. It is saved through MessageDao with a final
								// argument of 0.
								MessageEntity messageEntity = new MessageEntity();
								messageEntity.setChatID(1010);
								messageEntity.setFromID(1010);
								messageEntity.setToID(""+ChanceApplication.getLoginId());
								messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
								messageEntity.setText(noticeMsg);
								MessageDao.saveMessage(messageEntity, ChanceApplication.getLoginId(),svc, 0);
								// With TcCrtNoticeFragment.isForeground set, a notification is
								// raised with flag 6. Flag 6 matches no hint case in
								// showNoticeNotification, so the notice text itself is shown.
								// Otherwise a what=0 message goes to sFetcher when that handler
								// exists.
								if(TcCrtNoticeFragment.isForeground){
									showNoticeNotification(svc, buildChannelEntity(tmCnlMode, noticeMsg), 6);
								}else{
									Message msg = new Message();
									msg.what = 0;
									if(TcCrtNoticeFragment.sFetcher != null){
										TcCrtNoticeFragment.sFetcher.sendMessage(msg);
									}
								}
							}
						}else{
							noticeMsg = tmCnlMode.getOwnName() + "组长 " + "拒绝了你的创建小组频道请求";
							NoticeItem ni = new NoticeItem();
							ni.tcId = (ChanceApplication.getLoginId());
							ni.senderName = ("");
							ni.title = ("");
							ni.type = (tmCnlMode.getTmID());
							ni.url = noticeMsg;
							ni.isOwner = true;
						}
						break;
					// Case 2: members joined the channel. Each name is followed by a full-width
					// comma, so members A and B give "A，B，" ahead of the fixed text. The result is
					// dispatched as a type-4 channel entity.
					case 2:
						tmCnlMode = tmCnlOpMode.gettCnlMode();
						List<TmMemMode> optors = tmCnlOpMode.getOpMems();
						String names = "";

						for(int i = 0;i< optors.size();i++){
							names += optors.get(i).getmName() + "，";
						}

						tcName = tmCnlMode.getTcName();
						tcID = tmCnlMode.getTcID();

						noticeMsg = names + "\u52a0\u5165\u4e86\u8bdd\u9898" + svc.getResources().getString(R.string.text_body_separator) + tmCnlMode.getTcName();

						dispatchEntity(buildChannelEntity(tmCnlMode, noticeMsg), svc);
						break;
					// Case 3: members removed. Names are concatenated with no separator, so A and
					// B give "AB" before the fixed suffix.
					case 3:
						tmCnlMode = tmCnlOpMode.gettCnlMode();
						optors = tmCnlOpMode.getOpMems();
						names = "";

						for(int i = 0;i< optors.size();i++){
							names += optors.get(i).getmName();
						}

						tcName = tmCnlMode.getTcName();
						tcID = tmCnlMode.getTcID();

						noticeMsg = names + " 被移出了频道";

						dispatchEntity(buildChannelEntity(tmCnlMode, noticeMsg), svc);
						break;
					case 4:
						tmCnlMode = tmCnlOpMode.gettCnlMode();
						TmMemMode quiter = tmCnlOpMode.getOptor();

						quiter.getmName();
						int quiterCID = quiter.getmCId();
						String exitCnlName = tmCnlMode.getTcName();
						tcID = tmCnlMode.getTcID();
						String quiterName = quiter.getmName();

						noticeMsg = quiterName + "\u9000\u51fa\u4e86\u8bdd\u9898" + svc.getResources().getString(R.string.text_body_separator)+ tmCnlMode.getTcName();

						buildChannelEntity(tmCnlMode,noticeMsg);

						break;
					// Case 5: the channel was dissolved. The entity is built in every case, but it
					// is dispatched only when the channel owner's id equals the logged-in id.
					case 5:
						tmCnlMode = tmCnlOpMode.gettCnlMode();
						exitCnlName = tmCnlMode.getTcName();
						tcID = tmCnlMode.getTcID();

						quiterName = tmCnlOpMode.getOptor().getmName();

						noticeMsg = quiterName + "\u89e3\u6563\u4e86\u5c0f\u7ec4\u8bdd\u9898" + svc.getResources().getString(R.string.text_body_separator)+ tmCnlMode.getTcName();

						TeamMsgEntity tmEntity = buildChannelEntity(tmCnlMode, noticeMsg);
						if(tmCnlMode.getOwnCID() == ChanceApplication.getLoginId()){
							dispatchEntity(tmEntity, svc);
						}
						break;
					// Case 6: the channel was renamed. The text names the owner and the new
					// channel name, and the entity is always dispatched.
					case 6:
						tmCnlMode = tmCnlOpMode.gettCnlMode();
						exitCnlName = tmCnlMode.getTcName();
						tcID = tmCnlMode.getTcID();

						quiterName = tmCnlMode.getOwnName();

						noticeMsg = quiterName + " 将小组频道名字修改为:" + tmCnlMode.getTcName();

						TeamMsgEntity modifyEntity = buildChannelEntity(tmCnlMode,noticeMsg);
						dispatchEntity(modifyEntity, svc);
						break;
					case 7:
						tmCnlMode = tmCnlOpMode.gettCnlMode();
						quiter = tmCnlOpMode.getOptor();

						quiter.getmName();
						int crtPsnId = quiter.getmCId();
						exitCnlName = tmCnlMode.getTcName();
						tcID = tmCnlMode.getTcID();

						noticeMsg = quiter.getmName() + "\u7533\u8bf7\u52a0\u5165\u9891\u9053" + tmCnlMode.getTcName();

						buildChannelEntity(tmCnlMode,noticeMsg);
						break;
					// Case 8: a comment on a channel. A null comment model skips the whole case.
					// The row goes to uri30, whose field numbering differs from the uri32 row in
					// case 1.
					case 8:

						TmCnlCmtMode tmCnlCmtMode = tmCnlOpMode.getTmCnlCmtMode();
						if(tmCnlCmtMode != null){
							TmTcNoticeActivity.currentTab = 1;

							int loginId = ChanceApplication.getLoginId();
							AtMode at = tmCnlCmtMode.getAtPsn();

							ContentValues values = new ContentValues();
							values.put("field1",loginId);
							values.put("field7", tmCnlCmtMode.getTmID());
							values.put("field8", tmCnlCmtMode.getTcID());
							values.put("field4", tmCnlCmtMode.getCmtCnt());
							values.put("field5", tmCnlCmtMode.getCmtTime());
							values.put("field6", tmCnlCmtMode.getCmtDTime());
							values.put("field2", tmCnlCmtMode.getCmtCID());
							values.put("field3", tmCnlCmtMode.getCmtName());
							values.put("field13", tmCnlCmtMode.getTmName());
							values.put("field14", tmCnlCmtMode.getTcName());
							values.put("field15", tmCnlCmtMode.getTcOwnCID());
							if(tmCnlCmtMode.getTcPics() != null){
								values.put("field16", LengthPrefixCodec.joinSegments((ArrayList) tmCnlCmtMode.getTcPics()));
							}
							// The at-person id, name and at-content (field9 to field11) are stored
							// only when the comment names someone.
							if(at != null){
								values.put("field9",at.getAtCID());
								values.put("field10",at.getAtName());
								values.put("field11",tmCnlCmtMode.getAtCnt());
							}

							svc.getContentResolver().insert(DiaryCommentUris.uri30, values);

							String tcCmtNotice = "";
							String topicName = "";
							if(tmCnlCmtMode.getTcID() != 0){
								topicName = tmCnlCmtMode.getTcName();
							}

							// The default text names the commenter. It switches to the reply form
							// only when the comment is an at-type, has an at-person, and that
							// person's id equals the logged-in id.
							tcCmtNotice = tmCnlCmtMode.getCmtName() + ":\u8bc4\u8bba\u4e86\u4f60\u7684\u8bdd\u9898";

							if(tmCnlCmtMode.isAtType() && tmCnlCmtMode.getAtPsn() != null && tmCnlCmtMode.getAtPsn().getAtCID() == ChanceApplication.getLoginId()){
								tcCmtNotice = tmCnlCmtMode.getCmtName() + ":\u5728\u8bdd\u9898\u4e2d\u56de\u590d\u4e86\u4f60";
							}

							MessageEntity messageEntity = new MessageEntity();
							messageEntity.setChatID(1010);
							messageEntity.setFromID(1010);
							messageEntity.setToID(""+ChanceApplication.getLoginId());
							messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
							messageEntity.setText(tcCmtNotice);

							MessageDao.saveMessage(messageEntity, ChanceApplication.getLoginId(),svc, 0);
							// When ActivityHandleTcCmt.isStopped is set, a system notification is
							// raised and the message, home and diary-comment screens are pinged.
							// Otherwise the comment model itself goes to
							// ActivityHandleTcCmt.observer as what=0, if that handler exists.
							if(ActivityHandleTcCmt.isStopped){
								int resId = CommonUtils.getAppIconRes();
								Intent intent = new Intent();
								int circleCount = 0;
								// The badge count comes from the application field map keyed by
								// the team id as a string, and stays 0 when there is no entry.
								if(ChanceApplication.getFieldMap().get(String.valueOf(tmCnlCmtMode.getTmID())) != null){
									circleCount = (Integer)ChanceApplication.getFieldMap().get(String.valueOf(tmCnlCmtMode.getTmID()));
								}
								intent.setClass(svc, HomeTabActivity.class);
								intent.putExtra("type", AppConstants.modeValues[3]);
								// Request code 0 with FLAG_CANCEL_CURRENT cancels any matching
								// pending intent and replaces it, so the notification carries this
								// intent's extras.
								PendingIntent pendingIntent = PendingIntent.getActivity(svc, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

								IconNotification iconNotification = new IconNotification(svc, resId, tcCmtNotice);
								iconNotification.builder.setContentIntent(pendingIntent);
								iconNotification.showNotice(svc.getResources().getString(R.string.share_app_name), circleCount);

								Message msg = new Message();
								msg.what = 163;
								// The MsgFragment refresh (what=163) is sent only when that
								// fragment is not in the foreground.
								if(!MsgFragment.isInForeground()){
									if (MsgFragment.sharedHandler != null){
										MsgFragment.sharedHandler.sendMessage(msg);
									}
								}

								if(HomeTabActivity.sHandler != null){
									Message msgCircle = HomeTabActivity.sHandler.obtainMessage(2578);
									msgCircle.sendToTarget();
								}

								if(DiaryCommentNoticeActivity.instance != null){
									DiaryCommentNoticeActivity.instance.sendEmptyMessage(161);
								}
							}else{
								Message msg = new Message();
								msg.obj = tmCnlCmtMode;
								msg.what = 0;
								if(ActivityHandleTcCmt.observer != null){
									ActivityHandleTcCmt.observer.sendMessage(msg);
								}
							}
						}
						break;
				}
			}
		} else if (msgType == 16781570) {
			// Team operation branch. operFlag values 1 to 6, 8, 9, 10, 19 and 20 have cases, and
			// any other value does nothing.
			TmOpMode tmOpMode = bundle.getParcelable("msgContentKey");
			if(tmOpMode != null){
				int operFlag = tmOpMode.getOperFlag();
				switch(operFlag){
					case 1:
						int eCode = tmOpMode.geteCode();
						String noticeMsg;
						NoticeItem ni;

						// eCode 1 means the team was created. A status-6 owner notice is raised
						// and the team is stored locally for the logged-in user through
						// ChatUploadSender.insertTmMode.
						if(eCode == 1){
							TmMode createdTeam = tmOpMode.getTeamMode();
							List<String> tmTags = createdTeam.getTmTags();
							String tStrings = "";
							if(tmTags != null){
								for(int i= 0 ;i < tmTags.size(); i++){
									tStrings = tmTags.get(i);
								}
							}

							int tmID =	createdTeam.getTmID();
							String tmName = createdTeam.getTmName();
							createdTeam.getTmLevel();
							String tmIcon = createdTeam.getTmIcon();

							noticeMsg = createdTeam.getOwnName() + "\u521b\u5efa\u4e86\u4e00\u4e2a\u5c0f\u7ec4" + svc.getResources().getString(R.string.text_body_separator) + createdTeam.getTmName();

							buildTeamEntity(createdTeam, noticeMsg);

							// Status 6 notice: createTime holds the owner id, remark the team
							// icon, avatarUrl the team description, and isOwner and selected are
							// both true.
							ni = new NoticeItem();
							ni.tcId = (ChanceApplication.getLoginId());
							ni.createTime = (createdTeam.getOwnCID());
							ni.count = 0;
							ni.senderName = ("");
							ni.status = (6);
							ni.title = (createdTeam.getOwnName());
							ni.type = (createdTeam.getTmID());
							ni.content = (createdTeam.getTmName());
							ni.avatarUrl = (createdTeam.getTmDesc());
							ni.url = (noticeMsg);
							ni.isOwner = (true);
							ni.selected = (true);
							ni.remark = (createdTeam.getTmIcon());
							handleNotice(svc, ni);

							ChatUploadSender.insertTmMode(svc, ChanceApplication.getLoginId(), createdTeam);
						}else if(eCode == 2){
							TmMode shouldBeDeletedTeam = tmOpMode.getTeamMode();
							tmOpMode.geteReason();
							noticeMsg = shouldBeDeletedTeam.getOwnName() + " 创建申请未通过，原因是:" + tmOpMode.geteReason();

							ni = new NoticeItem();
							ni.tcId = (ChanceApplication.getLoginId());
							ni.senderName = ("");
							ni.title = ("");
							ni.type = (shouldBeDeletedTeam.getTmID());
							ni.content = (shouldBeDeletedTeam.getTmName());
							ni.url = (noticeMsg);
							ni.isOwner = (true);
						}
						break;
					case 2:
						// Case 2: result of a join. The first entry of getOperMems is the joiner,
						// so this case needs a non-empty member list.
						TmMemMode tmJoiner = tmOpMode.getOperMems().get(0);
						TmMemMode opter = tmOpMode.getOperator();
						TmMode tmActedOn = tmOpMode.getTeamMode();

						boolean success = tmOpMode.isAgree();

						if(success){
							// eCode 0 means the member joined. The team is stored locally only
							// when the joiner is the logged-in user, and the shown text uses the
							// team_msg_you string in place of the joiner's name for that user.
							if(tmOpMode.geteCode() == 0){
								String submitter = opter.getmName();
								int submitterCID = opter.getmCId();
								String joinerName = tmJoiner.getmName();
								String teamName = tmActedOn.getTmName();

								int shouldBeAdded = tmActedOn.getTmID();

								noticeMsg = tmJoiner.getmName()+"\u52a0\u5165\u5c0f\u7ec4";

								buildTeamEntity(tmActedOn,noticeMsg);

								if(ChanceApplication.getLoginId() == tmJoiner.getmCId()){
									ChatUploadSender.insertTmMode(svc, ChanceApplication.getLoginId(), tmActedOn);
								}
								String showText = "";
								if(tmJoiner.getmCId() == ChanceApplication.getLoginId()){
									showText = svc.getResources().getString(R.string.team_msg_you) +"\u52a0\u5165\u5c0f\u7ec4"+svc.getResources().getString(R.string.text_body_separator)+tmActedOn.getTmName();
								}else{
									showText = tmJoiner.getmName()+"\u52a0\u5165\u5c0f\u7ec4"+svc.getResources().getString(R.string.text_body_separator)+tmActedOn.getTmName();
								}
								ni = new NoticeItem();
								ni.tcId = (ChanceApplication.getLoginId());
								ni.createTime = (tmJoiner.getmCId());
								ni.count = 0;
								ni.senderName = ("");
								ni.status = (6);
								ni.title = (tmJoiner.getmName());
								ni.type = (tmActedOn.getTmID());
								ni.content = (tmActedOn.getTmName());
								ni.avatarUrl = (tmActedOn.getTmDesc());
								ni.url = (showText);
								ni.isOwner = (true);
								ni.selected = (true);
								ni.remark = (tmActedOn.getTmIcon());
								handleNotice(svc, ni);
							}else{
								// An agreed result with a non-zero eCode is a failure. eCode 1
								// selects the member-limit text, and any other code selects the
								// other limit text. Both post a status-6 notice.
								String teamName = tmActedOn.getTmName();

								String showText;
								if(tmOpMode.geteCode() == 1){
									showText = "\u52a0\u5165" + teamName + svc.getResources().getString(R.string.chat_send_failed_status) + svc.getResources().getString(R.string.group_name_separator) + "\u5c0f\u7ec4\u6210\u5458\u8fbe\u5230\u4e0a\u96501000";
								}else{
									showText = "\u52a0\u5165" + teamName + svc.getResources().getString(R.string.chat_send_failed_status) + svc.getResources().getString(R.string.group_name_separator) + "\u52a0\u5165\u5c0f\u7ec4\u8fbe\u5230\u4e0a\u9650";
								}

								ni = new NoticeItem();
								ni.tcId = (ChanceApplication.getLoginId());
								ni.createTime = (tmJoiner.getmCId());
								ni.count = (0);
								ni.senderName = ("");
								ni.status = (6);
								ni.title = (tmJoiner.getmName());
								ni.type = (tmActedOn.getTmID());
								ni.content = (tmActedOn.getTmName());
								ni.avatarUrl = (tmActedOn.getTmDesc());
								ni.url = (showText);
								ni.isOwner = (true);
								ni.selected = (true);
								ni.remark = (tmActedOn.getTmIcon());
								handleNotice(svc, ni);
							}
						}else{
							String joinerName = tmJoiner.getmName();
							int joinerCID = tmJoiner.getmCId();
							String teamName = tmActedOn.getTmName();

							int shouldBeAdded = tmActedOn.getTmID();
							noticeMsg = tmJoiner.getmName() + " 拒绝加入小组:" + tmActedOn.getTmName();

							ni = new NoticeItem();
							ni.tcId = (ChanceApplication.getLoginId());
							ni.senderName = ("");
							ni.title = ("");
							ni.type = (tmActedOn.getTmID());
							ni.content = (tmActedOn.getTmName());
							ni.url = (noticeMsg);
							ni.isOwner = (true);
						}

						break;
					// Case 3: members removed from the team.
					case 3:
						opter = tmOpMode.getOperator();
						List<TmMemMode> removedMems = tmOpMode.getOperMems();
						tmActedOn = tmOpMode.getTeamMode();
						int targetCID = -1;
						String targetName = "";
						// The loop stops at the logged-in user's entry. If that user is not in the
						// list, targetCID ends as the last member's id; if the list is null or
						// empty, it stays -1. Example: ids [7, 12] with login 12 stop at 12, while
						// login 9 leaves 12.
						if(removedMems != null){
							for(int i = 0; i < removedMems.size(); i++){
								targetName = removedMems.get(i).getmName();
								targetCID = removedMems.get(i).getmCId();
								if(targetCID == ChanceApplication.getLoginId()) break;
							}
						}

						opter.getmName();
						tmActedOn.getTmName();
						tmActedOn.getTmID();

						noticeMsg = svc.getResources().getString(R.string.team_msg_you) + "\u88ab\u79fb\u51fa\u4e86\u5c0f\u7ec4";
						buildTeamEntity(tmActedOn, noticeMsg);
						// The team's stored messages are deleted through MessageStore2 only when
						// the removed member found above is the logged-in user.
						if(targetCID == ChanceApplication.getLoginId() ){
							MessageStore2.deleteMessagesByType(svc, targetCID, tmActedOn.getTmID());
						}
						break;
					case 4:
						opter = tmOpMode.getOperator();
						tmActedOn = tmOpMode.getTeamMode();

						opter.getmName();
						int exitCID = opter.getmCId();
						String exitTmName = tmActedOn.getTmName();
						int tmID =	tmActedOn.getTmID();
						String exitName = opter.getmName();

						noticeMsg = exitName + "\u9000\u51fa\u4e86\u5c0f\u7ec4";
						buildTeamEntity(tmActedOn, noticeMsg);
						break;
					// Case 5: the team was dissolved. A status-8 notice is raised, then the local
					// team record for the logged-in user is deleted.
					case 5:
						tmActedOn = tmOpMode.getTeamMode();
						tmActedOn.getTmName();
						tmID =	tmActedOn.getTmID();
						String dismisserName = tmActedOn.getOwnName();
						noticeMsg = dismisserName + "\u89e3\u6563\u4e86\u5c0f\u7ec4" + svc.getResources().getString(R.string.text_body_separator) + tmActedOn.getTmName();

						buildTeamEntity(tmActedOn, noticeMsg);
						ni = new NoticeItem();
						ni.tcId = (ChanceApplication.getLoginId());
						ni.createTime = (tmActedOn.getOwnCID());
						ni.count = (0);
						ni.senderName = ("");
						ni.status = (8);
						ni.title = (tmActedOn.getOwnName());
						ni.type = (tmActedOn.getTmID());
						ni.content = (tmActedOn.getTmName());
						ni.avatarUrl = (tmActedOn.getTmDesc());
						ni.url = (noticeMsg);
						ni.isOwner = (true);
						ni.selected = (true);
						ni.remark = (tmActedOn.getTmIcon());
						handleNotice(svc, ni);

						ChatUploadSender.deleteTmMode(svc, ChanceApplication.getLoginId(), tmActedOn.getTmID());
						break;
					// Case 6: team details changed. The local team record is replaced with the
					// received TmMode through updateTmMode.
					case 6:
						tmActedOn = tmOpMode.getTeamMode();
						tmActedOn.getTmName();
						tmID =	tmActedOn.getTmID();
						String modiferName = tmActedOn.getOwnName();

						noticeMsg = modiferName + "\u4fee\u6539\u4e86\u5c0f\u7ec4\u8d44\u6599";

						buildTeamEntity(tmActedOn, noticeMsg);
						ChatUploadSender.updateTmMode(svc, ChanceApplication.getLoginId(), tmActedOn);
						break;
					// Case 8: the operator is the person joining. eCode 0 is success, 1 is the
					// member-limit failure, 5 is the join-limit failure, and 7 (agreed) or 8
					// (declined) means another admin already handled the request.
					case 8:
						opter = tmOpMode.getOperator();
						tmActedOn = tmOpMode.getTeamMode();

						success = tmOpMode.isAgree();
						if(success){
							if(tmOpMode.geteCode() == 0){
								String submitter = opter.getmName();
								int submitterCID = opter.getmCId();
								String teamName = tmActedOn.getTmName();

								int shouldBeAdded = tmActedOn.getTmID();

								// The text uses the operator's name when someone else joined, and
								// the team_msg_you string when the logged-in user did. The team is
								// inserted locally only in the second case.
								if(opter.getmCId() != ChanceApplication.getLoginId()){
									noticeMsg = opter.getmName() + "\u52a0\u5165\u5c0f\u7ec4" +
											svc.getResources().getString(R.string.text_body_separator)+ tmActedOn.getTmName();
									buildTeamEntity(tmActedOn, noticeMsg);
								}else{
									noticeMsg = svc.getResources().getString(R.string.team_msg_you) +
											"\u52a0\u5165\u5c0f\u7ec4" +
											svc.getResources().getString(R.string.text_body_separator)+ tmActedOn.getTmName();

									buildTeamEntity(tmActedOn, noticeMsg);
								}

								ni = new NoticeItem();
								ni.tcId = (ChanceApplication.getLoginId());
								ni.createTime = (opter.getmCId());
								ni.count = (0);
								ni.senderName = ("");
								ni.status = (6);
								ni.title = (opter.getmName());
								ni.type = (tmActedOn.getTmID());
								ni.content = (tmActedOn.getTmName());
								ni.avatarUrl = (tmActedOn.getTmDesc());
								ni.url = (noticeMsg);
								ni.isOwner = (true);
								ni.selected = (true);
								ni.remark = (tmActedOn.getTmIcon());
								handleNotice(svc, ni);

								if(opter.getmCId() == ChanceApplication.getLoginId()){
									ChatUploadSender.insertTmMode(svc, ChanceApplication.getLoginId(), tmActedOn);
								}
							}else if(tmOpMode.geteCode() == 1){
								String teamName = tmActedOn.getTmName();

								String showText = "\u52a0\u5165" + teamName +
										svc.getResources().getString(R.string.chat_send_failed_status) + svc.getResources().getString(R.string.group_name_separator) + "\u5c0f\u7ec4\u6210\u5458\u8fbe\u5230\u4e0a\u96501000";

								ni = new NoticeItem();
								ni.tcId = (ChanceApplication.getLoginId());
								ni.createTime = (opter.getmCId());
								ni.count = (0);
								ni.senderName = ("");
								ni.status = (6);
								ni.title = (opter.getmName());
								ni.type = (tmActedOn.getTmID());
								ni.content = (tmActedOn.getTmName());
								ni.avatarUrl = (tmActedOn.getTmDesc());
								ni.url = (showText);
								ni.isOwner = (true);
								ni.selected = (true);
								ni.remark = (tmActedOn.getTmIcon());
								handleNotice(svc, ni);
							}else if(tmOpMode.geteCode() == 5){
								String teamName = tmActedOn.getTmName();
								String showText;
								int type = 6;
								// Status 7 is used when the operator is someone else, and status 6
								// when it is the logged-in user. The text changes the same way.
								if (opter.getmCId() != ChanceApplication.getLoginId()) {
									type = 7;
									showText = opter.getmName() + "\u52a0\u5165" +
											teamName + svc.getResources().getString(R.string.chat_send_failed_status) + svc.getResources().getString(R.string.group_name_separator) + "\u52a0\u5165\u5c0f\u7ec4\u8fbe\u5230\u4e0a\u9650";
								} else {
									showText = svc.getResources().getString(R.string.team_msg_you) +
											"\u52a0\u5165" + teamName +
											svc.getResources().getString(R.string.chat_send_failed_status) + svc.getResources().getString(R.string.group_name_separator) + "\u52a0\u5165\u5c0f\u7ec4\u8fbe\u5230\u4e0a\u9650";
								}

								ni = new NoticeItem();
								ni.tcId = (ChanceApplication.getLoginId());
								ni.createTime = (opter.getmCId());
								ni.count = (0);
								ni.senderName = ("");
								ni.status = type;
								ni.title = (opter.getmName());
								ni.type = (tmActedOn.getTmID());
								ni.content = (tmActedOn.getTmName());
								ni.avatarUrl = (tmActedOn.getTmDesc());
								ni.url = (showText);
								ni.isOwner = (true);
								ni.selected = (true);
								ni.remark = (tmActedOn.getTmIcon());
								handleNotice(svc, ni);
							}else if(tmOpMode.geteCode() == 7){
								String showText = "\u5176\u4ed6\u7ba1\u7406\u5458\u5df2\u7ecf\u540c\u610f\u4ed6/\u5979\u52a0\u5165\u5c0f\u7ec4" + tmActedOn.getTmName();
								// The earlier stored request is looked up by login id, operator id
								// and team id, and its tmId field is read right away, so a
								// matching stored notice must exist. It is rewritten with a false
								// flag and the new text, then sent to HandleAuthActivity when that
								// screen is not paused.
								NoticeItem handledItem = MessageStore2.loadMessage(svc, ChanceApplication.getLoginId(), opter.getmCId(), tmActedOn.getTmID());
								MessageStore2.updateMessage(svc, ChanceApplication.getLoginId(), handledItem.tmId, false, showText);
								if(!HandleAuthActivity.sPaused){
									Message msg = new Message();
									msg.what = 1;
									msg.obj = handledItem;
									if(HandleAuthActivity.sHandler != null){
										HandleAuthActivity.sHandler.sendMessage(msg);
									}
								}
							}
						}else{
							tmActedOn.getTmName();
							tmActedOn.getTmID();
							if(tmOpMode.geteCode() == 8){
								String showText = "\u5176\u4ed6\u7ba1\u7406\u5458\u5df2\u7ecf\u62d2\u7edd\u4e86\u4ed6/\u5979\u52a0\u5165\u5c0f\u7ec4" + tmActedOn.getTmName();
								// Same lookup-and-update as the agreed eCode 7 path, with the
								// declined text.
								NoticeItem handledItem = MessageStore2.loadMessage(svc, ChanceApplication.getLoginId(), opter.getmCId(), tmActedOn.getTmID());
								MessageStore2.updateMessage(svc, ChanceApplication.getLoginId(), handledItem.tmId, false, showText);
								if(!HandleAuthActivity.sPaused){
									Message msg = new Message();
									msg.what = 1;
									msg.obj = handledItem;
									if(HandleAuthActivity.sHandler != null){
										HandleAuthActivity.sHandler.sendMessage(msg);
									}
								}
							}
						}
						break;
					case 9:
						tmActedOn = tmOpMode.getTeamMode();
						List<TmMemMode> managers = tmOpMode.getOperMems();
						String managerNames = "";
						// Names are joined with name_list_separator between entries and none after
						// the last. For example, A, B and C give "A", sep, "B", sep, "C". A null
						// list leaves the names empty.
						if(managers != null){
							for(int i = 0; i < managers.size(); i++){
								managerNames += managers.get(i).getmName();
								if(i < (managers.size() - 1)){
									managerNames += svc.getResources().getString(R.string.name_list_separator);
								}
							}
						}

						String tmName = tmActedOn.getTmName();
						tmID =	tmActedOn.getTmID();
						noticeMsg = "\u5c0f\u7ec4\u957f\u8bbe\u7f6e\u4e86\u7ba1\u7406\u5458" +
								svc.getResources().getString(R.string.text_body_separator)+managerNames;

						buildTeamEntity(tmActedOn, noticeMsg);
						break;
					case 10:
						tmActedOn = tmOpMode.getTeamMode();
						managers = tmOpMode.getOperMems();
						// Case 10: the new leader is the first entry of getOperMems, so the list
						// must be non-empty.
						TmMemMode newLeader = managers.get(0);
						String leaderName = newLeader.getmName();
						int leaderID = newLeader.getTmID();

						tmName = tmActedOn.getTmName();
						tmID =	tmActedOn.getTmID();

						noticeMsg =leaderName + " 成为小组'" + tmName +"'新的组长";

						buildTeamEntity(tmActedOn, noticeMsg);
						break;
					// Cases 19 and 20: the team chat was opened or closed. Each builds a team
					// entity with a fixed text and dispatches it.
					case 19:
						tmActedOn = tmOpMode.getTeamMode();

						noticeMsg = "\u5c0f\u7ec4\u957f" + "\u5f00\u542f\u4e86\u5c0f\u7ec4\u7fa4\u804a";

						TeamMsgEntity chatEntity = buildTeamEntity(tmActedOn, noticeMsg);
						dispatchEntity(chatEntity, svc);

						break;
					case 20:
						tmActedOn = tmOpMode.getTeamMode();

						noticeMsg = "\u5c0f\u7ec4\u957f" + "\u5173\u95ed\u4e86\u5c0f\u7ec4\u7fa4\u804a";

						chatEntity = buildTeamEntity(tmActedOn, noticeMsg);
						dispatchEntity(chatEntity, svc);
						break;
				}
			}
		} else if (msgType == 16781577) {
			// Same payload as the earlier join branch, but it uses status 4 for invitations and 5
			// for applications. Applications also carry the inviter id in tmRole and the inviter
			// name in tcName.
			ApyForOrBeInvtJnTmMode applyJoinTeamMode = bundle.getParcelable("msgContentKey");
			if (applyJoinTeamMode != null) {
				if (applyJoinTeamMode.isBeInvt()) {
					String noticeMsg = applyJoinTeamMode.getOpName() + "\u9080\u8bf7\u4f60\u52a0\u5165\u5c0f\u7ec4" +
							svc.getResources().getString(R.string.text_body_separator) + applyJoinTeamMode.getTmName();

					NoticeItem ni = new NoticeItem();
					ni.tcId = (ChanceApplication.getLoginId());
					ni.createTime = (applyJoinTeamMode.getOpCID());
					ni.count = (0);
					ni.senderName = ("");
					ni.status = 4;
					ni.title = (applyJoinTeamMode.getOpName());
					ni.type = (applyJoinTeamMode.getTmID());
					ni.content = (applyJoinTeamMode.getTmName());
					ni.avatarUrl = applyJoinTeamMode.getCmt();
					ni.url = noticeMsg;
					ni.isOwner = false;

					handleNotice(svc, ni);
				} else {
					String noticeMsg = applyJoinTeamMode.getOpName() +
							"\u7533\u8bf7\u52a0\u5165\u5c0f\u7ec4" +
							svc.getResources().getString(R.string.text_body_separator) + applyJoinTeamMode.getTmName();

					NoticeItem ni = new NoticeItem();
					ni.tcId = (ChanceApplication.getLoginId());
					ni.createTime = (applyJoinTeamMode.getOpCID());
					ni.count = (0);
					ni.senderName = ("");
					ni.status = 5;
					ni.title = (applyJoinTeamMode.getOpName());
					ni.type = (applyJoinTeamMode.getTmID());
					ni.content = (applyJoinTeamMode.getTmName());
					ni.url = noticeMsg;
					ni.avatarUrl = applyJoinTeamMode.getCmt();
					ni.isOwner = false;
					ni.tmRole = applyJoinTeamMode.getInvtCID();
					ni.tcName = applyJoinTeamMode.getInvtName();
					handleNotice(svc, ni);
				}
			}
		}
	}

	/**
	 * Rebuilds a type-4 TeamMsgEntity from a NoticeItem using the same field mapping the builders
	 * use: type becomes the team id, count the channel id, content the team name, title the user
	 * name and senderName the channel name. The sender is the logged-in id, sendFlag is 2 and the
	 * entity is unread.
	 */
	private static TeamMsgEntity buildNoticeEntity(NoticeItem ni, String noticeMsg)
	{
		TeamMsgEntity msgEntity = new TeamMsgEntity();
		msgEntity.setTmID(ni.type);
		msgEntity.setTcID(ni.count);
		msgEntity.setTName(ni.content);
		msgEntity.setuName(ni.title);
		msgEntity.setTcName(ni.senderName);
		msgEntity.setType(4);
		msgEntity.setDate(String.valueOf(System.currentTimeMillis()));
		msgEntity.setfCID(ChanceApplication.getLoginId());
		msgEntity.setSendFlag(2);
		msgEntity.setIsRead(0);
		msgEntity.setContent(noticeMsg);
		return msgEntity;
	}

	/**
	 * Team-level entity: the channel id is fixed at 0 and no channel name or user name is set.
	 * Content is the given notice text and the date is the current time in milliseconds.
	 */
	private static TeamMsgEntity buildTeamEntity(TmMode tm, String noticeMsg)
	{
		TeamMsgEntity msgEntity = new TeamMsgEntity();
		msgEntity.setTmID(tm.getTmID());
		msgEntity.setTcID(0);
		msgEntity.setTName(tm.getTmName());
		msgEntity.setType(4);
		msgEntity.setDate(String.valueOf(System.currentTimeMillis()));
		msgEntity.setfCID(ChanceApplication.getLoginId());
		msgEntity.setSendFlag(2);
		msgEntity.setContent(noticeMsg);
		msgEntity.setIsRead(0);
		return msgEntity;
	}

	/**
	 * Channel-level entity: it carries both team and channel ids and names from the TmCnlMode.
	 * Otherwise it matches buildTeamEntity (type 4, sendFlag 2, unread, sender is the logged-in
	 * id).
	 */
	private static TeamMsgEntity buildChannelEntity(TmCnlMode cnl, String noticeMsg)
	{
		TeamMsgEntity msgEntity = new TeamMsgEntity();
		msgEntity.setTmID(cnl.getTmID());
		msgEntity.setTcID(cnl.getTcID());

		msgEntity.setTcName(cnl.getTcName());
		msgEntity.setTName(cnl.getTmName());
		msgEntity.setType(4);
		msgEntity.setDate(String.valueOf(System.currentTimeMillis()));
		msgEntity.setfCID(ChanceApplication.getLoginId());
		msgEntity.setSendFlag(2);
		msgEntity.setIsRead(0);
		msgEntity.setContent(noticeMsg);

		return msgEntity;
	}

	/**
	 * Decodes the JSON content into a TeamMsgEntity through JsonUtils.fromJson. Any of the caught
	 * exceptions leaves the entity null, and the method then returns null.
	 */
	private static TeamMsgEntity parseMsgEntity(TmMsgMode msg)
	{
		String content = msg.getMsgCnt();
		TeamMsgEntity msgEntity = null;
		try{
			msgEntity = (TeamMsgEntity)JsonUtils.fromJson(content);
			msgEntity.setSendFlag(2);
		} catch (JsonParseException e) {
			e.getMessage();
		} catch (JsonMappingException e) {
			e.getMessage();
		} catch (ClassNotFoundException e) {
			e.getMessage();
		} catch (IOException e) {
			e.getMessage();
		}
		if (msgEntity == null) return null;
		if (mutedSenderKeys.contains(String.valueOf(msgEntity.getfCID()))) {
			mutedSenderKeys.remove(String.valueOf(msgEntity.getfCID()));
		}
		msgEntity.setSendFlag(2);
		// The entity's date is overwritten with the server receive time from the TmMsgMode, so any
		// date inside the JSON is replaced.
		msgEntity.setDate(String.valueOf(msg.getSvRcvTime()));
		return msgEntity;
	}

	/**
	 * Drops null entities and repeats. Types 0 to 4 go to saveAndNotify, and any other type is
	 * dropped.
	 */
	private static void dispatchEntity(TeamMsgEntity actMsgEntity, Context svc) {
		if (actMsgEntity == null) {
			return;
		}

		// The key is sender id, underscore, message id. For example, sender 42 with message 7
		// gives "42_7", the same format saveAndNotify records.
		String msgKey = new String(String.valueOf(actMsgEntity.getfCID()) + "_" + actMsgEntity.getMsgID());

		// The repeat check applies only to non-zero message ids, so an entity with msgID 0 is
		// never filtered here.
		if ((actMsgEntity.getMsgID() != 0L) && (recentMsgKeys.contains(msgKey))) {
			return;
		}


		if ((actMsgEntity.getType() == 0) || (actMsgEntity.getType() == 4)) {
			saveAndNotify(actMsgEntity, svc);
		} else if (actMsgEntity.getType() == 1) {
			saveAndNotify(actMsgEntity, svc);
		} else if (actMsgEntity.getType() == 2) {
			// Voice messages (type 2) have their path cleared before storage.
			actMsgEntity.setPath("");
			saveAndNotify(actMsgEntity, svc);
		} else if (actMsgEntity.getType() == 3) saveAndNotify(actMsgEntity, svc);
	}

	/**
	 * Bumps the application's state counter and records a "team" + team id + channel id key in the
	 * whitelist once. For example, team 12 and channel 3 give "team123". It then shows one
	 * notification, subject to the time gap in SynchronizedLong.
	 */
	public static void notifyTeamMessage(Context svc, TeamMsgEntity msgEntity) {
		ChanceApplication.setCurrentState(ChanceApplication.getCurrentState() + 1);
		String str = "team" + msgEntity.getTmID() + msgEntity.getTcID();

		if (!ChanceApplication.whitelist.contains(str)) {
			ChanceApplication.whitelist.add(str);
		}

		// notifications are throttled to one per two seconds
		long timeCurrent = System.currentTimeMillis();
		long timePrevious = SynchronizedLong.getValue();
		long res = timeCurrent - timePrevious;
		// The timestamp is stored before the check, so a skipped call still restarts the window.
		// Calls at 0, 1500 and 3000 ms notify only at 0, because each later gap is 1500 ms.
		SynchronizedLong.setValue(timeCurrent);

		if (res >= 2000L) {
			int count = ChanceApplication.whitelist.size();
			int resId = CommonUtils.getAppIconRes();
			Intent intent = new Intent();
			int teamCircleCount = 0;

			if (ChanceApplication.getFieldMap().get(String.valueOf(msgEntity.getTmID())) != null) {
				teamCircleCount = ((Integer)ChanceApplication.getFieldMap().get(String.valueOf(msgEntity.getTmID()))).intValue();
			}
			// When more than one whitelist key is recorded, a summary notification with the count
			// opens the home tab. With one key, it opens PublicChatActivity for that team and
			// channel. Both targets are wrapped under the "intent" extra of a NotificationActivity
			// intent.
			if (count > 1) {
				intent.setClass(svc, HomeTabActivity.class);
				intent.putExtra("type", AppConstants.modeValues[3]);
				Intent dummyIntent = new Intent(svc, NotificationActivity.class);
				dummyIntent.putExtra("intent", intent);
				PendingIntent pendingIntent = PendingIntent.getActivity(svc, 0, dummyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

				IconNotification iconNotification = new IconNotification(svc, resId, svc.getResources().getString(R.string.chat_notice_new_messages)+count+
						svc.getResources().getString(R.string.chat_notice_friends_suffix)+svc.getResources().getString(R.string.chat_notice_friends_prefix));
				iconNotification.builder.setContentIntent(pendingIntent);
				iconNotification.showNotice(svc.getResources().getString(R.string.share_app_name), teamCircleCount);
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("TeamID", msgEntity.getTmID());
			bundle.putString("_team_name_key", msgEntity.getTName());
			bundle.putInt("_tc_id_key", msgEntity.getTcID());
			bundle.putString("_tc_name_key", msgEntity.getTcName());
			intent.putExtras(bundle);
			intent.setClass(svc, PublicChatActivity.class);
			Intent dummyIntent = new Intent(svc, NotificationActivity.class);

			dummyIntent.putExtra("intent", intent);
			PendingIntent pendingIntent = PendingIntent.getActivity(svc, 0, dummyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			String display = "";

			// Type 4 text is shown as is. Type 0 text longer than 120 characters is cut to its
			// first 120 characters plus "...", so 150 characters show 120 and "...". Types 1 to 3
			// use fixed resource labels.
			if (msgEntity.getType() == 4)
				display += msgEntity.getContent();
			else if (msgEntity.getType() == 0) {
				int MAX_LEN = 120;
				if (msgEntity.getContent().length() > MAX_LEN) display = msgEntity.getContent().substring(0, MAX_LEN) + "...";
				else
					display += msgEntity.getContent();
			} else {
				if (msgEntity.getType() == 1)
					display = svc.getResources().getString(R.string.chat_notice_picture);
				else if (msgEntity.getType() == 2)
					display = svc.getResources().getString(R.string.chat_notice_voice);
				else if (msgEntity.getType() == 3) {
					display = svc.getResources().getString(R.string.chat_notice_location);
				}
			}

			IconNotification notification;
			// Type-4 notices show the text alone, while other types are prefixed with the sender's
			// user name and a colon. The notification title is the team name.
			if(msgEntity.getType() == 4){
				notification = new IconNotification(svc, resId, display);
			}else{
				notification = new IconNotification(svc, resId, msgEntity.getuName() + ":" + display);
			}
			notification.builder.setContentIntent(pendingIntent);
			notification.showNotice(msgEntity.getTName(), teamCircleCount);
		}
	}

	/**
	 * Shows or forwards a notice. noticeFlag 1 to 5 replace the hint with the new-messages prefix
	 * plus fixed text, and other flags (such as 6 or 8) keep the entity's content.
	 */
	private static void showNoticeNotification(Context context, TeamMsgEntity msg,int noticeFlag)
	{
		Message msg2 = null;
		String hintStr = msg.getContent();
		if(noticeFlag == 1){
			hintStr = context.getResources().getString(R.string.chat_notice_new_messages) + "\u7533\u8bf7\u52a0\u5165\u5c0f\u7ec4\u8bf7\u6c42";
		}else if(noticeFlag == 3){
			hintStr = context.getResources().getString(R.string.chat_notice_new_messages) + "\u521b\u5efa\u8bdd\u9898\u5c0f\u7ec4\u8bf7\u6c42";
		}else if(noticeFlag == 2){
			hintStr = context.getResources().getString(R.string.chat_notice_new_messages) + "\u9080\u8bf7\u52a0\u5165\u5c0f\u7ec4\u5c0f\u7ec4\u8bf7\u6c42";
		}else if(noticeFlag == 4){
			hintStr = context.getResources().getString(R.string.chat_notice_new_messages) + "\u9080\u8bf7\u52a0\u5165\u5c0f\u7ec4\u5c0f\u7ec4\u8bf7\u6c42";
		}else if(noticeFlag == 5){
			hintStr = context.getResources().getString(R.string.chat_notice_new_messages) + "\u7533\u8bf7\u52a0\u5165\u5c0f\u7ec4\u8bf7\u6c42";
		}

		// When the notice fragment is running and has a handler, only a what=1 refresh is sent.
		// Otherwise a notification is posted, and only while MsgFragment is in the foreground.
		if(!TcTmNoticeFragment.stopped && TcTmNoticeFragment.activeHandler != null){
			msg2 = TcTmNoticeFragment.activeHandler.obtainMessage();
			msg2.what = 1;
			if(TcTmNoticeFragment.activeHandler != null){
				TcTmNoticeFragment.activeHandler.sendMessage(msg2);
			}
		}else {
			if (MsgFragment.isInForeground()) {
				ChanceApplication.setCurrentState(ChanceApplication.getCurrentState() + 1);
				msg.getTmID();

				long timeCurrent = System.currentTimeMillis();
				long timePrevious = SynchronizedLong.getValue();
				long res = timeCurrent - timePrevious;
				// Shares SynchronizedLong with notifyTeamMessage, so the timestamp is updated
				// before the two-second comparison here as well.
				SynchronizedLong.setValue(timeCurrent);

				if (res >= 2000L) {
					int resId = CommonUtils.getAppIconRes();
					Intent intent = new Intent();
					int teamCircleCount = 0;
					if (ChanceApplication.getFieldMap().get(String.valueOf(msg.getTmID())) != null) {
						teamCircleCount = (Integer) ChanceApplication.getFieldMap().get(String.valueOf(msg.getTmID()));
					}

					intent.setClass(context, HomeTabActivity.class);
					intent.putExtra("type", AppConstants.modeValues[3]);
					Intent dummyIntent = new Intent(context, NotificationActivity.class);
					dummyIntent.putExtra("intent", intent);
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, dummyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					IconNotification iconNotification = new IconNotification(context, resId, hintStr);

					iconNotification.builder
						.setContentIntent(pendingIntent);

					iconNotification.showNotice(context.getResources().getString(R.string.share_app_name), teamCircleCount);
				}
			}
		}

		// Whatever happened above, the message list gets a what=163 update carrying the entity,
		// and the home tab gets what=2578, provided their handlers exist.
		if(MsgFragment.sharedHandler != null){
			msg2 = new Message();
			msg2.what = 163;
			msg2.obj = msg;

			MsgFragment.sharedHandler.sendMessage(msg2);
		}

		if(HomeTabActivity.sHandler != null){
			Message msgCircle = HomeTabActivity.sHandler.obtainMessage(2578);
			msgCircle.sendToTarget();
		}
	}

	/**
	 * Records the key, persists the message and then routes it. Being static synchronized,
	 * concurrent callers add keys and save messages one at a time, under the class lock.
	 */
	private static synchronized void saveAndNotify(TeamMsgEntity msgEntity, Context svc) {
		String msgKey = new String(String.valueOf(msgEntity.getfCID()) + "_" + msgEntity.getMsgID());
		// Removing index 0 before adding keeps recentMsgKeys at no more than recentKeyLimit
		// entries, with the oldest dropped first.
		if (recentMsgKeys.size() >= recentKeyLimit) {
			recentMsgKeys.remove(0);
		}
		recentMsgKeys.add(msgKey);

		TeamMessageDao.saveTeamMessage(msgEntity, ChanceApplication.getLoginId(), svc);

		// With MsgFragment in the foreground and the chat screen paused, a notification is always
		// raised. With the screen not paused, a notification is raised only when the chat handler
		// is missing. With MsgFragment not in the foreground, the entity is only saved to
		// NoticeStore.
		if (MsgFragment.isInForeground()) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = msgEntity;

			if(PublicChatActivity.isPaused){
				notifyTeamMessage(svc, msgEntity);

				if(PublicChatActivity.activeHandler != null){
					PublicChatActivity.activeHandler.sendMessage(msg);
				}else{
					// With no chat handler, the entity is kept in NoticeStore and, if present, the
					// team notice screen receives it as a new Message.
					NoticeStore.saveNotice(svc, msgEntity, ChanceApplication.getLoginId());

					if(TeamNoticeActivity.sActiveHandler != null){
						msg = new Message();
						msg.obj = msgEntity;
						TeamNoticeActivity.sActiveHandler.sendMessage(msg);
					}
				}
			}else{
				if(PublicChatActivity.activeHandler != null){
					PublicChatActivity.activeHandler.sendMessage(msg);
				}else{
					notifyTeamMessage(svc, msgEntity);
					NoticeStore.saveNotice(svc, msgEntity, ChanceApplication.getLoginId());

					if(TeamNoticeActivity.sActiveHandler != null){
						msg = new Message();
						msg.obj = msgEntity;
						TeamNoticeActivity.sActiveHandler.sendMessage(msg);
					}
				}
			}
		} else {
			NoticeStore.saveNotice(svc, msgEntity, ChanceApplication.getLoginId());
		}

		// After routing, the message list gets what=163 with the entity and the home tab gets
		// what=2578, when those handlers exist.
		if(MsgFragment.sharedHandler != null){
			Message msg = new Message();
			msg.what = 163;
			msg.obj = msgEntity;

			MsgFragment.sharedHandler.sendMessage(msg);
		}

		if(HomeTabActivity.sHandler != null){
			Message msgCircle = HomeTabActivity.sHandler.obtainMessage(2578);
			msgCircle.sendToTarget();
		}
	}

	/**
	 * Saves the notice through MessageStore2 first, so the auth screen can load it, and sets the
	 * notice screen's tab to 2.
	 */
	private static void handleNotice(Context context, NoticeItem notice)
	{
		MessageStore2.saveMessage(context, notice);
		TmTcNoticeActivity.currentTab = 2;
		// When HandleAuthActivity is paused, the notice is turned into an entity whose text is
		// notice.url, and its status is used as the hint flag. Otherwise the NoticeItem goes to
		// that activity's handler as what=1.
		if (HandleAuthActivity.sPaused) {
			TeamMsgEntity msgEntity = buildNoticeEntity(notice, notice.url);
			showNoticeNotification(context, msgEntity,notice.status);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = notice;
			if(HandleAuthActivity.sHandler != null){
				HandleAuthActivity.sHandler.sendMessage(msg);
			}
		}
	}
}
