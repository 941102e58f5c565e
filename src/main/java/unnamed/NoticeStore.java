package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralnevio.ui.message.TeamMsgEntity;

/**
 * The team chat list: one row per topic that a user has messages in, holding the topic's latest
 * message, in the provider's C_TmChatList table: field1 the owning user id, field2 the team id,
 * field3 its name, field4 the topic id, field5 its name, field6 the message time, field7 its text.
 */
public final class NoticeStore {

    public static final Uri CHAT_LIST_URI = Uri.parse("content://com.ralnevio.provider/C_TmChatList");

    private NoticeStore() {
    }

    /** Keeps the message as its topic's latest: updates the topic's row, or adds one. */
    public static void saveNotice(Context context, TeamMsgEntity msg, int userId) {
        ContentValues values = new ContentValues();
        values.put("field1", userId);
        values.put("field2", msg.getTmID());
        values.put("field3", msg.getTName());
        values.put("field4", msg.getTcID());
        values.put("field5", msg.getTcName());
        values.put("field6", Long.parseLong(msg.getDate()));
        values.put("field7", msg.getContent());
        String where = "field1=? and field2=? and field4=?";
        String[] args = new String[] {String.valueOf(userId), String.valueOf(msg.getTmID()),
                String.valueOf(msg.getTcID())};
        Cursor cursor = context.getContentResolver().query(CHAT_LIST_URI, null, where, args, null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        if (exists) {
            context.getContentResolver().update(CHAT_LIST_URI, values, where, args);
        } else {
            context.getContentResolver().insert(CHAT_LIST_URI, values);
        }
    }

    /** After messages of a topic were deleted: its row shows the latest one that is left. */
    public static void updateNotice(Context context, TeamMsgEntity latest, int userId) {
        saveNotice(context, latest, userId);
    }

    public static void refreshNotice(Context context, TeamMsgEntity latest, int userId) {
        saveNotice(context, latest, userId);
    }

    /** Drops a topic from the user's chat list. */
    public static void removeNotice(Context context, int userId, int tmId, int tcId) {
        context.getContentResolver().delete(CHAT_LIST_URI, "field1=? and field2=? and field4=?",
                new String[] {String.valueOf(userId), String.valueOf(tmId), String.valueOf(tcId)});
    }

    /** Drops all of a team's topics from the user's chat list. */
    public static void deleteTeamNotices(Context context, int userId, int tmId) {
        context.getContentResolver().delete(CHAT_LIST_URI, "field1=? and field2=?",
                new String[] {String.valueOf(userId), String.valueOf(tmId)});
    }
}
