/*
 * Combines two roles: an instance turns fling deltas into absolute targets for a DraggableView,
 * while static methods read and write the friend table behind a content provider URI, keyed by the
 * user's own CID and the friend's CID. loadNeighbors instead opens the database directly and joins
 * the friend and brief tables. No state is shared between the two roles.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.ralnevio.platform.mode.FriendMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.BaseActivity;

import java.util.ArrayList;

public final class FriendStore implements OnFlingListener {
    private DraggableView touchTarget;

    FriendStore(DraggableView draggableView) {
        this.touchTarget = draggableView;
    }

    @Override
    public final void onFling(float dx, float dy) {
        // Converts the relative fling into an absolute target: with the view at (10, 20), dx 5 and
        // dy -3 produce onFling(15, 17).
        this.touchTarget.onFling(this.touchTarget.position.x + dx, this.touchTarget.position.y + dy);
    }

    public FriendStore() {}

    /**
     * The class-level lock serialises the check-then-insert across threads in this process, so two
     * concurrent adds of the same pair cannot both miss the lookup and both insert.
     */
    public static synchronized boolean addFriend(Context context, FriendMode friendMode) {
        boolean result = false;
        Cursor cursor = null;

        try {
            int friendCid = friendMode.getC_Friend_FriendCID();
            int selfCid = friendMode.getC_Friend_SelfCID();

            cursor = queryFriend(context, selfCid, friendCid);

            // an existing row counts as success
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            } else {
                ContentValues values = new ContentValues();
                values.put("field1", Integer.valueOf(friendMode.getC_Friend_SelfCID()));
                values.put("field3", Long.valueOf(friendMode.getC_Friend_AddTime()));
                values.put("field4", friendMode.getC_Friend_Gps());
                values.put("field2", Integer.valueOf(friendMode.getC_Friend_FriendCID()));

                // Success is judged by a non-empty last segment of the returned URI; a null URI
                // throws here, the catch turns it into false, and the finally block still closes
                // the lookup cursor.
                Uri insertUri = context.getContentResolver().insert(DiaryCommentUris.uri01, values);
                String segment = insertUri.getLastPathSegment();
                result = !TextUtils.isEmpty(segment);
            }
        } catch (Exception e) {
            e.getMessage();
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * The caller owns the returned cursor and must close it; it may be null if the provider
     * returns none.
     */
    public static Cursor queryFriend(Context context, int selfCid, int friendCid) {
        String where = "field1=" + selfCid + " and field2=" + friendCid;
        return context.getContentResolver().query(DiaryCommentUris.uri01, null, where, null, null);
    }

    /**
     * Returns true whenever delete does not throw, even if no row matched, so a true result does
     * not prove a friend was removed.
     */
    public static boolean removeFriend(Context context, int selfCid, int friendCid) {
        boolean result = true;
        String where = "field1=" + selfCid + " and field2=" + friendCid;

        try {
            context.getContentResolver().delete(DiaryCommentUris.uri01, where, null);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    public static boolean removeAllFriends(Context context, int selfCid) {
        boolean result = true;
        String where = "field1=" + selfCid;

        try {
            context.getContentResolver().delete(DiaryCommentUris.uri01, where, null);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Opens a fresh helper on the named database for each call and closes the database before
     * returning. The nickname and CID are read by column positions 27 and 18 of "select *" over
     * the join, so any column added to or reordered in either table shifts these reads.
     */
    public static ArrayList loadNeighbors(BaseActivity context, int selfCid) {
        ArrayList neighbors = new ArrayList();
        SQLiteDatabase db = new SocialDatabaseHelper(context, "chance_data").getReadableDatabase();
        String sql = "select * from C_Friend ,C_Brief where C_Friend.field1=" + selfCid + " and C_Friend.field2 = C_Brief.field1;";

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                NeighborInfo info = new NeighborInfo();
                info.setC_Brief_NickName(cursor.getString(27));
                info.setC_Brief_CID(cursor.getInt(18));
                neighbors.add(info);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return neighbors;
    }
}
