/*
 * Reads and writes per-user rows in the content provider table at DiaryCommentUris.uri06, matched
 * on field6 holding the user id, and maps them to UserMode. queryUser is the shared reader that
 * loadTag builds on. saveUser inserts or updates, and the two update helpers patch single columns
 * and report success only when exactly one row changed. Instances separately serve as a
 * DrawableLoader callback that puts loaded images into the group list by tag.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.groupchat.MyGroupChatActivity;
import com.ralnevio.ui.more.UpdatePwdActivity;

public final class UserDao implements DrawableLoader.DrawableCallback {
    private MyGroupChatActivity.GroupListAdapter callbackTarget;

    public UserDao(MyGroupChatActivity.GroupListAdapter groupListAdapter) {
        this.callbackTarget = groupListAdapter;
    }

    @Override
    public final void onLoaded(int drawableKey, Drawable drawable) {
        // findViewWithTag compares with equals, so only a view tagged with an Integer equal to
        // drawableKey matches. A missing view or a null drawable leaves the list unchanged.
        ImageView imageView = (ImageView) MyGroupChatActivity.GroupListAdapter.getListView(this.callbackTarget)
                .findViewWithTag(drawableKey);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public UserDao() {}

    /**
     * Reads only the first row where field6 equals ln. The id comes from ln; field2 maps to
     * BlueMac, field7 to the login token, field3 to the password and field1 to WifiMac. A null or
     * empty cursor returns null.
     */
    public static UserMode queryUser(Context dc, int ln) {
        UserMode usermode = null;
        String selection = "field6=" + ln;
        Cursor cursor = dc.getContentResolver().query(DiaryCommentUris.uri06, null, selection, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            usermode = new UserMode();
            cursor.moveToFirst();
            usermode.setC_UserInfo_ID(ln);
            usermode.setC_User_BlueMac(cursor.getString(cursor.getColumnIndex("field2")));
            usermode.setC_User_LoginToken(cursor.getString(cursor.getColumnIndex("field7")));
            usermode.setC_User_Pwd(cursor.getString(cursor.getColumnIndex("field3")));
            usermode.setC_User_WifiMac(cursor.getString(cursor.getColumnIndex("field1")));
        }

        if (cursor != null) {
            cursor.close();
        }

        return usermode;
    }

    /**
     * The logged-in user's id (index) and login token (label), for the picture server's id-token
     * request of user type usrType (2: a Chance account, the type the uploads name). Null when no
     * user row is saved for the logged-in id.
     */
    public static ImageTagHolder loadTag(Context dc, int usrType) {
        UserMode user = queryUser(dc, ChanceApplication.getLoginId());
        if (user == null) {
            return null;
        }
        ImageTagHolder tag = new ImageTagHolder();
        tag.setIndex(user.getC_UserInfo_ID());
        tag.setLabel(user.getC_User_LoginToken());
        return tag;
    }

    /**
     * For an existing row, only field2, field3 and field1 are updated, so field6 and the field7
     * token are kept. With no row, a new one is inserted with field6 set to the id. Any exception
     * is printed and swallowed, so callers get no failure signal.
     */
    public static void saveUser(Context dc, UserMode users) {
        try {
            users.getC_UserInfo_ID();
            String selection = "field6=" + users.getC_UserInfo_ID();
            ContentValues cv = new ContentValues();
            Cursor cr = dc.getContentResolver().query(DiaryCommentUris.uri06, null, selection, null, null);
            if (cr != null && cr.getCount() > 0) {
                cv.put("field2", users.getC_User_BlueMac());
                cv.put("field3", users.getC_User_Pwd());
                cv.put("field1", users.getC_User_WifiMac());
                dc.getContentResolver().update(DiaryCommentUris.uri06, cv, selection, null);
            } else {
                cv.put("field6", Integer.valueOf(users.getC_UserInfo_ID()));
                cv.put("field2", users.getC_User_BlueMac());
                cv.put("field3", users.getC_User_Pwd());
                cv.put("field1", users.getC_User_WifiMac());
                dc.getContentResolver().insert(DiaryCommentUris.uri06, cv);
            }

            if (cr != null) {
                cr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns whether any uri06 row for ln was deleted. Only then, and only with isHard, are uri19
     * rows whose field0 is ln also deleted, and that second count is ignored.
     */
    public static boolean deleteUser(Context dc, int ln, boolean isHard) {
        boolean result = dc.getContentResolver().delete(DiaryCommentUris.uri06, "field6=?",
                new String[]{String.valueOf(ln)}) > 0;
        if (result && isHard) {
            dc.getContentResolver().delete(DiaryCommentUris.uri19, "field0=?",
                    new String[]{String.valueOf(ln)});
        }

        return result;
    }

    public static boolean updateWifiMac(Context dc, int ln, String wifi) {
        boolean result = true;
        String selection = "field6=" + ln;
        ContentValues values = new ContentValues();
        values.put("field1", wifi);

        try {
            // Zero rows or more than one both count as failure, as does any exception.
            if (dc.getContentResolver().update(DiaryCommentUris.uri06, values, selection, null) != 1) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static boolean updatePassword(UpdatePwdActivity dc, int ln, String newPwd) {
        boolean result = true;
        String selection = "field6=" + ln;
        ContentValues values = new ContentValues();
        values.put("field3", newPwd);
        // field7 is cleared along with the password change, so a later queryUser returns an empty
        // login token and loadTag an empty label.
        values.put("field7", "");

        try {
            if (dc.getContentResolver().update(DiaryCommentUris.uri06, values, selection, null) != 1) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
