package com.ralnevio.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.ralnevio.platform.mode.CmdtInfo;
import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.place.PlacesApp;
import com.ralnevio.ui.shop.activity.CmdtCmtListActivity;
import com.ralnevio.ui.shop.activity.CommodityDetailActivity;
import com.ralnevio.ui.shop.activity.CouponActivity;
import com.ralnevio.ui.shop.activity.FavoriteShopActivity;
import com.ralnevio.ui.shop.activity.ShopInfoActivity;
import com.ralnevio.ui.shop.activity.ShopActivity;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.ralnevio.ui.shop.fragment.ShopListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.PlacesHandler;

/**
 * The shop from the app's start: a shop's page lists its commodities from the backend,
 * a commodity opens its details, a comment written there is kept by the backend and listed on
 * the commodity's comment page. A comment without text is refused. A purchase is the code of
 * the shop's till, scanned from the shop's page; another till's code is refused. A coupon that a
 * shop sends is notified, and used by scanning the shop's code from the coupon page; a scan given up uses nothing; it is
 * deleted from the coupon page, or shared to WeChat, once its confirm dialog is confirmed. A starred
 * shop is listed among the favourites, and the shop page's header opens the shop's info.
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
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(shop).contains("Cheesecake")));

        ShopListFragment list = (ShopListFragment) shop.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        android.view.ViewGroup grid = list.mListview.getPullRootView();
        CmdtInfo latte = (CmdtInfo) ShopListFragment.getCommodityAdapter(list).getItem(0);
        ShopListFragment.getCommodityAdapter(list).getView(0, null, grid).performClick();
        CommodityDetailActivity detail = app.open(CommodityDetailActivity.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(10, 50, () -> detail.findViewById(R.id.detail_comment_add) != null));

        // a comment without text is refused
        detail.findViewById(R.id.detail_comment_add).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) input.findViewById(R.id.rt_shopCmt)).setRating(4);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlacesApp.idle();
        assertEquals(detail.getString(R.string.tip_comment_empty), AppRunner.toast());

        detail.findViewById(R.id.detail_comment_add).performClick();
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.tv_shopCmt)).setText("Smooth and hot");
        ((RatingBar) input.findViewById(R.id.rt_shopCmt)).setRating(4);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(detail).contains("Smooth and hot")));

        CmdtCmtListActivity comments = app.open(CmdtCmtListActivity.class, new Intent().putExtra("info", latte));
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(comments).contains("Smooth and hot")));
    }

    /** The shop's picture fades in over the placeholder that its header shows while it loads. */
    @Test
    public void shopsPictureFadesInOverItsPlaceholder() throws Exception {
        AppRunner.dropPictureClient(); // so it loads from this test's backend
        app.startAsAlice();
        ShopInfo cafe = PlacesHandler.catalog(app.backend).shop(1);
        // the screen opens with a copy that has no decoration, so the header loads once: from the
        // fetched shop info (a second load of the same picture comes from memory and doesn't fade)
        android.os.Parcel copy = android.os.Parcel.obtain();
        copy.writeParcelable(cafe, 0);
        copy.setDataPosition(0);
        ShopInfo opened = copy.readParcelable(ShopInfo.class.getClassLoader());
        cafe.getShopDeco().add("deco1.png");
        Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        app.backend.pictures.pictures.put("tradeLCBucket/deco1.png", png.toByteArray());
        ShopActivity shop = app.open(ShopActivity.class, new Intent().putExtra("shop", opened));
        ShopListFragment list = (ShopListFragment) shop.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        android.widget.ImageView header = (android.widget.ImageView) list.mListview.getZoomView().findViewById(R.id.shop_header_image);
        // the picture is loaded, and half of its fade has run
        assertTrue(AppRunner.waitFor(10, 10, () -> header.getDrawable() instanceof unnamed.CrossFadeDrawable
                && ((unnamed.CrossFadeDrawable) header.getDrawable()).animator.getCurrentPlayTime() >= 100));
        // both pictures are drawn, part-transparent: the placeholder fading out, the picture fading in
        final List<Integer> alphas = new java.util.ArrayList<>();
        header.getDrawable().draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
                alphas.add(paint.getAlpha());
            }
        });
        assertEquals(alphas.toString(), 2, alphas.size());
        assertTrue(alphas.toString(), alphas.get(0) < 255 && alphas.get(1) < 255);
    }

    /** The commodity's comment card lists the newest comment first. */
    @Test
    public void newestCommentIsListedFirst() throws Exception {
        app.startAsAlice();
        ShopActivity shop = app.open(ShopActivity.class, new Intent().putExtra("shop", PlacesHandler.catalog(app.backend).shop(1)));
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(shop).contains("Cheesecake")));
        ShopListFragment list = (ShopListFragment) shop.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        ShopListFragment.getCommodityAdapter(list).getView(0, null, list.mListview.getPullRootView()).performClick();
        CommodityDetailActivity detail = app.open(CommodityDetailActivity.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(10, 50, () -> detail.findViewById(R.id.detail_comment_add) != null));

        for (String text : new String[] {"First cup", "Second cup"}) {
            detail.findViewById(R.id.detail_comment_add).performClick();
            AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.tv_shopCmt)).setText(text);
            ((RatingBar) input.findViewById(R.id.rt_shopCmt)).setRating(4);
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(detail).contains(text)));
        }
        List<String> card = AppRunner.visibleTexts(detail.findViewById(R.id.detail_comment_content));
        assertTrue(card.toString(), card.indexOf("Second cup") < card.indexOf("First cup"));
    }

    @Test
    public void starredShopIsAFavouriteAndShowsItsInfo() throws Exception {
        app.startAsAlice();
        ShopActivity shop = app.open(ShopActivity.class, new Intent().putExtra("shop", PlacesHandler.catalog(app.backend).shop(1)));
        ShopListFragment list = (ShopListFragment) shop.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(shop).contains("Cheesecake")));
        shadowOf(shop).clickMenuItem(R.id.action_shop_collect);
        assertTrue(AppRunner.waitFor(10, 50, () -> ShopListFragment.getPresenter(list).shopInfo.isHasClt()));

        FavoriteShopActivity favourites = app.open(FavoriteShopActivity.class, null);
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(favourites).contains("Corner Cafe")));
        assertFalse(AppRunner.visibleTexts(favourites).contains("Page Books"));

        // the shop's header opens its info
        android.widget.ListView grid = (android.widget.ListView) list.mListview.getPullRootView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShopInfoActivity info = app.open(ShopInfoActivity.class, shadowOf(shop).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(info).contains("Cafe")));
    }

    @Test
    public void purchaseWithTheTillsCode() throws Exception {
        app.startAsAlice();
        ShopActivity shop = app.open(ShopActivity.class, new Intent().putExtra("shop", PlacesHandler.catalog(app.backend).shop(1)));
        // the code of another shop's till is refused
        scan(shop, PlacesHandler.tillCode(app.backend, 2));
        assertTrue(AppRunner.waitFor(10, 50, () -> "\u5931\u8d25".equals(AppRunner.toast()))); // failed
        assertEquals(0, PlacesHandler.purchases(app.alice).size());

        scan(shop, PlacesHandler.tillCode(app.backend, 1));
        assertTrue(AppRunner.waitFor(10, 50, () -> "\u6210\u529f".equals(AppRunner.toast()))); // done
        assertEquals(1, PlacesHandler.purchases(app.alice).size());
        assertEquals(1, PlacesHandler.purchases(app.alice).get(0).getShopID());
    }

    @Test
    public void couponIsUsedByScanningTheShopsCode() throws Exception {
        app.startAsAlice();
        RuntimeEnvironment.getApplication().getSharedPreferences("coupon", Context.MODE_PRIVATE).edit()
                .putInt("cp_notify", 1).commit(); // new coupons notified
        PlacesHandler.giveCard(app.backend, app.alice, 1, 2, 0.8f, "20% off any coffee"); // the shop sends one
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRunner.waitFor(10, 50, () -> shadowOf(notices).getNotification(65808) != null));
        assertEquals("\u65b0\u4f18\u60e0\u5238", shadowOf(notices).getNotification(65808).extras.getString(Notification.EXTRA_TITLE)); // new coupon

        CouponActivity coupons = openCoupons("20% off any coffee");

        // a scan given up (back) uses nothing
        coupons.findViewById(R.id.coupon_use).performClick();
        Intent toScan = shadowOf(coupons).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get().onBackPressed();
        shadowOf(coupons).receiveResult(toScan, Activity.RESULT_CANCELED, null);
        PlacesApp.idle();
        assertEquals(1, PlacesHandler.cards(app.alice).size());

        coupons.findViewById(R.id.coupon_use).performClick();
        scanned(coupons, "CAFE-COUNTER");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(10, 50, () -> "\u64cd\u4f5c\u6210\u529f".equals(AppRunner.toast()))); // done
        assertEquals(0, PlacesHandler.cards(app.alice).size());
    }

    @Test
    public void couponIsDeletedOnceConfirmed() throws Exception {
        app.startAsAlice();
        PlacesHandler.giveCard(app.backend, app.alice, 1, 2, 0.8f, "20% off any coffee");
        CouponActivity coupons = openCoupons("20% off any coffee");

        // the delete given up in its confirm dialog keeps the coupon
        coupons.findViewById(R.id.coupon_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        PlacesApp.idle();
        assertEquals(1, PlacesHandler.cards(app.alice).size());

        coupons.findViewById(R.id.coupon_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(10, 50, () -> PlacesHandler.cards(app.alice).isEmpty()
                && !AppRunner.visibleTexts(coupons).contains("20% off any coffee")));
    }

    @Test
    public void couponIsSharedToWeChatOnceConfirmed() throws Exception {
        app.startAsAlice();
        PlacesHandler.giveCard(app.backend, app.alice, 1, 2, 0.8f, "20% off any coffee");
        CouponActivity coupons = openCoupons("20% off any coffee");
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        AppRunner.installApp(weChat);

        // given up in its confirm dialog, nothing is shared
        coupons.findViewById(R.id.coupon_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        PlacesApp.idle();
        assertNull(shadowOf(coupons).getNextStartedActivity());

        coupons.findViewById(R.id.coupon_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlacesApp.idle();
        Intent sent = shadowOf(coupons).getNextStartedActivity();
        assertEquals(weChat, sent.getComponent());
        String discount = ((TextView) coupons.findViewById(R.id.coupon_discount)).getText().toString().replace("\u6298\u4f18\u60e0", "");
        assertEquals(String.format(coupons.getString(R.string.share_coupon_text),
                PlacesHandler.cards(app.alice).get(0).getShopName(), discount), sent.getStringExtra("_wxtextobject_text"));
        assertEquals(1, PlacesHandler.cards(app.alice).size()); // shared, kept
    }

    /** The shop's scan menu item, then the code typed into the scanner stand-in and its Done. */
    private void scan(ShopActivity shop, String code) {
        PlacesApp.idle();
        assertTrue(shadowOf(shop).clickMenuItem(R.id.action_shop_scan));
        scanned(shop, code);
    }

    /** The code typed into the scanner stand-in that the screen started, and its Done. */
    private static void scanned(Activity screen, String code) {
        Intent toScan = shadowOf(screen).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        shadowOf(screen).receiveResult(toScan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /**
     * Opens the coupons and waits until the given one is listed. The card and coupon tabs load at
     * once, and both replies pass through one queue (ChanceClient.queue47), so the coupon tab may
     * come up empty; the user then pulls it down, and it loads alone.
     */
    private CouponActivity openCoupons(String coupon) throws Exception {
        CouponActivity coupons = app.open(CouponActivity.class, null);
        if (!AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(coupons).contains(coupon))) {
            for (Fragment tabs : coupons.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                    if (tab instanceof CouponTabPageFragment && ((CouponTabPageFragment) tab).type == 2) {
                        CouponTabPageFragment.reloadCoupons((CouponTabPageFragment) tab);
                    }
                }
            }
            assertTrue(AppRunner.waitFor(10, 50, () -> AppRunner.visibleTexts(coupons).contains(coupon)));
        }
        return coupons;
    }
}
