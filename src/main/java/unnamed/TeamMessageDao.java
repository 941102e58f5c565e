/*
 * Static helpers over the team chat table at uri24. Rows are scoped to the current user in field1
 * and identified by the tmId, tcId, fCID and msgID columns. Saving a team message inserts the chat
 * row, then also saves a summary MessageEntity through MessageStore and a notice through
 * NoticeStore. The other methods update the send flag or the read flag (field9), delete rows,
 * count unread rows per "tmId-tcId" key, and reset send flag 3 to 1 for a user.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;
import com.ralnevio.ui.team.SettingTeamActivity;
import com.ralnevio.ui.team.TeamNoticeActivity;

import java.util.HashMap;

public final class TeamMessageDao {
	public CropEdge primary;
	public CropEdge secondary;

	public TeamMessageDao(CropEdge primary, CropEdge secondary) {
		super();
		this.primary = primary;
		this.secondary = secondary;
	}
	public TeamMessageDao() {
	}
	/**
	 * 向队聊天内容表插入一条数据
	 */
	public static void saveTeamMessage(TeamMsgEntity team, int meId, Context cctx){
		ContentValues mTeamCValues = new ContentValues();
		mTeamCValues.put("field1", meId);
		mTeamCValues.put("field2", team.getTmID());
		mTeamCValues.put("field3", team.getTcID());
		mTeamCValues.put("field4", team.getContent());
		mTeamCValues.put("field5", team.getDate());
		mTeamCValues.put("field6", team.getType());
		mTeamCValues.put("field7", team.getfCID());
		mTeamCValues.put("field8", team.getuName());
		mTeamCValues.put("field9", team.getIsRead());
		mTeamCValues.put("field10", team.getAuTime());
		mTeamCValues.put("field11", team.getSendFlag());
		mTeamCValues.put("field12", team.getMsgID());
		mTeamCValues.put("field13", team.getPath());
		mTeamCValues.put("field15", team.getTcName());
		cctx.getContentResolver().insert(DiaryCommentUris.uri24, mTeamCValues);

		/**
		 * 向消息表插入一条数据
		 * */
		MessageEntity mEntity = new MessageEntity();
		// The summary entry always uses the fixed id 1008 as both chat and sender, with the
		// current user as recipient.
		mEntity.setChatID(1008);
		mEntity.setFromID(1008);
		mEntity.setToID(String.valueOf(meId));
		mEntity.setDate(team.getDate());
		// If uName is empty, the summary shows the message content. Otherwise it shows the team
		// name followed by "组收到新消息" (new message received in the group).
		mEntity.setText(TextUtils.isEmpty(team.getuName())?team.getContent():
			(team.getTName()+"组收到新消息"));
		mEntity.setGroupFlag(0);
		mEntity.setType(team.getType());
		mEntity.setIsRead(team.getIsRead());
		MessageStore.save(cctx, mEntity, meId);
		NoticeStore.saveNotice(cctx, team, meId);

	}
	/**
	 *  修改队发送状态
	 * */
	public static void updateSendFlag(TeamMsgEntity team, int meId, PublicChatActivity mContext){
		// Matches by user, fCID and msgID; only field11, the send flag, is changed.
		String mWhereClause = "field1" + "=" + meId + " and "
				+ "field7" + "=" + team.getfCID() 
				+ " AND " + "field12" + "=" + team.getMsgID();
		ContentValues mValues = new ContentValues();
		mValues.put("field11", team.getSendFlag());
		mContext.getContentResolver().update(
				DiaryCommentUris.uri24, mValues, mWhereClause, null);
	}

	public static void markMessagesRead(PublicChatActivity ctx, int meId,
			int tmId, int tcId) {
		String selection = "field1" + "=" + meId + " and "
				+ "field2" + "=" + tmId + " and "
				+ "field3" + "=" + tcId;
		ContentValues values = new ContentValues();
		// Setting field9 to 1 removes these rows from the field9 = 0 count in getUnreadCounts.
		values.put("field9", 1);
		ctx.getContentResolver().update(DiaryCommentUris.uri24, values, selection, null);
	}
	public static void markTeamMessagesRead(SettingTeamActivity ctx, int meId,
			int tmId) {
		// Without a tcId, this marks every chat under the given tmId as read.
		String selection = "field1" + "=" + meId + " and "
				+ "field2" + "=" + tmId ;
		ContentValues values = new ContentValues();
		values.put("field9", 1);
		ctx.getContentResolver().update(DiaryCommentUris.uri24, values, selection, null);
	}
	public static void deleteMessages(ChanceBaseActivity mCtx, int meId,
			int tmId, int tcId) {
		String selection = "field1" + "=" + meId + " and "
				+ "field2" + "=" + tmId + " and "
				+ "field3" + "=" + tcId;
		// Removes every row for this user, tmId and tcId.
		mCtx.getContentResolver().delete(DiaryCommentUris.uri24, selection, null);
	}
	/**
	 * 读取组未读消息数
	 * 
	 * @return 以 "tmId-tcId" 为键的未读消息数
	 */
	public static HashMap getUnreadCounts(TeamNoticeActivity mctx, int chatId) {
		HashMap unreadCountMap = new HashMap();
		String[] projection = new String[] { "field2",
				"field3" };
		String selection = "field1" + "=" + chatId + " and "
				+ "field9" + "=0";
		Cursor c = mctx.getContentResolver().query(DiaryCommentUris.uri24,
				projection, selection, null, null);
		// Counts one per unread row. For example, rows (5,2), (5,2) and (5,3) give {"5-2":2,
		// "5-3":1}; a null or empty cursor gives an empty map.
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			do {
				int tmId = c.getInt(c.getColumnIndex("field2"));
				int tcId = c.getInt(c.getColumnIndex("field3"));
				int count = 0;
				String key = tmId + "-" + tcId;
				if (unreadCountMap.get(key) == null) {
					unreadCountMap.put(key, 1);
				} else {
					count = (Integer) unreadCountMap.get(key);
					unreadCountMap.put(key, ++count);
				}
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return unreadCountMap;
	}
	/**
	 * 将当前用户发送状态为3的消息的发送状态改为1
	 */
	public static boolean resetFailedSendFlags(
			ClientService mContext, int currentId) {
		boolean ret = true;
		String mWhereClauseG = "field11"
				+ " = 3 and "
				+ "field1" + "=" + currentId;
		// Any exception makes the result false. The result is still true when no row matched.
		try {
			ContentValues values = new ContentValues();
			values.put("field11", 1);
			mContext.getContentResolver().update(DiaryCommentUris.uri24, values,
					mWhereClauseG, null);
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
}
