/*
 * Reads and writes per-owner chat summary rows through the content provider at
 * DiaryCommentUris.uri13, where field0 holds the owner, field1 the chat id and field4 the group
 * flag. save inserts or updates one row from a MessageEntity, clearMessages deletes rows and
 * markRead sets a flag column. load turns every row of an owner into SelectableItem entries,
 * taking names from remarks, the group tables, the stored name or getTitle. getTitle maps reserved
 * ids to fixed strings and otherwise looks the id up at uri10. Every method is static and takes
 * its Context per call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.app.Activity;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageStore {
	/**
	 * Set only by the one-argument constructor and left null by the no-argument one. None of the
	 * static methods here read it.
	 */
	public ContentResolver resolver;

	public MessageStore(Context context) {
		resolver = context.getContentResolver();
	}

	public MessageStore() {
	}

	/** Inserts the chat row of this owner, or updates it when it already exists. */
	public static synchronized void save(Context context,
			MessageEntity messageEntity, int field0) {
		// The same owner, chat id and group flag select the row both for the existence check and
		// for the update, so a repeat save for that triple updates the row instead of adding one.
		// For example, owner 7, chat 42 and flag 0 give field0=7 and field1=42 and field4=0.
		String where = "field0=" + field0 + " and field1="
				+ messageEntity.getChatID() + " and field4="
				+ messageEntity.getGroupFlag();
		ContentValues values = new ContentValues();
		values.put("field1", messageEntity.getChatID());
		values.put("field0", field0);
		values.put("field4", messageEntity.getGroupFlag());
		values.put("field6", messageEntity.getChatName());
		values.put("field7", messageEntity.getMsgID());
		values.put("field8", messageEntity.getSendFlag());
		values.put("field9", messageEntity.getIsRead());

		// field2 holds the preview. It is the text itself for types 0 and 4 and a localized label
		// for types 1, 2 and 3. For any other type field2 is left out of the values, so an update
		// keeps the old preview and an insert stores none.
		if (messageEntity.getType() == 0 || messageEntity.getType() == 4) {
			values.put("field2", messageEntity.getText());
		} else if (messageEntity.getType() == 1) {
			values.put("field2", context.getResources().getString(
					R.string.classify_radion));
		} else if (messageEntity.getType() == 2) {
			values.put("field2", context.getResources().getString(
					R.string.classify_video));
		} else if (messageEntity.getType() == 3) {
			values.put("field2", context.getResources().getString(
					R.string.classify_photo));
		}
		values.put("field3", messageEntity.getDate());
		// The query followed by insert or update is serialized by the class-level lock, so two
		// saves in this process cannot both see zero rows and both insert.
		Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri13,
				null, where, null, null);
		// With a null cursor nothing is written.
		if (cursor != null) {
			try {
				if (cursor.getCount() <= 0) {
					context.getContentResolver().insert(DiaryCommentUris.uri13,
							values);
				} else {
					context.getContentResolver().update(DiaryCommentUris.uri13,
							values, where, null);
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/** Deletes this owner's chat rows of the given group flag. */
	public static void clearMessages(Context context, int field0, int groupFlag) {
		// Selection arguments carry both values. Every row matching the owner and this group flag
		// is deleted, and the owner's rows with another flag are kept.
		context.getContentResolver().delete(DiaryCommentUris.uri13, "field0=? and field4=?",
				new String[] { String.valueOf(field0), String.valueOf(groupFlag) });
	}

	/**
	 * Sets field9 to 1 on the owner's row whose chat id is 1008. load later reads field9 back as
	 * that row's index.
	 */
	public static void markRead(ChanceBaseActivity activity, int field0) {
		int field1 = 1008;
		String where = "field0=" + field0 + " and field1=" + field1;
		try {
			ContentValues values = new ContentValues();
			values.put("field9", 1);
			activity.getContentResolver().update(DiaryCommentUris.uri13, values,
					where, null);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Builds one SelectableItem per row of the owner, in cursor order. With a null cursor or no
	 * rows, the returned list is empty, not null.
	 */
	public static ArrayList load(Activity activity, int field0) {

		HashMap<Integer, String> userNameRemarks;
		ArrayList list = new ArrayList();
		String where = "field0=" + field0;
		Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri13,
				null, where, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// Unread counts per chat and the owner's remark names are fetched once before the
				// loop and then looked up per row.
				HashMap<Integer, Integer> unReadMessageMap = MessageDao
						.countUnreadByChat(activity, field0);

				userNameRemarks = UserNameRemarkStore
						.getUserNameRemarks(activity, field0);

				cursor.moveToFirst();
				do {
					int field1 = cursor.getInt(cursor
							.getColumnIndex("field1"));
					String field2 = cursor.getString(cursor
							.getColumnIndex("field2"));
					String field3 = cursor.getString(cursor
							.getColumnIndex("field3"));
					int groupFlag = cursor.getInt(cursor
							.getColumnIndex("field4"));

					SelectableItem selectableItem = new SelectableItem();

					// count carries the chat id, summary the preview from field2, url the stored
					// date from field3, and flags the send flag.
					selectableItem.count = field1;
					selectableItem.summary = field2;

					selectableItem.flags = cursor.getInt(cursor
							.getColumnIndex("field8"));

					// Group rows get level 1 and the group's mute state in checked. The name comes
					// from the group table, falling back to getMemberNames when that name is
					// empty.
					if (groupFlag == 1) {
						selectableItem.level = 1;
						String groupName = GroupDbHelper.getGroupName(activity,
								field0, field1);
						selectableItem.checked = GroupDbHelper.isMuted(
								activity, field0, field1);

						if (TextUtils.isEmpty(groupName)) {
							groupName = getMemberNames(activity, field0, field1);
						}

						selectableItem.title = groupName;

						if (unReadMessageMap.containsKey(field1)) {
							selectableItem.index = unReadMessageMap
									.get(field1);
						}
					} else {
						selectableItem.checked = false;
						selectableItem.level = 0;

						String title = null;
						title = cursor.getString(cursor
								.getColumnIndex("field6"));
						
						// For a single chat the title comes first from the owner's remark, then
						// from the stored chat name, then from getTitle. getTitle falls back to
						// the bare id as text; that value is rejected, so the title is then left
						// unassigned.
						String remark = userNameRemarks
								.get(field1);

						if (!TextUtils.isEmpty(remark))
							selectableItem.title = remark;
						else if (!TextUtils.isEmpty(title))
							selectableItem.title = title;
						else {
							title = getTitle(activity, field1);
							if (!title.equals(String.valueOf(field1)))
								selectableItem.title = title;
						}

						if (unReadMessageMap.containsKey(field1)) {
							selectableItem.index = unReadMessageMap
									.get(field1);
						}
					}

					// For chat id 1008 the index is taken from the row's field9, which markRead
					// sets to 1. This replaces any unread count set above.
					if (field1 == 1008)
						selectableItem.index = cursor.getInt(cursor
								.getColumnIndex("field9"));

					selectableItem.url = field3;
					list.add(selectableItem);
				} while (cursor.moveToNext());

				unReadMessageMap.clear();

				userNameRemarks.clear();

			}
		}
		if (cursor != null)
			cursor.close();
		return list;

	}

	/**
	 * Ids 1000 to 1008, 1010 and 1011 map to fixed strings. Any other id, 1009 included, is looked
	 * up in uri10 by field1, returning field10 of the first match. For example, mid 52 with no
	 * matching row gives "52".
	 */
	public static String getTitle(Context context, int mid) {
		String title = null;
		if (mid == 1000)
			title = context.getResources().getString(
					R.string.message_center_list_friend);
		else if (mid == 1001)
			title = context.getResources().getString(
					R.string.message_center_list_notice);
		else if (mid == 1002)
			title = context.getResources().getString(
					R.string.message_center_list_contacts);
		else if (mid == 1003)
			title = context.getResources().getString(
					R.string.message_center_list_gift);
		else if (mid == 1004)
			title = context.getResources().getString(
					R.string.message_center_list_praise);
		else if (mid == 1005)
			title = context.getResources().getString(
					R.string.message_center_list_records);
		else if (mid == 1006)
			title = context.getResources().getString(
					R.string.message_center_list_contacts);
		else if (mid == 1007)
			title = context.getResources().getString(R.string.message_center_list_editor);
		else if (mid == 1008) {
			context.getResources();
			title = "\u7ec4\u6d88\u606f";
		} else if (mid == 1010) {
			context.getResources();
			title = "\u7ec4\u901a\u77e5";
		} else if (mid == 1011) {
			context.getResources();
			title = "\u7ec4\u76f8\u9047\u901a\u77e5";
		}

		else {
			String where = "field1=" + mid;
			// With a null context nothing is queried and the result stays null.
			if (context != null) {
				Cursor cursor = context.getContentResolver().query(
						DiaryCommentUris.uri10, null, where, null, null);
				// When the cursor is null or empty, the id itself becomes the title.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					int count = cursor.getCount();
					title = cursor.getString(cursor.getColumnIndex("field10"));

				} else {
					title = String.valueOf(mid);
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return title;
	}

	/**
	 * Joins the names of a group's first members: one member gives its name, two give "a,b", three
	 * or more give the first two followed by "..", and none gives null. For example, ids 3, 8 and
	 * 11 become "A,B..". Each name is the owner's remark for that member, else getTitle. Each
	 * segment is parsed with Integer.valueOf.
	 */
	public static String getMemberNames(Context context, int field0, int field1) {
		String memberId = GroupDbHelper.getMemberIds(context, field0, field1);
		String memberNames = null;
		ArrayList<String> memberIds = LengthPrefixCodec.parseSegments(memberId);
		if (memberIds.size() > 2) {
			String remark1 = UserNameRemarkStore.getUserNameRemark(context, field0,
					Integer.valueOf(memberIds.get(0)));

			String remark2 = UserNameRemarkStore.getUserNameRemark(context, field0,
					Integer.valueOf(memberIds.get(1)));

			if (remark1 == null) {
				remark1 = getTitle(context, Integer.valueOf(memberIds.get(0)));
			}

			if (remark2 == null) {
				remark2 = getTitle(context, Integer.valueOf(memberIds.get(1)));
			}

			memberNames = remark1
					+ "," + remark2 + "..";
		} else if (memberIds.size() == 1) {
			String remark = UserNameRemarkStore.getUserNameRemark(context, field0,
					Integer.valueOf(memberIds.get(0)));

			if (remark == null) {
				remark = getTitle(context, Integer.valueOf(memberIds.get(0)));
			}

			memberNames = remark;
		} else if (memberIds.size() == 2) {
			String remark1 = UserNameRemarkStore.getUserNameRemark(context, field0,
					Integer.valueOf(memberIds.get(0)));
			String remark2 = UserNameRemarkStore.getUserNameRemark(context, field0,
					Integer.valueOf(memberIds.get(1)));

			if (remark1 == null) {
				remark1 = getTitle(context, Integer.valueOf(memberIds.get(0)));
			}

			if (remark2 == null) {
				remark2 = getTitle(context, Integer.valueOf(memberIds.get(1)));
			}

			memberNames = remark1
					+ "," + remark2;
		}
		return memberNames;
	}
}
