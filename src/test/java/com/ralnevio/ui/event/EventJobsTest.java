package com.ralnevio.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SocialTestApp;
import com.ralnevio.ui.home.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Events (issue 8) from the app's start: the user logs in against the backend stand-in, then
 * opens the running event as the more tab's event row does.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    private SocialTestApp app;

    @Before
    public void setUp() throws Exception {
        app = new SocialTestApp();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void eventShowsItsTasks() throws Exception {
        // what the more tab's event row carries: the running event near the user's place
        CLocation here = new CLocation();
        here.setLatitude(39.9);
        here.setLongtitude(116.4);
        ActivityMode event = ChanceApplication.getAccountInfo().getActivityMode(here);
        Bundle extras = new Bundle();
        extras.putParcelable("ActivityMode", event);
        final MainEventActivity screen = Robolectric.buildActivity(MainEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainEventActivity.class).putExtras(extras)).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> !screen.markItems.isEmpty()));
        assertEquals(1, screen.markItems.size());
        assertEquals("Invite", ((ActivityItemMode) screen.markItems.get(0)).getTitle());
    }
}
