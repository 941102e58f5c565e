/*
 * Reads and deletes diary comments through a content provider URI, turning each cursor row into a
 * TmCnlCmtMode with its attached mention data. Columns are addressed by generic fieldN names, so
 * the mapping from columns to model setters lives only in these methods. The instance side just
 * forwards a swipe-to-refresh gesture to the DiaryFragment it was given. Both load methods return
 * at most 20 rows, newest first by field5, and never return null.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.diary.DiaryFragment;

import java.util.ArrayList;

public final class DiaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private DiaryFragment fragment;

    public DiaryRefreshListener(DiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // All refresh work is done by the fragment; this listener keeps no state of its own.
        fragment.startRefresh();
    }

    public DiaryRefreshListener() {}

    /**
     * Deletes the rows matching both the comment owner and this comment's ID: for cmtCid 7 and a
     * comment ID of 42 the clause is "field1=7 and field0=42". Numbers are concatenated straight
     * into the clause, with no selection arguments.
     */
    public static void deleteComment(TmCnlCmtMode mode, int cmtCid, Activity activity) {
        String where = "field1=" + cmtCid + " and field0=" + mode.getCmtID();
        activity.getContentResolver().delete(DiaryCommentUris.uri30, where, null);
    }

    public static ArrayList loadComments(int cmtCid, Activity activity) {
        ArrayList list = new ArrayList();
        String where = "field1=" + cmtCid;
        // The row cap rides inside the sort string, because the provider query has no separate
        // limit parameter; this relies on the provider appending the sort text verbatim to its
        // SQL.
        String sort = "field5 DESC limit 20";
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri30, null, where, null, sort);

        // A null or empty cursor yields an empty list, so callers can always iterate the result.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                TmCnlCmtMode mode = new TmCnlCmtMode();
                mode.setCmtID(cursor.getInt(cursor.getColumnIndex("field0")));
                mode.setCmtCID(cursor.getInt(cursor.getColumnIndex("field2")));
                mode.setCmtCnt(cursor.getString(cursor.getColumnIndex("field4")));
                mode.setCmtName(cursor.getString(cursor.getColumnIndex("field3")));
                // The time column is read as text and parsed, so it must hold a decimal long; a
                // null or non-numeric value throws NumberFormatException.
                mode.setCmtTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("field5"))));
                mode.setTcID(cursor.getInt(cursor.getColumnIndex("field8")));
                mode.setTmID(cursor.getInt(cursor.getColumnIndex("field7")));
                mode.setTmName(cursor.getString(cursor.getColumnIndex("field13")));
                mode.setTcName(cursor.getString(cursor.getColumnIndex("field14")));
                mode.setTcOwnCID(cursor.getInt(cursor.getColumnIndex("field15")));

                String picStr = cursor.getString(cursor.getColumnIndex("field16"));
                // The raw picture column is handed unchanged to LengthPrefixCodec.parseSegments,
                // and whatever list it returns becomes the comment's picture list.
                ArrayList pics = LengthPrefixCodec.parseSegments(picStr);
                mode.setTcPics(pics);

                String atCntColumn = cursor.getString(cursor.getColumnIndex("field11"));
                String atNameColumn = cursor.getString(cursor.getColumnIndex("field10"));
                int atCidColumn = cursor.getInt(cursor.getColumnIndex("field9"));

                // An AtMode is attached to every comment, even one with no mention; only a
                // non-empty field11 value sets the mention flag, and null or "" leaves it at its
                // default.
                AtMode atMode = new AtMode();
                atMode.setAtCID(atCidColumn);
                atMode.setAtName(atNameColumn);
                mode.setAtCnt(atCntColumn);
                mode.setAtPsn(atMode);

                if (atCntColumn != null && !atCntColumn.equals("")) {
                    mode.setAtType(true);
                }

                list.add(mode);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Pages backward, selecting rows of this owner whose field0 is below beforeTime: for cmtCid 7
     * and beforeTime 100 the clause is "field1=7 and field0<100". The row mapping below repeats
     * loadComments column by column, so any change to one must be copied to the other.
     */
    public static ArrayList loadCommentsBefore(int cmtCid, Activity activity, long beforeTime) {
        ArrayList list = new ArrayList();
        String where = "field1=" + cmtCid + " and field0<" + beforeTime;
        String sort = "field5 DESC limit 20";
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri30, null, where, null, sort);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                TmCnlCmtMode mode = new TmCnlCmtMode();
                mode.setCmtID(cursor.getInt(cursor.getColumnIndex("field0")));
                mode.setCmtCID(cursor.getInt(cursor.getColumnIndex("field2")));
                mode.setCmtCnt(cursor.getString(cursor.getColumnIndex("field4")));
                mode.setCmtName(cursor.getString(cursor.getColumnIndex("field3")));
                mode.setCmtTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("field5"))));
                mode.setTcID(cursor.getInt(cursor.getColumnIndex("field8")));
                mode.setTmID(cursor.getInt(cursor.getColumnIndex("field7")));
                mode.setTmName(cursor.getString(cursor.getColumnIndex("field13")));
                mode.setTcName(cursor.getString(cursor.getColumnIndex("field14")));
                mode.setTcOwnCID(cursor.getInt(cursor.getColumnIndex("field15")));

                String picStr = cursor.getString(cursor.getColumnIndex("field16"));
                ArrayList pics = LengthPrefixCodec.parseSegments(picStr);
                mode.setTcPics(pics);

                String atCntColumn = cursor.getString(cursor.getColumnIndex("field11"));
                String atNameColumn = cursor.getString(cursor.getColumnIndex("field10"));
                int atCidColumn = cursor.getInt(cursor.getColumnIndex("field9"));

                AtMode atMode = new AtMode();
                atMode.setAtCID(atCidColumn);
                atMode.setAtName(atNameColumn);
                mode.setAtCnt(atCntColumn);
                mode.setAtPsn(atMode);

                if (atCntColumn != null && !atCntColumn.equals("")) {
                    mode.setAtType(true);
                }

                list.add(mode);
            } while (cursor.moveToNext());
        }

        // The cursor is closed only after every row has been copied into model objects, so the
        // returned list does not depend on it.
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }
}
