/*
 * Exposes the local SQLite tables through one content authority, resolving each URI to a table
 * with a UriMatcher and two static lookup maps. A collection URI (the table name alone) matches a
 * code below 1000 and is handled with the caller's selection. An item URI (the table name plus a
 * numeric segment) matches 1000 plus that code, and its number becomes an equality filter on a
 * per-table column. Every data operation goes through the SocialDatabaseHelper built in onCreate.
 * Writes call notifyChange, and query attaches the URI to its cursor so that observers of these
 * URIs see changes.
 */
package com.ralnevio.platform.common.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.SocialDatabaseHelper;

public class ChanceProvider extends ContentProvider {

	/**
	 * Created in onCreate and shared by every data method; it stays null until the framework calls
	 * onCreate.
	 */
	private SocialDatabaseHelper databaseHelper;
	/**
	 * Filled once in the static block. It returns the registered code for a path, or NO_MATCH (-1)
	 * otherwise, which is why the methods reject any match below 0.
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * Keyed by collection code only, e.g. 6 maps to C_Meet; item handling subtracts 1000 from the
	 * matched code to reach this map.
	 */
	private static HashMap<Integer, String> tableNames;
	/**
	 * Keyed by item code only, e.g. 1007 maps to field2. It gives the column that the numeric URI
	 * segment is compared with, and that column differs from table to table, so each table needs
	 * its own entry.
	 */
	private static HashMap<Integer, String> columnNames;

	/**
	 * Holds the same value as the authority literal repeated in every addURI call and in the URI
	 * constants, so all of them must change together.
	 */
	public static final String AUTHORITY = "com.ralnevio.provider";
	/** The meet records, C_Meet, as the matcher below registers them. */
	public static final Uri CHANCE_MEET_URI = Uri.parse("content://com.ralnevio.provider/C_Meet");
	/** The team authorisation messages, C_TmAuth. */
	public static final Uri TEAM_AUTH_MSG_URI = Uri.parse("content://com.ralnevio.provider/C_TmAuth");
	/** The help requests (邦邦) sent and kept locally, C_Bng_SendMsg. */
	public static final Uri BNG_SEND_MSG_URI = Uri.parse("content://com.ralnevio.provider/C_Bng_SendMsg");
	/** The help-request comment notices, C_BngNoticeMsg. */
	public static final Uri BNG_NOTICE_MSG_URI = Uri.parse("content://com.ralnevio.provider/C_BngNoticeMsg");
	/** The notices of relations, marks and meets (SyncRecord rows), C_Notice. */
	public static final Uri NOTICE_URI = Uri.parse("content://com.ralnevio.provider/C_Notice");
	
	// Codes above 1000 address a single row; its table is registered under (code - 1000).
	static {
		// NO_MATCH is the code reported for the root URI and for any path not added below.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.ralnevio.provider", "C_UserInfo", 1);
		uriMatcher.addURI("com.ralnevio.provider", "C_UserInfo/#", 1001);
		uriMatcher.addURI("com.ralnevio.provider", "C_Friend", 2);
		uriMatcher.addURI("com.ralnevio.provider", "C_Friend/#", 1002);
		uriMatcher.addURI("com.ralnevio.provider", "C_Blacklist", 3);
		uriMatcher.addURI("com.ralnevio.provider", "C_Blacklist/#", 1003);
		uriMatcher.addURI("com.ralnevio.provider", "C_AttLoveMark", 4);
		uriMatcher.addURI("com.ralnevio.provider", "C_AttLoveMark/#", 1004);
		uriMatcher.addURI("com.ralnevio.provider", "C_Visit", 5);
		uriMatcher.addURI("com.ralnevio.provider", "C_Visit/#", 1005);
		uriMatcher.addURI("com.ralnevio.provider", "C_Meet", 6);
		uriMatcher.addURI("com.ralnevio.provider", "C_Meet/#", 1006);
		uriMatcher.addURI("com.ralnevio.provider", "C_User", 7);
		uriMatcher.addURI("com.ralnevio.provider", "C_User/#", 1007);
		uriMatcher.addURI("com.ralnevio.provider", "C_Diary", 8);
		uriMatcher.addURI("com.ralnevio.provider", "C_Diary/#", 1008);
		uriMatcher.addURI("com.ralnevio.provider", "C_DiaryComment", 9);
		uriMatcher.addURI("com.ralnevio.provider", "C_DiaryComment/#", 1009);
		uriMatcher.addURI("com.ralnevio.provider", "C_DiaryPraise", 10);
		uriMatcher.addURI("com.ralnevio.provider", "C_DiaryPraise/#", 1010);
		uriMatcher.addURI("com.ralnevio.provider", "C_ChatMessage", 19);
		uriMatcher.addURI("com.ralnevio.provider", "C_ChatMessage/#", 1019);
		uriMatcher.addURI("com.ralnevio.provider", "C_ChatPerson", 20);
		uriMatcher.addURI("com.ralnevio.provider", "C_ChatPerson/#", 1020);
		uriMatcher.addURI("com.ralnevio.provider", "C_Brief", 11);
		uriMatcher.addURI("com.ralnevio.provider", "C_Brief/#", 1011);
		uriMatcher.addURI("com.ralnevio.provider", "C_History_AddFri", 16);
		uriMatcher.addURI("com.ralnevio.provider", "C_History_AddFri/#", 1016);
		uriMatcher.addURI("com.ralnevio.provider", "C_History_MeetAtten_MeetLove", 17);
		uriMatcher.addURI("com.ralnevio.provider", "C_History_MeetAtten_MeetLove/#", 1017);
		uriMatcher.addURI("com.ralnevio.provider", "C_Lbs_History", 21);
		uriMatcher.addURI("com.ralnevio.provider", "C_Lbs_History/#", 1021);
		uriMatcher.addURI("com.ralnevio.provider", "C_NotPushAndNotRead", 22);
		uriMatcher.addURI("com.ralnevio.provider", "C_NotPushAndNotRead/#", 1022);
		uriMatcher.addURI("com.ralnevio.provider", "C_CID_AvaterURL", 23);
		uriMatcher.addURI("com.ralnevio.provider", "C_CID_AvaterURL/#", 1023);
		uriMatcher.addURI("com.ralnevio.provider", "C_GroupChat", 25);
		uriMatcher.addURI("com.ralnevio.provider", "C_GroupChat/#", 1025);
		uriMatcher.addURI("com.ralnevio.provider", "C_DiaryReplyOrAtNotice", 27);
		uriMatcher.addURI("com.ralnevio.provider", "C_DiaryReplyOrAtNotice/#", 1027);
		uriMatcher.addURI("com.ralnevio.provider", "C_User_NameRemark", 28);
		uriMatcher.addURI("com.ralnevio.provider", "C_User_NameRemark/#", 1028);
		uriMatcher.addURI("com.ralnevio.provider", "C_Sqlite_Attribute", 29);
		uriMatcher.addURI("com.ralnevio.provider", "C_Sqlite_Attribute/#", 1029);
		uriMatcher.addURI("com.ralnevio.provider", "C_Meet_Memory", 32);
		uriMatcher.addURI("com.ralnevio.provider", "C_Meet_Memory/#", 1032);
		uriMatcher.addURI("com.ralnevio.provider", "C_Resend_Diary", 33);
		uriMatcher.addURI("com.ralnevio.provider", "C_Resend_Diary/#", 1033);
		uriMatcher.addURI("com.ralnevio.provider", "C_Notice", 34);
		uriMatcher.addURI("com.ralnevio.provider", "C_Notice/#", 1034);
		uriMatcher.addURI("com.ralnevio.provider", "C_Send_Diary", 36);
		uriMatcher.addURI("com.ralnevio.provider", "C_Send_Diary/#", 1036);
		uriMatcher.addURI("com.ralnevio.provider", "C_Group_Member", 37);
		uriMatcher.addURI("com.ralnevio.provider", "C_Group_Member/#", 1037);
		uriMatcher.addURI("com.ralnevio.provider", "C_MeetMemory_DownHistory", 38);
		uriMatcher.addURI("com.ralnevio.provider", "C_MeetMemory_DownHistory/#", 1038);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmChatMsg", 39);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmChatMsg/#", 1039);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmInfo", 40);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmInfo/#", 1040);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmAuth", 41);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmAuth/#", 1041);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmChatList", 43);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmChatList/#", 1043);
		uriMatcher.addURI("com.ralnevio.provider", "C_Bng_SendMsg", 44);
		uriMatcher.addURI("com.ralnevio.provider", "C_Bng_SendMsg/#", 1044);
		uriMatcher.addURI("com.ralnevio.provider", "C_BngNoticeMsg", 45);
		uriMatcher.addURI("com.ralnevio.provider", "C_BngNoticeMsg/#", 1045);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmCnlCmtNotice", 46);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmCnlCmtNotice/#", 1046);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmMeetNoticeInfo", 47);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmMeetNoticeInfo/#", 1047);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmCnlInfo", 48);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmCnlInfo/#", 1048);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmSetInfo", 49);
		uriMatcher.addURI("com.ralnevio.provider", "C_TmSetInfo/#", 1049);
		
		// Each code registered above needs its entry here: collection codes in tableNames and item
		// codes in columnNames. Otherwise HashMap.get hands null to the SQL calls.
		tableNames = new HashMap<Integer, String>();
		columnNames = new HashMap<Integer, String>();
		
		tableNames.put(1, "C_UserInfo");
		columnNames.put(1001, "field0");
		
		tableNames.put(2, "C_Friend");
		columnNames.put(1002, "field0");
		
		tableNames.put(3, "C_Blacklist");
		columnNames.put(1003, "field0");
		
		tableNames.put(4, "C_AttLoveMark");
		columnNames.put(1004, "field0");
		
		tableNames.put(5, "C_Visit");
		columnNames.put(1005, "field0");
		
		tableNames.put(6, "C_Meet");
		columnNames.put(1006, "field0");
		
		tableNames.put(7, "C_User");
		columnNames.put(1007, "field2");
		
		tableNames.put(8, "C_Diary");
		columnNames.put(1008, "field1");
		
		tableNames.put(9, "C_DiaryComment");
		columnNames.put(1009, "field1");
		
		tableNames.put(10, "C_DiaryPraise");
		columnNames.put(1010, "field0");
		
		tableNames.put(19, "C_ChatMessage");
		columnNames.put(1019, "field1");
		
		tableNames.put(20, "C_ChatPerson");
		columnNames.put(1020, "field1");
		
		tableNames.put(11, "C_Brief");
		columnNames.put(1011, "field0");
		
		tableNames.put(16, "C_History_AddFri");
		columnNames.put(1016, "field1");
		
		tableNames.put(17, "C_History_MeetAtten_MeetLove");
		columnNames.put(1017, "field1");
		
		tableNames.put(21, "C_Lbs_History");
		columnNames.put(1021, "field1");
		
		tableNames.put(22, "C_NotPushAndNotRead");
		columnNames.put(1022, "field1");
		
		tableNames.put(23, "C_CID_AvaterURL");
		columnNames.put(1023, "field0");
		
		tableNames.put(25, "C_GroupChat");
		columnNames.put(1025, "field1");
		
		tableNames.put(27, "C_DiaryReplyOrAtNotice");
		columnNames.put(1027, "field0");
		
		tableNames.put(28, "C_User_NameRemark");
		columnNames.put(1028, "field0");
		
		tableNames.put(29, "C_Sqlite_Attribute");
		columnNames.put(1029, "field0");
		
		tableNames.put(32, "C_Meet_Memory");
		columnNames.put(1032, "field0");
		
		tableNames.put(33, "C_Resend_Diary");
		columnNames.put(1033, "field1");
		
		tableNames.put(34, "C_Notice");
		columnNames.put(1034, "field0");
		
		tableNames.put(36, "C_Send_Diary");
		columnNames.put(1036, "field1");
		
		tableNames.put(37, "C_Group_Member");
		columnNames.put(1037, "field0");
		
		tableNames.put(38, "C_MeetMemory_DownHistory");
		columnNames.put(1038, "field0");
		
		tableNames.put(39, "C_TmChatMsg");
		columnNames.put(1039, "field0");
		
		tableNames.put(40, "C_TmInfo");
		columnNames.put(1040, "field0");
		
		tableNames.put(41, "C_TmAuth");
		columnNames.put(1041, "field0");
		
		tableNames.put(43, "C_TmChatList");
		columnNames.put(1043, "field0");
		
		tableNames.put(44, "C_Bng_SendMsg");
		columnNames.put(1044, "field0");
		
		tableNames.put(45, "C_BngNoticeMsg");
		columnNames.put(1045, "field0");
		
		tableNames.put(46, "C_TmCnlCmtNotice");
		columnNames.put(1046, "field0");
		
		tableNames.put(47, "C_TmMeetNoticeInfo");
		columnNames.put(1047, "field0");
		
		tableNames.put(48, "C_TmCnlInfo");
		columnNames.put(1048, "field0");
		
		tableNames.put(49, "C_TmSetInfo");
		columnNames.put(1049, "field0");
	}
	
	@Override
	public boolean onCreate() {
		
		// Opens the database named chance_data through the helper. The helper's onCreate is then
		// also called directly with the writable database each time the provider starts, whether
		// or not the database already existed.
		databaseHelper = new SocialDatabaseHelper(getContext(), "chance_data");
		databaseHelper.onCreate(databaseHelper.getWritableDatabase());
		// Reports success whenever the helper object was constructed.
		return (databaseHelper == null) ? false : true;
	}

	@Override
	public String getType(Uri uri) {
		int match = -1;
		// Collection codes fall through to the dir MIME type and item codes to the item type, so a
		// new table needs its two codes added to both groups.
		switch (match = uriMatcher.match(uri)) {
		case 1: 
			
		case 2:
			
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			
		case 10:
			
		case 11:
			
		case 16:
		
		case 17:
		
		case 19:
			
		case 20:
		
		case 21:
		
		case 22:
		
		case 23:
		
		case 25:
		
		case 27:
		
		case 28:
			
		case 29:
			
		case 32:
		
		case 33:
		
		case 34:
		
		case 36:
		
		case 37:
		
		case 38:
			
		case 39:
			
		case 40:
			
		case 41:
			
		case 43:
			
		case 44:
			
		case 45:
			
		case 46:
			
		case 47:
			
		case 48:
			
		case 49:
			return "vnd.android.cursor.dir/vnd.com.chance";

		case 1001:
			
		case 1002:
			
		case 1003:
			
		case 1004:
			
		case 1005:
			
		case 1006:
			
		case 1007:
			
		case 1008:
			
		case 1009:
			
		case 1010:
			
		case 1011:
			
		case 1016:
			
		case 1017:
		
		case 1019:
		
		case 1020:
			
		case 1021:
			
		case 1022:
			
		case 1023:
			
		case 1025:
			
		case 1027:
			
		case 1028:
			
		case 1029:
			
		case 1032:
			
		case 1033:
			
		case 1034:
		
		case 1036:
			
		case 1037:
			
		case 1038:
			
		case 1039:
			
		case 1040:
			
		case 1041:
			
		case 1043:
			
		case 1044:
			
		case 1045:
			
		case 1046:
			
		case 1047:
			
		case 1048:
			
		case 1049:
			return "vnd.android.cursor.item/vnd.com.chance";
		}
		// Reached for NO_MATCH and for any code that is not listed in either group.
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = -1;
		// Unknown URIs are rejected before any database is opened.
		if ((match = uriMatcher.match(uri)) < 0) 
			throw new IllegalArgumentException("Unknown URI " + uri);
		
		int ret = 0;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (match) {
		case 1: 
			
		case 2:
			
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			
		case 10:
			
		case 11:
			
		case 16:
		
		case 17:
		
		case 19:
			
		case 20:
		
		case 21:
		
		case 22:
		case 23:
		
		case 25:
		
		case 27:
		
		case 28:
			
		case 29:
			
		case 32:
		
		case 33:
		
		case 34:
		
		case 36:
		
		case 37:
		
		case 38:
			
		case 39:
			
		case 40:
			
		case 41:
			
		case 43:
			
		case 44:
			
		case 45:
			
		case 46:
			
		case 47:
			
		case 48:
			
		case 49:
			// For a collection delete, the caller's selection and arguments pass through
			// unchanged, so a null selection deletes every row of the table.
			ret = db.delete(tableNames.get(match), selection, selectionArgs);
			break;
		case 1001:
			
		case 1002:
			
		case 1003:
			
		case 1004:
			
		case 1005:
			
		case 1006:
			
		case 1007:
			
		case 1008:
			
		case 1009:
			
		case 1010:
			
		case 1011:
			
		case 1016:
			
		case 1017:
		
		case 1019:
		
		case 1020:
			
		case 1021:
				
		case 1022:
			
		case 1023:
			
		case 1025:
			
		case 1027:
			
		case 1028:
			
		case 1029:
			
		case 1032:
			
		case 1033:
			
		case 1034:
		
		case 1036:
			
		case 1037:
			
		case 1038:
			
		case 1039:
			
		case 1040:
			
		case 1041:
			
		case 1043:
			
		case 1044:
			
		case 1045:
			
		case 1046:
			
		case 1047:
			
		case 1048:
			
		case 1049:
		
		// For an item code, the table comes from code minus 1000, e.g. 1006 gives 6, which gives
		// C_Meet.
		String tableName = tableNames.get(match-1000);
		String columnName = columnNames.get(match);
		String columnValue = uri.getPathSegments().get(1);
		// Worked example: C_User/42 with the selection "a=?" becomes "field2=42 AND (a=?)", and
		// with a null or empty selection it is just "field2=42". The parentheses keep an OR in the
		// caller's part from widening the id filter.
		selection = columnName + "=" + columnValue
				+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
		ret = db.delete(tableName, selection, selectionArgs);
		break;
	}
	// Observers of the URI are notified even when no row was deleted and ret is 0.
	getContext().getContentResolver().notifyChange(uri, null);
	return ret;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[ ] values) {
		int match = -1;
		// Item URIs are rejected here as well, so rows are only bulk-inserted into a whole table.
		if ((match = uriMatcher.match(uri)) < 0 || match > 1000) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The table is resolved once, before the loop, from the collection code.
		String tableName = tableNames.get(match);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (match) {
		case 1: 
			
		case 2:
			
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			
		case 10:
			
		case 11:
			
		case 16:
		
		case 17:
		
		case 19:
			
		case 20:
		
		case 21:
		case 22:
		case 23:
		
		case 25:
		
		case 27:
		
		case 28:
			
		case 29:
			
		case 32:
		
		case 33:
		
		case 34:
		
		case 36:
		
		case 37:
		
		case 38:
			
		case 39:
			
		case 40:
			
		case 41:
			
		case 43:
			
		case 44:
			
		case 45:
			
		case 46:
			
		case 47:
			
		case 48:
			
		case 49:
			// Every row of the batch goes into one transaction, so the batch commits as a unit.
			db.beginTransaction();
			try {
				for (int i = 0; i < values.length; i++) {
					// On the first failed insert (insert returns -1), the method returns 0 before
					// setTransactionSuccessful. The finally block's endTransaction then rolls back
					// the rows already inserted in this call, and no notification is sent.
					if (db.insert(tableName, null, values[i]) < 0)
						return 0;
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// One notification per batch, on the collection URI, sent only after the commit.
			getContext().getContentResolver().notifyChange(uri, null);
			// Returns the number of ContentValues supplied, e.g. 3 for a three-element array. An
			// empty array inserts nothing and returns 0.
			return values.length;
	}
	// Reached only for a collection code that is missing from the case list.
	throw new SQLException("Failed to insert row into " + uri);
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = -1;
		// As in bulkInsert, item URIs and unknown URIs are both refused.
		if ((match = uriMatcher.match(uri)) < 0 || match > 1000) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		String tableName = tableNames.get(match);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (match) {
		case 1: 
			
		case 2:
			
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			
		case 10:
			
		case 11:
			
		case 16:
		
		case 17:
		
		case 19:
			
		case 20:
		
		case 21:
		
		case 22:
		
		case 23:
		
		case 25:
		
		case 27:
		
		case 28:
			
		case 29:
			
		case 32:
		
		case 33:
		
		case 34:
		
		case 36:
		
		case 37:
		
		case 38:
			
		case 39:
			
		case 40:
			
		case 41:
			
		case 43:
			
		case 44:
			
		case 45:
			
		case 46:
			
		case 47:
			
		case 48:
			
		case 49:
			
			long rowId;
			// SQLiteDatabase.insert returns -1 on failure. A positive row id is appended to the
			// collection URI, e.g. C_Meet with row 7 gives C_Meet/7, a URI that matches item code
			// 1006.
			if ((rowId = db.insert(tableName, null, values)) > 0) {
				Uri newUri = ContentUris.withAppendedId(uri, rowId);
				// Observers are notified on the new row's URI rather than on the collection URI
				// that was passed in.
				getContext().getContentResolver().notifyChange(newUri, null);
				return newUri;
			}
		}
		// Reached when insert gives a non-positive id, or for a collection code that is missing
		// from the case list.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int match = -1;
		Cursor result = null;
		if ( (match = uriMatcher.match(uri)) < 0)
			throw new IllegalArgumentException("Unknown URI" + uri);
		
		// Queries use the readable database; every other operation here uses the writable one.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		switch (match) {
		case 1: 
			
		case 2:
			
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			
		case 10:
			
		case 11:
			
		case 16:
		
		case 17:
		
		case 19:
			
		case 20:
		
		case 21:
		
		case 22:
		
		case 23:
		
		case 25:
		
		case 27:
		
		case 28:
			
		case 29:
			
		case 32:
		
		case 33:
		
		case 34:
		
		case 36:
		
		case 37:
		
		case 38:
			
		case 39:
			
		case 40:
			
		case 41:
			
		case 43:
			
		case 44:
			
		case 45:
			
		case 46:
			
		case 47:
			
		case 48:
			
		case 49:
			
			// Group-by and having are always null. The caller's projection, selection, arguments
			// and sort order pass through unchanged.
			result = db.query(tableNames.get(match), 
							projection, 
							selection, 
							selectionArgs, null, null, 
							sortOrder);
		break;
		case 1001:
			
		case 1002:
			
		case 1003:
			
		case 1004:
			
		case 1005:
			
		case 1006:
			
		case 1007:
			
		case 1008:
			
		case 1009:
			
		case 1010:
			
		case 1011:
			
		case 1016:
			
		case 1017:
		
		case 1019:
		
		case 1020:
			
		case 1021:
			
		case 1022:
			
		case 1023:
		
		case 1025:
		
		case 1027:
		
		case 1028:
			
		case 1029:
			
		case 1032:
		
		case 1033:
		
		case 1034:
		
		case 1036:
		
		case 1037:
		
		case 1038:
			
		case 1039:
			
		case 1040:
			
		case 1041:
			
		case 1043:
			
		case 1044:
			
		case 1045:
			
		case 1046:
			
		case 1047:
			
		case 1048:
			
		case 1049:
		
		// The same id-to-filter step as in delete: the table comes from code minus 1000 and the
		// column from the item code.
		String tableName = tableNames.get(match-1000);
		String columnName = columnNames.get(match);
		String columnValue = uri.getPathSegments().get(1);
		
		// The id is written into the SQL text itself, so selectionArgs bind only the ? marks in
		// the caller's part, e.g. C_Diary/5 with "a=?" gives "field1=5 AND (a=?)".
		selection = columnName + "=" + columnValue
				+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
		
		result = db.query(tableName, 
						projection, 
						selection, 
						selectionArgs, 
						null, null, sortOrder);
	}
	// result stays null only when no case matched. Otherwise the cursor watches the requested URI,
	// so its observers hear of notifyChange calls for that URI.
	if (result != null)
		result.setNotificationUri(getContext().getContentResolver(), uri);
	return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int match = -1;
		if ((match = uriMatcher.match(uri)) < 0) 
			throw new IllegalArgumentException("Unknown URI " + uri);
		
		int ret = 0;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		switch (match) {
		case 1: 
			
		case 2:
			
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			
		case 10:
			
		case 11:
			
		case 16:
		
		case 17:
		
		case 19:
			
		case 20:
		
		case 21:
		
		case 22:
		
		case 23:
		
		case 25:
		
		case 27:
		
		case 28:
			
		case 29:
			
		case 32:
		
		case 33:
		
		case 34:
		
		case 36:
		
		case 37:
		
		case 38:
			
		case 39:
			
		case 40:
			
		case 41:
			
		case 43:
			
		case 44:
			
		case 45:
			
		case 46:
			
		case 47:
			
		case 48:
			
		case 49:
			// For a collection update, every row matching the caller's selection receives the
			// values, and a null selection updates all rows of the table.
			ret = db.update(tableNames.get(match), values, selection, selectionArgs);
			break;
		case 1001:
			
		case 1002:
			
		case 1003:
			
		case 1004:
			
		case 1005:
			
		case 1006:
			
		case 1007:
			
		case 1008:
			
		case 1009:
			
		case 1010:
			
		case 1011:
			
		case 1016:
			
		case 1017:
		
		case 1019:
		
		case 1020:
			
		case 1021:
			
		case 1022:
			
		case 1023:
		
		case 1025:
		
		case 1027:
		
		case 1028:
			
		case 1029:
			
		case 1032:
		
		case 1033:
		
		case 1034:
		
		case 1036:
		
		case 1037:
		
		case 1038:
			
		case 1039:
			
		case 1040:
			
		case 1041:
			
		case 1043:
			
		case 1044:
			
		case 1045:
			
		case 1046:
			
		case 1047:
			
		case 1048:
			
		case 1049:
		
		// For an item code, the table is found by subtracting 1000 and the column by the item code
		// itself, e.g. 1008 gives C_Diary and field1.
		String tableName = tableNames.get(match-1000);
		String columnName = columnNames.get(match);
		String columnValue = uri.getPathSegments().get(1);
		
		// Built the same way as in delete and query, so C_Diary/5 with an empty selection updates
		// only where field1=5.
		selection = columnName + "=" + columnValue
		+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
		ret = db.update(tableName, values, selection, selectionArgs);
		break;
		}
		// The given URI is notified whatever the count, as in delete, and the number of changed
		// rows is returned.
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}
}
