package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.mode.MeetMemoryMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of meet memories (table of DiaryCommentUris.uri20): field1 self, field2 serial
 * number, field3 target, field4 meet time, field5 position, field6 place, field7 picture,
 * feild8 flag, field9 relation, field10 notes, field11 read flag.
 */
public final class MarkStatsReporter {

    private MarkStatsReporter() {
    }

    private static ContentValues toValues(MeetMemoryMode mode) {
        ContentValues values = new ContentValues();
        values.put("field1", mode.getSelfCID());
        values.put("field2", mode.getSerNum());
        values.put("field3", mode.getTargetCID());
        values.put("field4", mode.getMeetTime());
        values.put("field5", mode.getLatLng());
        values.put("field6", mode.getAddr());
        values.put("field7", mode.getPicURL());
        values.put("feild8", mode.getFlag());
        values.put("field9", mode.getRelation());
        values.put("field10", mode.getNotes());
        values.put("field11", mode.getReadFlag());
        return values;
    }

    private static MeetMemoryMode fromCursor(Cursor cursor) {
        MeetMemoryMode mode = new MeetMemoryMode();
        mode.setAutoId(cursor.getInt(cursor.getColumnIndex("field0")));
        mode.setSelfCID(cursor.getInt(cursor.getColumnIndex("field1")));
        mode.setSerNum(cursor.getInt(cursor.getColumnIndex("field2")));
        mode.setTargetCID(cursor.getInt(cursor.getColumnIndex("field3")));
        mode.setMeetTime(cursor.getLong(cursor.getColumnIndex("field4")));
        mode.setLatLng(cursor.getString(cursor.getColumnIndex("field5")));
        mode.setAddr(cursor.getString(cursor.getColumnIndex("field6")));
        mode.setPicURL(cursor.getString(cursor.getColumnIndex("field7")));
        mode.setFlag(cursor.getInt(cursor.getColumnIndex("feild8")));
        mode.setRelation(cursor.getInt(cursor.getColumnIndex("field9")));
        mode.setNotes(cursor.getString(cursor.getColumnIndex("field10")));
        mode.setReadFlag(cursor.getInt(cursor.getColumnIndex("field11")));
        return mode;
    }

    /** Stores one meet memory, unread. */
    public static boolean saveMeetMemory(Context context, MeetMemoryMode mode) {
        try {
            mode.setReadFlag(0);
            return context.getContentResolver().insert(DiaryCommentUris.uri20, toValues(mode)) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Stores the memories fetched from the server that are not stored yet (by serial number). */
    public static void cacheMemories(Context context, List<MeetMemoryMode> memories, int selfId) {
        if (memories == null) {
            return;
        }
        for (MeetMemoryMode mode : memories) {
            Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri20, null,
                    "field1=? and field2=?", new String[] { String.valueOf(selfId), String.valueOf(mode.getSerNum()) }, null);
            boolean stored = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (!stored) {
                mode.setSelfCID(selfId);
                context.getContentResolver().insert(DiaryCommentUris.uri20, toValues(mode));
            }
        }
    }

    /** The memories between two users, newest first. */
    public static List<MeetMemoryMode> loadMeetMemories(Context context, int selfId, int targetId) {
        ArrayList<MeetMemoryMode> list = new ArrayList<MeetMemoryMode>();
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri20, null,
                "field1=? and field3=?", new String[] { String.valueOf(selfId), String.valueOf(targetId) }, "field4 desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    private static int count(Context context, String where, String[] args) {
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri20, null, where, args, null);
        if (cursor == null) {
            return 0;
        }
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** Unread memories with one user. */
    public static int countUnread(Context context, int selfId, int targetId) {
        return count(context, "field1=? and field3=? and field11=0",
                new String[] { String.valueOf(selfId), String.valueOf(targetId) });
    }

    /** Unread memories with anyone. */
    public static int getUnreadCount(Context context, int selfId) {
        return count(context, "field1=? and field11=0", new String[] { String.valueOf(selfId) });
    }

    /** Writes an edited memory (notes, picture, serial number, flag) over its stored row. */
    public static boolean submitMemory(Context context, MeetMemoryMode mode) {
        try {
            return context.getContentResolver().update(DiaryCommentUris.uri20, toValues(mode),
                    "field0=?", new String[] { String.valueOf(mode.getAutoId()) }) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A changed mark between two users changes the relation of their stored memories. */
    public static void report(Context context, int selfId, int targetId, int relation) {
        ContentValues values = new ContentValues();
        values.put("field9", relation);
        context.getContentResolver().update(DiaryCommentUris.uri20, values, "field1=? and field3=?",
                new String[] { String.valueOf(selfId), String.valueOf(targetId) });
    }
}
