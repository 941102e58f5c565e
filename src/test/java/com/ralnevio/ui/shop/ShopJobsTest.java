package com.ralnevio.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.place.PlacesApp;
import com.ralnevio.ui.shop.activity.CmdtCmtListActivity;
import com.ralnevio.ui.shop.activity.CommodityDetailActivity;
import com.ralnevio.ui.shop.activity.ShopActivity;
import com.ralnevio.ui.shop.fragment.ShopListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.PlacesHandler;

/**
 * The shop (issue 9) from the app's start: a shop's page lists its commodities from the backend,
 * a commodity opens its details, a comment written there is kept by the backend and listed on
 * the commodity's comment page. A comment without text is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen shows the commodity's comment card without scrolling
public class ShopJobsTest {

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
    public void commodityOfAShopIsCommented() throws Exception {
        app.startAsAlice();
        ShopInfo cafe = PlacesHandler.catalog(app.backend).shop(1);
        Intent extras = new Intent().putExtra("shop", cafe); // as a shop row of the sight page sends it
        ShopActivity shop = app.open(ShopActivity.class, extras);
        assertTrue(PlacesApp.waitFor(() -> AppRunner.visibleTexts(shop).contains("Cheesecake")));

        ShopListFragment list = (ShopListFragment) shop.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        android.view.ViewGroup grid = list.mListview.getPullRootView();
        CmdtInfo latte = (CmdtInfo) ShopListFragment.getCommodityAdapter(list).getItem(0);
        ShopListFragment.getCommodityAdapter(list).getView(0, null, grid).performClick();
        CommodityDetailActivity detail = app.open(CommodityDetailActivity.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(PlacesApp.waitFor(() -> detail.findViewById(R.id.detail_comment_add) != null));

        // a comment without text is refused
        detail.findViewById(R.id.detail_comment_add).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) input.findViewById(R.id.rt_shopCmt)).setRating(4);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlacesApp.idle();
        assertEquals(detail.getString(R.string.tip_comment_empty), PlacesApp.toast());

        detail.findViewById(R.id.detail_comment_add).performClick();
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.tv_shopCmt)).setText("Smooth and hot");
        ((RatingBar) input.findViewById(R.id.rt_shopCmt)).setRating(4);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(PlacesApp.waitFor(() -> AppRunner.visibleTexts(detail).contains("Smooth and hot")));

        CmdtCmtListActivity comments = app.open(CmdtCmtListActivity.class, new Intent().putExtra("info", latte));
        assertTrue(PlacesApp.waitFor(() -> AppRunner.visibleTexts(comments).contains("Smooth and hot")));
    }
}
