package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * Reads one person's stored profile row (nickname in field10) by id.
 */
public final class NeighborDb {
    public static Cursor queryByUid(Context context, String uid) {
        return context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1=?", new String[] {uid}, null);
    }
}
