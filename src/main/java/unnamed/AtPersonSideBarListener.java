/*
 * Scrolls the person picker's list when a side-bar letter is touched. It also holds two static
 * helpers that store and read per-owner mode flags in the table behind DiaryCommentUris.uri33.
 * saveMode looks for a row matching the owner and mode ID, then updates it or inserts a new one.
 * loadModes reads every row for an owner into a map from the field2 text to 1 or 0, taken from
 * field4. The helpers share no state with the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;

import com.ralnevio.platform.mode.TmSetMode;
import com.ralnevio.ui.diary.DiaryAtPersonActivity;
import com.ralnevio.ui.views.SideBar;

import java.util.HashMap;

public final class AtPersonSideBarListener implements SideBar.LetterChangeListener
{
    private DiaryAtPersonActivity activity;
    
    public AtPersonSideBarListener(DiaryAtPersonActivity atPersonActivity) { this.activity = atPersonActivity; }
    
    /**
     * Jumps the list to the first contact whose upper-cased sort letter is the touched letter;
     * with no match the list stays where it is.
     */
    public final void onLetterChanged(String letter)
    {
        DiaryAtPersonActivity.PersonAdapter adapter = this.activity.adapter;
        // Only the first character of the letter is used; an empty string throws here.
        char index = letter.charAt(0);
        int count = 0;
        // find the first entry whose sort letter is the touched letter
        while (true)
        {
            // The bound is re-read from the adapter on each pass, and -1 is the not-found marker
            // tested after the loop.
            if (count >= adapter.getCount())
            {
                count = -1;
                break;
            }
            // The letter is compared as given against the upper-cased sort letter, so a lower-case
            // letter never matches.
            if (((UserProfileBean) adapter.contacts.get(count)).second.toUpperCase().charAt(0) == index)
            {
                break;
            }
            count++;
        }
        
        if (count != -1)
        {
            this.activity.listView.setSelection(count);
        }
    }
    
    /**
     * Leaves activity null; the static helpers below do not use it.
     */
    public AtPersonSideBarListener() { }
    
    public static void saveMode(Activity activity, int ownerId, TmSetMode mode)
    {
        // Both IDs are joined straight into the selection, so owner 5 and mode 3 give "field1=5
        // and field2=3".
        String selection = "field1=" + ownerId + " and " + "field2" + "=" + mode.getTmID();
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri33, null, selection, null, null);
        // Any matching row selects the update path, and the cursor is closed before writing.
        boolean r = ((cursor != null) && (cursor.getCount() > 0));
        if (cursor != null)
            cursor.close();
        
        if (r)
        {
            // Same condition as the query with its terms swapped, so the update targets the rows
            // just found.
            String updateStr = "field2" + "=" + mode.getTmID() + " and " + "field1" + "=" + ownerId;
            ContentValues cv = new ContentValues();
            cv.put("field1", Integer.valueOf(ownerId));
            cv.put("field2", Integer.valueOf(mode.getTmID()));
            // In both branches, field4 holds the no-disturb flag and field3 the shield-message
            // flag.
            cv.put("field4", Boolean.valueOf(mode.isNoDisturb()));
            cv.put("field3", Boolean.valueOf(mode.isShieldMsg()));
            activity.getContentResolver().update(DiaryCommentUris.uri33, cv, updateStr, null);
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("field1", Integer.valueOf(ownerId));
            values.put("field2", Integer.valueOf(mode.getTmID()));
            values.put("field4", Boolean.valueOf(mode.isNoDisturb()));
            values.put("field3", Boolean.valueOf(mode.isShieldMsg()));
            activity.getContentResolver().insert(DiaryCommentUris.uri33, values);
        }
    }
    
    public static HashMap loadModes(ContextWrapper context, int ownerId)
    {
        // Keys are field2 read as a string; values are 1 when field4 is 1 and 0 otherwise.
        HashMap<String, Integer> map = new HashMap();
        String selection = "field1=" + ownerId;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri33, null, selection, null, null);
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            // Starts at the first row; each pass reads one row and then advances.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++)
            {
                map.put(cursor.getString(cursor.getColumnIndex("field2")), cursor.getInt(cursor.getColumnIndex("field4")) == 1 ? 1 : 0);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        // With no rows or a null cursor, the map comes back empty.
        return map;
    }
}
