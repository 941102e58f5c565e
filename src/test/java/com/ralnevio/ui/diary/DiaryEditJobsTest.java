package com.ralnevio.ui.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.ralnevio.ui.home.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DiaryCommentUris;

/**
 * Writing a text diary in DiaryEditActivity: sent, it is kept in the app's diary table and the
 * app turns to the home tabs; with no text, it is refused and the editor stays.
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
    public void emptyDiaryIsRefused() throws Exception {
        DiaryEditActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_input)).setText("   ");
        screen.findViewById(R.id.option_send).performClick();

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
