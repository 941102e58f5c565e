/*
 * Neighbor rows are written through saveNeighbor. It checks for an existing row with
 * queryNeighbor, then calls insertNeighbor or updateNeighbor. Both write the current time to
 * field6 and 0 to field7, and markAdded later sets field7 to 1 for all of a user's rows still at
 * 0. As an image listener, an instance puts the drawable on the view tagged with its position plus
 * the URL, then refreshes the adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.msg.AddFriendActivity;

/**
 * Static helpers for neighbor rows in DiaryCommentUris.uri11, where field0 is the owning user id and field2 the
 * neighbor CID. An instance also acts as the image callback for one list position.
 */
public final class NeighborDbHelper implements ImageLoader.ImageLoadListener {
    private ChatMessageAdapter adapter;
    private int position;

    NeighborDbHelper(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public NeighborDbHelper() {
    }

    /**
     * Returns false for null input or any exception; otherwise it returns what insert or update
     * returned.
     */
    public static boolean saveNeighbor(Context context, int userId, NeighborInfo neighborInfo) {
        if (neighborInfo == null) {
            return false;
        }
        boolean result;
        try {
            String data = String.valueOf(neighborInfo.getC_Brief_CID());
            Cursor cursor = queryNeighbor(context, userId, data);
            // A null cursor or zero rows means the neighbor is new.
            if (cursor == null || cursor.getCount() <= 0) {
                neighborInfo.getC_Brief_CID();
                result = insertNeighbor(context, userId, neighborInfo);
            } else {
                neighborInfo.getC_Brief_CID();
                result = updateNeighbor(context, userId, neighborInfo);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static Cursor queryNeighbor(Context context, int userId, String neighborId) {
        // neighborId goes into the selection unquoted, so numeric text such as "42" compares with
        // field2 as a number.
        String selection = "field2=" + neighborId + " and field0=" + userId;
        return context.getContentResolver().query(DiaryCommentUris.uri11, null, selection, null, null);
    }

    /**
     * Stores CID, nickname, picture path and sex. It adds the current time in field6, 0 in field7
     * and the owner in field0.
     */
    public static boolean insertNeighbor(Context context, int userId, NeighborInfo neighborInfo) {
        try {
            ContentValues values = new ContentValues();
            values.put("field2", Integer.valueOf(neighborInfo.getC_Brief_CID()));
            values.put("field3", neighborInfo.getC_Brief_NickName());
            values.put("field4", neighborInfo.getC_Brief_Pic_Path());
            values.put("field5", Integer.valueOf(neighborInfo.getC_Brief_Sex()));
            values.put("field6", Long.valueOf(System.currentTimeMillis()));
            values.put("field7", Integer.valueOf(0));
            values.put("field0", Integer.valueOf(userId));
            context.getContentResolver().insert(DiaryCommentUris.uri11, values);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Removes only the one neighbor with this CID under this owner. Returns false if the resolver
     * throws.
     */
    public static boolean deleteNeighbor(Context context, int userId, int cid) {
        String where = "field0=" + userId + " and field2=" + cid;
        try {
            context.getContentResolver().delete(DiaryCommentUris.uri11, where, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes every neighbor row owned by userId.
     */
    public static boolean deleteAllNeighbors(Activity activity, int userId) {
        String where = "field0=" + userId;
        try {
            activity.getContentResolver().delete(DiaryCommentUris.uri11, where, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only field6 and field7 are rewritten; the stored nickname, picture path and sex keep their
     * old values.
     */
    public static boolean updateNeighbor(Context context, int userId, NeighborInfo neighborInfo) {
        String where = "field2=" + neighborInfo.getC_Brief_CID() + " and field0=" + userId;
        try {
            ContentValues values = new ContentValues();
            values.put("field7", Integer.valueOf(0));
            values.put("field6", Long.valueOf(System.currentTimeMillis()));
            context.getContentResolver().update(DiaryCommentUris.uri11, values, where, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean markAdded(AddFriendActivity activity, int userId) {
        // Sets field7 to 1 on every row of the user where it is 0. Rows written by insert or
        // update start at 0.
        String where = "field0=" + userId + " and field7=0";
        try {
            ContentValues values = new ContentValues();
            values.put("field7", Integer.valueOf(1));
            activity.getContentResolver().update(DiaryCommentUris.uri11, values, where, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // The tag joins position and URL, e.g. position 3 and "a.jpg" give "3a.jpg", so the same
        // URL in two rows is told apart.
        ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(this.position + url);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            // Runs only when the tagged view is found.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure the view is left as it is.
     */
    @Override
    public void onImageFailed(String url) {
    }
}
