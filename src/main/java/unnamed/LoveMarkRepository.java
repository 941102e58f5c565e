/*
 * Reads and writes love-mark rows in the content provider at DiaryCommentUris.uri03, where
 * addLoveMark stores self id in field1, target id in field2, time in field3, gps in field4 and a
 * flag in field5. All helpers are static and build selections by concatenating int ids, binding
 * only the gps string as an argument. The same class also serves as a pull-to-refresh listener
 * that asks a MyBngFragment to reload.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.ralnevio.platform.mode.AttLoveMarkMode;
import com.ralnevio.ui.bangbang.MyBngFragment;
import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.ArrayList;

public final class LoveMarkRepository implements SwipeRefreshLayout.OnRefreshListener {
    private MyBngFragment fragment;

    public LoveMarkRepository(MyBngFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshData();
    }
    
    public LoveMarkRepository() {}

	/**
	 * Returns the provider's cursor, which may be null; the caller owns it and must close it.
	 */
	public static Cursor queryLoveMark(Context context, int iSelfCID, int iFriendCID) {
        String selection = "field1" + "=" + iSelfCID + " and field2" + "=" + iFriendCID;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri03, null, selection, null, null);
        return cursor;
    }

    /**
     * Collects field2 of each row for selfId whose field5 is 1 or 2, keeping duplicates. Example:
     * rows (flag 1, target 5), (flag 3, target 6), (flag 2, target 5) give [5, 5]. Returns an
     * empty list when there is no cursor, and always closes the cursor it got.
     */
    public static ArrayList queryMarkedIds(Activity activity, int selfId) {
        ArrayList targetIds = new ArrayList();
        String selection = "field1" + "=" + selfId;
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri03, null, selection, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while(true) {
                if(cursor.moveToNext()) {
                    int flag = cursor.getInt(cursor.getColumnIndex("field5"));
                    if(flag != 1 && flag != 2) {
                        continue;
                    }

                    int targetCID = cursor.getInt(cursor.getColumnIndex("field2"));
                    targetIds.add(Integer.valueOf(targetCID));
                    continue;
                }
                break;
            }
        }

        if(cursor != null) {
            cursor.close();
        }

        return targetIds;
    }
    
    /**
     * synchronized makes the check-then-insert atomic against other callers in this process, so
     * two calls don't both insert the same pair. An existing row for the pair returns true without
     * writing.
     */
    public static synchronized boolean addLoveMark(UserInfoActivity activity, AttLoveMarkMode mode) {
        Cursor cursor = null;

        boolean success;
        try {
            success = true;
            cursor = queryLoveMark(activity, mode.getSelfCID(), mode.getTargetCID());
            if (cursor != null && cursor.getCount() > 0) {
                // already marked
            } else {
                ContentValues cv = new ContentValues();
                cv.put("field2", Integer.valueOf(mode.getTargetCID()));
                cv.put("field3", Long.valueOf(System.currentTimeMillis()));
                cv.put("field4", mode.getGps());
                cv.put("field5", Integer.valueOf(mode.getFlag()));
                cv.put("field1", Integer.valueOf(mode.getSelfCID()));
                Uri insertedUri = activity.getContentResolver().insert(DiaryCommentUris.uri03, cv);
                // A null insert result throws here, and the catch turns that into false, as it
                // does for an empty last path segment.
                if (TextUtils.isEmpty(insertedUri.getLastPathSegment())) {
                    success = false;
                } else {
                    mode.getTargetCID();
                    mode.getFlag();
                }
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on both the success and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return success;
    }

    /**
     * Deletes every row whose field1 is userId. The result is false only when delete throws; zero
     * rows deleted still counts as success.
     */
    public static boolean deleteByUser(Context context, int userId) {
        boolean success = true;
        String selection = "field1" + "=" + userId;

        try {
            context.getContentResolver().delete(DiaryCommentUris.uri03, selection, null);
        } catch (Exception e) {
            success = false;
        }

        return success;
    }
    
    /**
     * Deletes the row or rows for this self and target pair, returning false only if the provider
     * throws.
     */
    public static boolean deleteLoveMark(Context context, int selfId, int targetId) {
        String sWhere = "field1" + "=" + selfId + " and " + "field2" + "=" + targetId;
        boolean result = true;

        try {
            context.getContentResolver().delete(DiaryCommentUris.uri03, sWhere, null);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * The gps argument fills the single ? placeholder, matched against field2; flag and userId are
     * concatenated into the selection for field5 and field1.
     */
    public static boolean deleteByGpsAndFlag(Context context, int userId, String gps, int flag) {
        String sWhere = "field2" + "=?" + " and " + "field5" + "=" + flag + " and " + "field1" + "=" + userId;
        boolean result = true;
        
        try {
            context.getContentResolver().delete(DiaryCommentUris.uri03, sWhere, new String[]{gps});
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
}
