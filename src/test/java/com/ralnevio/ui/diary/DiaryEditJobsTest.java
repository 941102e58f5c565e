package com.ralnevio.ui.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DiaryCommentUris;

/**
 * Writing a text diary in DiaryEditActivity: sent, it is kept in the app's diary table and the
 * app turns to the home tabs; with no text, it is refused and the editor stays. The friends to
 * mention (DiaryAtPersonActivity) are reached by their side bar's letters.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryEditJobsTest {

    private static DiaryEditActivity open() throws Exception {
        new AppRunner(); // the manifest's providers
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryEditActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(DiaryEditActivity.class, intent).setup().get();
    }

    @Test
    public void writtenDiaryIsKeptAndTheAppTurnsHome() throws Exception {
        DiaryEditActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_input)).setText("Dinner with friends");
        screen.findViewById(R.id.option_send).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralnevio.ui.home.HomeTabActivity", next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Cursor c = app.getContentResolver().query(DiaryCommentUris.uri22, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Dinner with friends", c.getString(c.getColumnIndexOrThrow("field6")));
        c.close();
    }

    @Test
    public void sideBarLetterJumpsToTheFriendsToMention() throws Exception {
        DiaryEditActivity screen = open();
        // two friends: "amy" sorts under A, "7up" (no letter) under # at the list's end
        String[] names = {"amy", "7up"};
        for (int i = 0; i < names.length; i++) {
            ContentValues friend = new ContentValues();
            friend.put("field1", ChanceApplication.getLoginId());
            friend.put("field2", 200001 + i);
            screen.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Friend"), friend);
            ContentValues brief = new ContentValues();
            brief.put("field1", 200001 + i);
            brief.put("field10", names[i]);
            screen.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Brief"), brief);
        }
        screen.findViewById(R.id.at_person_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DiaryAtPersonActivity at = Robolectric.buildActivity(DiaryAtPersonActivity.class, next).setup().get();
        ListView friends = (ListView) at.findViewById(R.id.lv_user);
        assertTrue(AppRunner.waitFor(10, 0, () -> friends.getAdapter().getCount() == 2));
        // the user touches "#", the side bar's last letter
        View bar = at.findViewById(R.id.sidebar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() - 1, 0));
        assertEquals(1, friends.getSelectedItemPosition());
    }

    @Test
    public void emptyDiaryIsRefused() throws Exception {
        DiaryEditActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_input)).setText("   ");
        screen.findViewById(R.id.option_send).performClick();

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
