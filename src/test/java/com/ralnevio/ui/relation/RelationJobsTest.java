package com.ralnevio.ui.relation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SocialTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Relations (issue 8) from the app's start: the user logs in against the backend stand-in, marks
 * another account as a person's page does, and unmarks it again.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationJobsTest {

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
    public void markAndUnmark() throws Exception {
        AtMode at = new AtMode();
        // as the mark button's task does (its local sync, syncMark, is not joined yet)
        assertTrue(ChanceApplication.getAccountInfo().addMark(app.bob.uid, at).isOperSuc());
        assertTrue(((Map<?, ?>) app.alice.data.get("marks")).containsKey(app.bob.uid));
        assertTrue(ChanceApplication.getAccountInfo().removeMark(app.bob.uid, at).isOperSuc());
        assertTrue(((Map<?, ?>) app.alice.data.get("marks")).isEmpty());
    }

    @Test
    public void markingOneselfIsRefused() throws Exception {
        assertFalse(ChanceApplication.getAccountInfo().addMark(app.alice.uid, new AtMode()).isOperSuc());
        assertTrue(((Map<?, ?>) app.alice.data.get("marks")).isEmpty());
    }
}
