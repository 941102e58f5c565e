package com.ralnevio.ui.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.ralnevio.platform.mode.EgmInitMode;
import com.ralnevio.platform.mode.EgmMode;
import com.ralnevio.platform.mode.EgmPlayInfo;
import com.ralnevio.platform.mode.EgmPlayer;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.place.PlacesApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.SessionManager;

/**
 * E-game from the app's start: the edit-player screen warns when it is left with no
 * game set up and stays on cancel; with the session's player it lists the player's games and
 * leaves with a result. A news page opens its web address; another scheme is not loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EgameJobsTest {

    private PlacesApp app;

    @Before
    public void setUp() throws Exception {
        app = new PlacesApp();
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().initMode = null; // the session of this test's app only
        app.stop();
    }

    @Test
    public void editPlayerAndNews() throws Exception {
        app.startAsAlice();
        EgameEditPlayerActivity edit = app.open(EgameEditPlayerActivity.class, null);
        shadowOf(edit).clickMenuItem(android.R.id.home); // up
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(edit.isFinishing());

        // the session's player, as the e-game init answer brings it
        EgmMode go = new EgmMode();
        go.setGmName("Go");
        EgmPlayInfo plays = new EgmPlayInfo();
        plays.setEgmMode(go);
        plays.setGid("alice9");
        plays.setAddr("Server 1");
        EgmPlayer player = new EgmPlayer();
        player.setPlayInfos(new ArrayList<EgmPlayInfo>(java.util.Collections.singletonList(plays)));
        EgmInitMode init = new EgmInitMode();
        init.setPlayer(player);
        SessionManager.getInstance().initMode = init;
        EgameEditPlayerActivity again = app.open(EgameEditPlayerActivity.class, null);
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(again).contains("Go")));
        assertTrue(AppRunner.visibleTexts(again).contains("alice9 Server 1"));
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        NewsDetailActivity news = app.open(NewsDetailActivity.class, new Intent().putExtra("url", "http://" + app.backend.address() + "/news/1"));
        assertEquals("http://" + app.backend.address() + "/news/1", shadowOf((WebView) news.findViewById(R.id.new_webview_detail)).getLastLoadedUrl());
        NewsDetailActivity notWeb = app.open(NewsDetailActivity.class, new Intent().putExtra("url", "ftp://" + app.backend.address() + "/news/1"));
        assertNull(shadowOf((WebView) notWeb.findViewById(R.id.new_webview_detail)).getLastLoadedUrl());
    }
}
