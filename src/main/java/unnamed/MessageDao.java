/*
 * Wraps the message table at DiaryCommentUris.uri12 in static helpers that insert, update, delete,
 * count and page messages through the content resolver. The helpers also keep the send flag in the
 * session table at uri13 in step. Rows are keyed by chat type (field0), chat id (field2) and
 * message id (field18), and field1 orders rows for paging. Read helpers return oldest-first lists.
 * Separately, instances act as a ViewPager listener that only records the selected page on the
 * image pager activity.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.support.v4.view.ViewPager;

import com.ralnevio.platform.mode.RptChatMsg;
import com.ralnevio.ui.camera.BaseImagePagerActivity;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageDao implements ViewPager.OnPageChangeListener {

	/**
	 * Activity whose position field receives each newly selected page index.
	 */
	private BaseImagePagerActivity activity;

	public MessageDao(BaseImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int selectedPosition) {

		// Only the selected index is tracked; the scroll callbacks above do nothing.
		this.activity.position = selectedPosition;

	}



	/**
	 * Leaves activity unset; the static methods below use no instance state.
	 */
	public MessageDao() {
		super();
	}


	/***
	 * 保存消息
	 *
	 * @param message
	 * @param chatType
	 * @param context
	 * @param isRead
	 */
	public static void saveMessage(MessageEntity message, int chatType,
			Context context, int isRead) {
		// 先保存到本地数据库
		ContentValues values = new ContentValues();
		// The column names written here are the ones the load methods read back, so renaming one
		// means changing every where clause and projection below.
		values.put("field2", message.getChatID());
		values.put("field6", message.getFromID());
		values.put("field7", message.getToID());
		values.put("field3", message.getText());
		values.put("field4", message.getDate());
		values.put("field5", message.getType());
		values.put("field9", message.getPath());
		values.put("field10", message.getUrl());
		values.put("field11", isRead);
		values.put("field12", message.getAudio_timelen());
		values.put("field13", message.getMapUrl());
		values.put("field14", message.getLocation());
		values.put("field16", message.getGroupFlag());
		values.put("field0", chatType);
		values.put("field15", message.getSendFlag());
		values.put("field17", message.getOtherID());
		values.put("field18", message.getMsgID());
		// The local insert runs first, then MessageStore.save gets the same message and chat type.
		context.getContentResolver()
				.insert(DiaryCommentUris.uri12, values);

		MessageStore.save(context, message,chatType);
	}

	/***
	 * 删除一条消息
	 *
	 * @param message
	 * @param chatType
	 * @param context
	 */
	public static void deleteMessage(MessageEntity message, int chatType,
			ChanceBaseActivity context) {

		String date = message.getDate();
		// Chat type, chat id and message id together select one message row; values are
		// concatenated unquoted, so they are compared as numbers.
		String where = "field0=" + chatType + " and "
						+ "field2=" + message.getChatID()
						+ " AND " + "field18="
						+ message.getMsgID();

		context.getContentResolver().delete(
				DiaryCommentUris.uri12,
				where, null);
	}


	/***
	 * 更新消息发送状态
	 *
	 * @param message
	 * @param chatType
	 * @param context
	 */
	public static void updateSendFlag(MessageEntity message, int chatType,
			ChanceBaseActivity context) {

		String date = message.getDate();
		String where = "field0=" + chatType + " and "
						+ "field2=" + message.getChatID()
						+ " AND " + "field18="
						+ message.getMsgID();
		// 更新数据
		ContentValues values = new ContentValues();
		values.put("field15", message.getSendFlag());
		// 同步更新会话表中对应记录的发送状态
		String updateSessionKey = "field0=" + chatType
				+ " and " + "field1="
				+ message.getChatID() + " and " + "field7="
				+ message.getMsgID();
		Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri13,
				null, updateSessionKey, null, null);
		try {
			// The session row is only updated when the query finds one, so a message that is not
			// the session's latest leaves the session table untouched.
			if(cursor!=null&&cursor.getCount()>0){
				ContentValues sessionValue = new ContentValues();
				sessionValue.put("field8", message.getSendFlag());
				context.getContentResolver().update(DiaryCommentUris.uri13, sessionValue, updateSessionKey, null);
			}
		} catch (Exception e) {
			// Any exception here is discarded, so the message-table update below still runs.
			e.getMessage();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// 执行更新
		context.getContentResolver().update(
				DiaryCommentUris.uri12,
				values, where, null);

	}

	/***
	 * 更新消息路径
	 *
	 * @param message
	 * @param chatType
	 * @param context
	 */
	public static void updateMessagePath(MessageEntity message, int chatType,
			ChanceBaseActivity context) {

		String date = message.getDate();
		String where = "field0=" + chatType + " and "
						+ "field2=" + message.getChatID()
						+ " AND " + "field18="
						+ message.getMsgID();
		ContentValues values = new ContentValues();
		// Only the local path column changes; every other stored field keeps its value.
		values.put("field9", message.getPath());
		context.getContentResolver().update(
				DiaryCommentUris.uri12,
				values, where, null);

	}

	/***
	 * 读取会话最新20条聊天记录
	 *
	 * @param context
	 * @param chatType
	 * @param cid
	 * @param groupFlag
	 * @return
	 */
	public static ArrayList loadMessages(ChanceBaseActivity context,
			int chatType, int cid, int groupFlag) {
		ArrayList list = new ArrayList();
		String where =
					"field2=" + cid + " and "
						+ "field16=" + groupFlag
						+ " and " + "field0="
						+ chatType;
		String columns[] = { "field3",
				"field9", "field5",
				"field10", "field4",
				"field6", "field7",
				"field17", "field11",
				"field15", "field12",
				"field13", "field14",
				"field16", "field18" };

		Cursor cursor = context.getContentResolver().query(
				DiaryCommentUris.uri12,
				columns,
				where,
				null,
				"field1"+" desc limit 20");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToLast();
				// Column indices are resolved once, before the loop, and reused for every row.
				int idxContent = cursor
						.getColumnIndex("field3");
				int idxPath = cursor
						.getColumnIndex("field9");
				int idxType = cursor
						.getColumnIndex("field5");
				int idxUrl = cursor
						.getColumnIndex("field10");
				int idxTime = cursor
						.getColumnIndex("field4");
				int idxFromId = cursor
						.getColumnIndex("field6");
				int idxToId = cursor
						.getColumnIndex("field7");
				int idxOther = cursor
						.getColumnIndex("field17");
				int idxIsRead = cursor
						.getColumnIndex("field11");
				int idxSendStatus = cursor
						.getColumnIndex("field15");
				int idxAudioLen = cursor
						.getColumnIndex("field12");
				int idxMapUrl = cursor
						.getColumnIndex("field13");
				int idxLocation = cursor
						.getColumnIndex("field14");
				int idxGroupFlag = cursor
						.getColumnIndex("field16");
				int idxMsgID = cursor
						.getColumnIndex("field18");
				do {
					String content = cursor.getString(idxContent);
					String path = cursor.getString(idxPath);
					int type = cursor.getInt(idxType);
					String url = cursor.getString(idxUrl);
					String dateStr = cursor.getString(idxTime);
					int fromId = cursor.getInt(idxFromId);
					String toId = cursor.getString(idxToId);
					int other = cursor.getInt(idxOther);
					int isRead = cursor.getInt(idxIsRead);
					int sendStatus = cursor.getInt(idxSendStatus);
					int audioLen = cursor.getInt(idxAudioLen);
					String mapUrl = cursor.getString(idxMapUrl);
					String location = cursor.getString(idxLocation);
					int groupFlagId = cursor.getInt(idxGroupFlag);

					MessageEntity message = new MessageEntity();
					// The chat id comes from the cid argument, not from the cursor.
					message.setChatID(cid);
					message.setText(content);
					message.setPath(path);
					message.setType(type);
					message.setUrl(url);
					message.setDate(dateStr);
					message.setFromID(fromId);
					message.setToID(toId);
					message.setIsRead(isRead);
					message.setSendFlag(sendStatus);
					message.setAudio_timelen(audioLen);
					message.setMapUrl(mapUrl);
					message.setLocation(location);
					message.setGroupFlag(groupFlagId);
					message.setOtherID(other);
					// The message id is read as a long, not an int like the other numeric columns.
					message.setMsgID(cursor.getLong(idxMsgID));

					list.add(message);
				} while (cursor.moveToPrevious());

			}
		}
		// The cursor is closed on every path, including when it held no rows.
		if (cursor != null)
			cursor.close();

		return list;
	}

	/***
	 * 加载好友默认50条消息记录
	 *
	 * @param context
	 * @param chatType
	 * @param cid
	 * @return
	 */
	public static ArrayList loadUserMessages(UserInfoActivity context,
			int chatType, int cid) {
		ArrayList list = new ArrayList();
		// The group flag is fixed at 0 here, unlike loadMessages, which takes it as an argument.
		String where = 	"field2=" + cid + " and "
						+ "field16="
						+ 0 + " and " + "field0"
						+ "=" + chatType;
		String columns[] = { "field3",
				"field9", "field5",
				"field10", "field4",
				"field6", "field7",
				"field17", "field11",
				"field15", "field12",
				"field13", "field14",
				"field16", "field18" };

		Cursor cursor = context.getContentResolver().query(
				DiaryCommentUris.uri12,
				columns,
				where,
				null,
				"field1"+" desc limit " + USER_MESSAGE_NUM);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToLast();
				int idxContent = cursor
						.getColumnIndex("field3");
				int idxPath = cursor
						.getColumnIndex("field9");
				int idxType = cursor
						.getColumnIndex("field5");
				int idxUrl = cursor
						.getColumnIndex("field10");
				int idxTime = cursor
						.getColumnIndex("field4");
				int idxFromId = cursor
						.getColumnIndex("field6");
				int idxToId = cursor
						.getColumnIndex("field7");
				int idxLocation = cursor
						.getColumnIndex("field14");
				do {
					String content = cursor.getString(idxContent);
					String path = cursor.getString(idxPath);
					int type = cursor.getInt(idxType);
					String url = cursor.getString(idxUrl);
					String dateStr = cursor.getString(idxTime);
					int fromId = cursor.getInt(idxFromId);
					String toId = cursor.getString(idxToId);
					String location = cursor.getString(idxLocation);

					// Builds the lighter RptChatMsg type. The receiver id and the date text are
					// parsed as numbers, so a non-numeric value throws NumberFormatException.
					RptChatMsg message = new RptChatMsg();
					message.setSndCID(fromId);
					message.setRcvCID(Integer.valueOf(toId));
					message.setType(type);
					message.setSndTime(Long.valueOf(dateStr));

					// 类型1和2取url，0取文本，3取位置
					if (type == 2
							|| type == 1) {
						message.setMsgCnt(url);
					} else if ((type == 0)) {
						message.setMsgCnt(content);
					} else if ((type == 3)) {
						message.setMsgCnt(location);
					}
					list.add(message);

				} while (cursor.moveToPrevious());

			}
		}
		if (cursor != null)
			cursor.close();

		return list;
	}



	/***
	 * 读取指定时间那条消息之前的20条聊天记录
	 *
	 * @param context
	 * @param chatType
	 * @param cid
	 * @param date
	 * @param groupFlag
	 * @return
	 */
	public static ArrayList loadMessagesBefore(ChanceBaseActivity context,
			int chatType, int cid, String date, int groupFlag) {
		int minid = 0;

		// The first query locates the anchor row by its exact date value. The date is inserted
		// unquoted, so it has to be numeric text.
		String where = "field0=" + chatType + " and "
						+ "field2=" + cid + " and "
						+ "field4=" + date + " and "
						+ "field16=" + groupFlag;

		String columns[] = { "field1" };
		Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri12,
				columns,
				where,
				null,
				"field1" + " desc ");
		// With descending order, the last row holds the smallest field1 among the matches. If
		// nothing matches, minid stays 0 and the second query asks for field1 < 0.
		if (cursor.moveToLast()) {
			minid = cursor.getInt(cursor
					.getColumnIndex("field1"));
		}

		if (cursor != null)
			cursor.close();

		ArrayList list = new ArrayList();

		where = "field0=" + chatType + " and "
						+ "field2=" + cid + " and "
						+ "field16=" + groupFlag + " and "
						+ "field1" + "<" + minid;
		String columns1[] = { "field3",
				"field9", "field5",
				"field10", "field4",
				"field6", "field7",
				"field17", "field11",
				"field15", "field12",
				"field13", "field14",
				"field16", "field18" };

		Cursor c = context.getContentResolver().query(DiaryCommentUris.uri12,
				columns1,
				where,
				null,
				"field1"+" desc  limit 20");
		// Unlike loadMessages, the column indices are looked up again on every row.
		if (c.moveToLast()) {
			do {
				String content = c.getString(c
						.getColumnIndex("field3"));
				String path = c.getString(c
						.getColumnIndex("field9"));
				int type = c
						.getInt(c.getColumnIndex("field5"));
				String url = c.getString(c
						.getColumnIndex("field10"));
				String dateStr = c.getString(c
						.getColumnIndex("field4"));
				int fromId = c.getInt(c
						.getColumnIndex("field6"));
				String toId = c.getString(c
						.getColumnIndex("field7"));
				int other = c.getInt(c
						.getColumnIndex("field17"));
				int isRead = c.getInt(c
						.getColumnIndex("field11"));
				int sendStatus = c.getInt(c
						.getColumnIndex("field15"));
				int audioLen = c.getInt(c
						.getColumnIndex("field12"));
				String mapUrl = c.getString(c
						.getColumnIndex("field13"));
				String location = c.getString(c
						.getColumnIndex("field14"));
				int groupFlagId = c.getInt(c
						.getColumnIndex("field16"));

				MessageEntity message = new MessageEntity();
				message.setChatID(cid);
				message.setText(content);
				message.setPath(path);
				message.setType(type);
				message.setUrl(url);
				message.setDate(dateStr);
				message.setFromID(fromId);
				message.setToID(toId);
				message.setIsRead(isRead);
				message.setSendFlag(sendStatus);
				message.setAudio_timelen(audioLen);
				message.setMapUrl(mapUrl);
				message.setLocation(location);
				message.setGroupFlag(groupFlagId);
				message.setOtherID(other);
				message.setMsgID(c.getLong(c
						.getColumnIndex("field18")));
				list.add(message);

			} while (c.moveToPrevious());
		}

		if (c != null)
			c.close();
		return list;
	}



	public static void markMessagesRead(Context context, int chatType,
			int cid, int groupFlag) {

		// Sets every unread row (field11 = 0) of one chat to 1; saveMessage stores its isRead
		// argument in the same column.
		String where = "field0=" + chatType + " and "
						+ "field2=" + cid + " and "
						+ "field11=" + 0 + " and "
						+ "field16=" + groupFlag;

		ContentValues values = new ContentValues();
		values.put("field11", 1);
		context.getContentResolver().update(DiaryCommentUris.uri12,
				values,
				where,
				null);

	}

	/***
	 * 删除会话聊天记录
	 *
	 * @param context
	 * @param chatType
	 * @param cid
	 * @param groupFlag
	 */
	public static void deleteChatMessages(ContextWrapper context,
			int chatType, int cid, int groupFlag) {
		// Both tables are cleared for the chat. In the session table the chat id is field1 and the
		// group flag is field4.
		String where = "field0=" + chatType + " and "
						+ "field2=" + cid + " and "
						+ "field16=" + groupFlag;

		String updateSessionKey = "field0=" + chatType
				+ " and " + "field1=" + cid + " and "
				+ "field4=" + groupFlag;

		context.getContentResolver().delete(DiaryCommentUris.uri12, where, null);
		context.getContentResolver().delete(DiaryCommentUris.uri13, updateSessionKey, null);

	}



	/***
	 * 读取未读消息列表
	 *
	 * @param context
	 * @param chatType
	 * @return
	 */
	public static HashMap countUnreadByChat(Context context,
                                            int chatType) {
		// Maps each chat id to its number of unread rows for the given chat type, counting across
		// all group flags. Rows with field2 values 7, 7 and 9 give {7=2, 9=1}.
		HashMap list = new HashMap();

		String where = "field0=" + chatType + " and "
						+ "field11=" + 0;

		String colums[] = { "field2" };
		Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri12,
				colums, where, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					Integer id = cursor.getInt(cursor
							.getColumnIndex("field2"));

					Integer c = (Integer) list.get(id);
					if (c == null) {
						list.put(id, 1);
					} else {
						list.put(id, c + 1);
					}
				} while (cursor.moveToNext());
			}
		}

		if (cursor != null)
			cursor.close();
		return list;
	}

	/***
	 * 加载未读消息数量
	 *
	 * @param context
	 * @param chatType
	 * @param cid
	 * @return
	 */
	public static int countUnread(Context context, int chatType, int cid,
			int groupFlag) {
		int result = 0;
		String where = "field0=" + chatType + " and "
						+ "field2=" + cid + " and "
						+ "field16=" + groupFlag + " and "
						+ "field11=" + 0;

		// Lets the provider count matching rows, so the cursor holds one row; result stays 0 when
		// the cursor is null.
		String colums[] = { "count(*)" };
		Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri12,

						colums,
						where,
						null,
						null);

		if (cursor != null) {
			cursor.moveToFirst();
			result = cursor.getInt(0);
			cursor.close();
		}
		return result;
	}

	/**
	 * 将发送状态为3的消息重置为1
	 */
	public static boolean resetSendingStatus(ClientService context) {
		// Every row with send flag 3 is set to 1 across all chats; false is returned only if the
		// update throws.
		boolean result = true;
		try {
			ContentValues values = new ContentValues();
			values.put("field15", 1);
			context.getContentResolver().update(DiaryCommentUris.uri12,
					values, "field15" + " = " + 3,
					null);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Row cap used by loadUserMessages.
	 */
	private static final int USER_MESSAGE_NUM = 50;
}
