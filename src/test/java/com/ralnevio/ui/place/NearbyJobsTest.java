package com.ralnevio.ui.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.PlacesHandler;
import unnamed.NearbyRefreshListener;

/**
 * Nearby from the app's start: the place tab's nearby page sends the device's location
 * and lists the accounts near it; a person's row opens that person's info. Without a location
 * fix the page says so and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    private PlacesApp app;

    @Before
    public void setUp() throws Exception {
        app = new PlacesApp();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void twoAccountsNearEachOtherSeeEachOther() throws Exception {
        PlacesHandler.locate(app.bob, 52.5205, 13.4095, 1); // bob's phone, about 100 m away, reported before
        RuntimeEnvironment.getApplication().getSharedPreferences(String.valueOf(app.alice.uid), Context.MODE_PRIVATE)
                .edit().putInt("lbssex", 0).commit(); // both sexes
        FragmentActivity home = (FragmentActivity) app.startAsAlice();

        // no location fix yet: the page tells so and asks the backend nothing
        home.findViewById(R.id.tab_nearby).performClick();
        assertTrue(AppRunner.waitFor(10, 50, () -> home.getString(R.string.DATA_ERROR).equals(AppRunner.toast())));
        NearbyListviewFragment nearby = nearby(home);
        assertEquals(0, NearbyListviewFragment.getNeighbors(nearby).size());

        PlacesApp.locateDevice(52.52, 13.41);
        new NearbyRefreshListener(nearby).onRefresh();
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(home).contains("bob")));

        // bob's row opens his info
        ListView list = NearbyListviewFragment.getListView(nearby);
        list.getAdapter().getView(0, null, list).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ralnevio.ui.diary.UserInfoActivity", info.getComponent().getClassName());
        android.app.Activity person = app.open(com.ralnevio.ui.diary.UserInfoActivity.class, info); // his page shows him
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(person).contains("bob")));

        // bob, on this device, sees alice where her query put her
        AppRunner.disconnect();
        PlacesApp.login(app.bob, "hunter2");
        NearbyListviewFragment.setSex(nearby, 0);
        new NearbyRefreshListener(nearby).onRefresh();
        assertTrue(AppRunner.waitFor(10, 50, () -> NearbyListviewFragment.getNeighbors(nearby).size() == 1
                && ((NeighborInfo) NearbyListviewFragment.getNeighbors(nearby).get(0)).getC_Brief_CID() == app.alice.uid));
    }

    private static NearbyListviewFragment nearby(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaceFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof NearbyListviewFragment) {
                        return (NearbyListviewFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("no nearby page");
    }
}
