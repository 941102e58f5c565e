package com.ralnevio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ralnevio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (issue 2): from LaunchActivity, a new install reaches the guide, and a saved
 * user reaches the home tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void newInstallReachesTheGuide() throws Exception {
        Activity screen = new AppRunner().start();

        assertEquals("com.ralnevio.ui.home.GuideActivity", screen.getClass().getName());
        assertNotNull(screen.findViewById(R.id.pager));
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.guide_register_text)));
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.app_guide_title_1)));
    }

    @Test
    public void savedUserReachesTheHomeTabs() throws Exception {
        AppRunner runner = new AppRunner();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
                .putInt("loginID", 1024).commit();
        ContentValues user = new ContentValues();
        user.put("field6", 1024);
        user.put("field3", "saved-password");
        user.put("field1", "02:00:00:00:00:00");
        Uri users = (Uri) Class.forName("unnamed.DiaryCommentUris").getField("uri06").get(null);
        app.getContentResolver().insert(users, user);

        Activity screen = runner.start();

        assertEquals("com.ralnevio.ui.home.HomeTabActivity", screen.getClass().getName());
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.home_tab_msg)));
    }
}
