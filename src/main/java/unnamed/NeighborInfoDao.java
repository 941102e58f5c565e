/*
 * Reads and writes neighbor profile rows in the uri10 table, keyed by the CID in field1. Writes go
 * through saveOrUpdateAll, which checks each profile's CID and routes it to updateNeighbor or
 * insertNeighbor. Both writers stamp field19 with the current time, and insertNeighbor uses that
 * stamp to trim the oldest rows once the table reaches its cap. Readers return a single column or
 * a whole NeighborInfo. The login name and Tm IDs pass through LengthPrefixCodec: wrap and
 * wrapSegments when written, unwrap and parseWrapped when read.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class NeighborInfoDao {
    /**
     * Row count at which insertNeighbor starts trimming the table.
     */
    private static int maxRows = 5000;
    /**
     * Number of rows, smallest field19 first, removed by one trim.
     */
    private static int trimBatchSize = 1000;

    /**
     * Upserts each profile in order while holding the class lock, so concurrent calls of this
     * method do not interleave their check-then-write steps. It stops at the first failed write
     * and leaves earlier writes in place. Null input gives false and an empty list gives true.
     */
    public static synchronized boolean saveOrUpdateAll(Context context, ArrayList neighbors) {
        boolean success;
        if (neighbors == null) {
            return false;
        }
        success = true;
        try {
            Iterator entries = neighbors.iterator();
            while (true) {
                if (!entries.hasNext()) {
                    break;
                }
                NeighborInfo entry = (NeighborInfo) entries.next();
                // Existence is decided by CID alone; the cursor serves only for its count.
                Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1=" + String.valueOf(entry.getC_Brief_CID()), null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    entry.getC_Brief_CID();
                    success = updateNeighbor(context, entry);
                } else {
                    entry.getC_Brief_CID();
                    success = insertNeighbor(context, entry);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (!success) {
                    break;
                }
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Builds one IN clause from the CIDs, with the values inserted unquoted: ["7", "12"] gives
     * field1 in (7,12);. LocalDataSync always passes a list that holds at least the user's own
     * CID. Returns true whenever delete does not throw, however many rows it removed.
     */
    public static boolean deleteByCids(Context context, ArrayList cids) {
        String where = "field1 in (";
        for (int i = 0; i < cids.size(); i++) {
            if (i == cids.size() - 1) {
                where = where + ((String) cids.get(i)) + ");";
            } else {
                where = where + ((String) cids.get(i)) + ",";
            }
        }
        try {
            context.getContentResolver().delete(DiaryCommentUris.uri10, where, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when at least one row has the given CID; the cursor is closed on both paths.
     */
    public static boolean exists(Context context, String cid) {
        boolean exist = false;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1=" + cid, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            exist = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return exist;
    }

    /**
     * Builds a NeighborInfo from the first matching row, or returns null when none matches. The
     * login name and Tm ID columns go through LengthPrefixCodec.unwrap and parseWrapped, which
     * pair with the wrap and wrapSegments calls in the writers. Field19, the write time, is not
     * read back.
     */
    public static NeighborInfo queryByCid(Context context, String cid) {
        NeighborInfo neighbor = null;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1=" + cid, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            neighbor = new NeighborInfo();
            neighbor.setC_Brief_Attention_Num(cursor.getInt(cursor.getColumnIndexOrThrow("field2")));
            neighbor.setC_Brief_CID(cursor.getInt(cursor.getColumnIndex("field1")));
            neighbor.setC_Brief_Love_Num(cursor.getInt(cursor.getColumnIndex("field3")));
            neighbor.setC_Brief_Status(cursor.getString(cursor.getColumnIndex("field9")));
            neighbor.setC_Brief_NickName(cursor.getString(cursor.getColumnIndex("field10")));
            neighbor.setC_Brief_Visit_Num(cursor.getInt(cursor.getColumnIndex("field4")));
            neighbor.setC_Brief_Pic_Path(cursor.getString(cursor.getColumnIndex("field6")));
            neighbor.setC_Brief_WifiDirectMac(cursor.getString(cursor.getColumnIndex("field8")));
            neighbor.setC_Brief_BluetoothMac(cursor.getString(cursor.getColumnIndex("field7")));
            neighbor.setC_Brief_Sex(cursor.getInt(cursor.getColumnIndex("field5")));
            neighbor.setC_Brief_MeetOrDistance(cursor.getInt(cursor.getColumnIndex("field11")));
            neighbor.setC_Brief_LoginName(LengthPrefixCodec.unwrap(cursor.getString(cursor.getColumnIndex("field16"))));
            neighbor.setC_Brief_Set_shareMapAddr(cursor.getInt(cursor.getColumnIndex("field17")));
            neighbor.setC_Brief_Birthday(cursor.getLong(cursor.getColumnIndex("field18")));
            neighbor.setTmIDs(LengthPrefixCodec.parseWrapped(cursor.getString(cursor.getColumnIndex("field20"))));
            neighbor.setPhNum(cursor.getString(cursor.getColumnIndex("field21")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return neighbor;
    }

    /**
     * Inserts one profile, trimming the table first when it is full. Success means the provider
     * returned a URI with a non-empty last segment; a null URI throws inside the try and also
     * gives false.
     */
    private static boolean insertNeighbor(Context context, NeighborInfo neighbor) {
        int rowCount = 0;
        boolean success;
        try {
            // Only field0 is projected because only the row count is needed.
            Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri10, new String[]{"field0"}, null, null, null);
            if (cursor != null) {
                rowCount = cursor.getCount();
                cursor.close();
            }
            // trim the oldest rows once the table is full
            if (rowCount >= maxRows) {
                // With 5000 rows this removes the 1000 rows with the smallest field19, so after
                // the insert the table holds 4001.
                context.getContentResolver().delete(DiaryCommentUris.uri10, "field0 in (select field0 from C_Brief order by field19 asc limit " + trimBatchSize + ")", null);
            }
            ContentValues values = new ContentValues();
            values.put("field1", neighbor.getC_Brief_CID());
            values.put("field2", Integer.valueOf(neighbor.getC_Brief_Attention_Num()));
            values.put("field8", neighbor.getC_Brief_WifiDirectMac());
            values.put("field7", neighbor.getC_Brief_BluetoothMac());
            values.put("field11", Integer.valueOf(neighbor.getC_Brief_MeetOrDistance()));
            values.put("field3", Integer.valueOf(neighbor.getC_Brief_Love_Num()));
            values.put("field9", neighbor.getC_Brief_Status());
            values.put("field10", neighbor.getC_Brief_NickName());
            values.put("field6", neighbor.getC_Brief_Pic_Path());
            values.put("field5", Integer.valueOf(neighbor.getC_Brief_Sex()));
            values.put("field18", Long.valueOf(neighbor.getC_Brief_Birthday()));
            values.put("field4", Integer.valueOf(neighbor.getC_Brief_Visit_Num()));
            values.put("field16", LengthPrefixCodec.wrap(neighbor.getC_Brief_LoginName()));
            values.put("field17", Integer.valueOf(neighbor.getC_Brief_Set_shareMapAddr()));
            // This write time is what the trim ordering sorts on.
            values.put("field19", Long.valueOf(System.currentTimeMillis()));
            values.put("field20", LengthPrefixCodec.wrapSegments((ArrayList) neighbor.getTmIDs()));
            values.put("field21", neighbor.getPhNum());
            Uri insertUri = context.getContentResolver().insert(DiaryCommentUris.uri10, values);
            if (TextUtils.isEmpty(insertUri.getLastPathSegment())) {
                success = false;
            } else {
                success = true;
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Rewrites every stored column except the CID key for rows matching the profile's CID and
     * refreshes field19. Returns true unless an exception occurs, even when no row matched.
     */
    public static boolean updateNeighbor(Context context, NeighborInfo neighbor) {
        boolean success = true;
        try {
            ContentValues values = new ContentValues();
            values.put("field2", Integer.valueOf(neighbor.getC_Brief_Attention_Num()));
            values.put("field8", neighbor.getC_Brief_WifiDirectMac());
            values.put("field7", neighbor.getC_Brief_BluetoothMac());
            values.put("field11", Integer.valueOf(neighbor.getC_Brief_MeetOrDistance()));
            values.put("field3", Integer.valueOf(neighbor.getC_Brief_Love_Num()));
            values.put("field9", neighbor.getC_Brief_Status());
            values.put("field10", neighbor.getC_Brief_NickName());
            values.put("field6", neighbor.getC_Brief_Pic_Path());
            values.put("field5", Integer.valueOf(neighbor.getC_Brief_Sex()));
            values.put("field18", Long.valueOf(neighbor.getC_Brief_Birthday()));
            values.put("field4", Integer.valueOf(neighbor.getC_Brief_Visit_Num()));
            values.put("field16", LengthPrefixCodec.wrap(neighbor.getC_Brief_LoginName()));
            values.put("field17", Integer.valueOf(neighbor.getC_Brief_Set_shareMapAddr()));
            values.put("field19", Long.valueOf(System.currentTimeMillis()));
            values.put("field20", LengthPrefixCodec.wrapSegments((ArrayList) neighbor.getTmIDs()));
            values.put("field21", neighbor.getPhNum());
            context.getContentResolver().update(DiaryCommentUris.uri10, values, "field1=" + neighbor.getC_Brief_CID(), null);
            return success;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Falls back to the CID as text when no row exists.
     */
    public static String getNickName(Context context, int cid) {
        String nickname = String.valueOf(cid);
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1 = " + cid, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            nickname = cursor.getString(cursor.getColumnIndex("field10"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return nickname;
    }

    /**
     * Returns an empty string when no row exists.
     */
    public static String getPicPath(Context activity, int cid) {
        String picPath = "";
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri10, null, "field1 = " + cid, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            picPath = cursor.getString(cursor.getColumnIndex("field6"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return picPath;
    }

    /**
     * Returns -1 when no row matches or the query throws; otherwise returns the stored field17
     * value.
     */
    public static int getShareMapFlag(Context context, String cid) {
        int share = -1;
        try {
            Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1=" + cid, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                share = cursor.getInt(cursor.getColumnIndex("field17"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return share;
    }
}
