package com.ralnevio.ui.event;

import static com.ralnevio.ui.home.AppRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.more.MoreFragment;
import com.ralnevio.ui.more.SocialTestApp;
import com.ralnevio.ui.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfirmDialog;

/**
 * Events from the app's start: the user logs in against the backend stand-in, opens the running
 * event from the more tab's event row, sees the ranking from the score tab's footer, does the
 * tasks (the share done on WeChat's reply), and is told of each completion (as is the friend whose
 * invitation code was used).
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
    public void eventRowOpensTheTasksAndTheScoreTabsRanking() throws Exception {
        final MainEventActivity event = openEvent();
        final CashFragment cash = (CashFragment) event.tabAdapter.getItem(0);
        final ScoreFragment score = (ScoreFragment) event.tabAdapter.getItem(1);
        assertTrue(AppRunner.waitFor(15, 100, () -> cash.adapter.getCount() == 2));
        // the share task's picture has no detail pages; the code task's shows its own
        row(cash, 0).findViewById(R.id.activity_item_img).performClick();
        assertEquals(event.getString(R.string.diary_try_later), toast());
        row(cash, 1).findViewById(R.id.activity_item_img).performClick();
        Intent details = shadowOf(event).getNextStartedActivity();
        assertEquals(TaskDesFragmentActivity.class.getName(), details.getComponent().getClassName());
        Robolectric.buildActivity(TaskDesFragmentActivity.class, details).setup();

        // the score tab, swiped to: more than two tasks show the footer, which opens the ranking
        ((ViewPager) event.findViewById(R.id.event_viewpager)).setCurrentItem(1);
        assertTrue(AppRunner.waitFor(15, 100, () -> score.adapter != null && score.adapter.getCount() == 3));
        final View footer = ScoreFragment.getFooterView(score);
        assertTrue(AppRunner.waitFor(15, 100, () -> footer.getVisibility() == View.VISIBLE));
        footer.performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> score.getFragmentManager().findFragmentByTag("ScoreFragment") != null));
        Dialog ranking = ((GradesRankingDialog) score.getFragmentManager().findFragmentByTag("ScoreFragment")).getDialog();
        assertTrue(AppRunner.visibleTexts(ranking.getWindow().getDecorView()).contains("alice"));
    }

    @Test
    public void doneTasksAreToldToTheUserAndTheInviter() throws Exception {
        // the share task, done as WeChat's reply to the share reports it
        assertTrue(ChanceApplication.getAccountInfo().exchangeItem(1));
        assertTrue(AppRunner.waitFor(15, 100, () -> "\u4f60\u6210\u529f\u5b8c\u6210\u5206\u4eab\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b".equals(eventNotice())));

        final MainEventActivity event = openEvent();
        final CashFragment cash = (CashFragment) event.tabAdapter.getItem(0);
        assertTrue(AppRunner.waitFor(15, 100, () -> cash.adapter.getCount() == 2));
        row(cash, 1).findViewById(R.id.activity_item_btn).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.tv_sure).performClick(); // no code typed
        assertEquals(event.getString(R.string.toast_input_game_pwd), toast());
        ((EditText) code.findViewById(R.id.inputPwd)).setText("BOB");
        code.findViewById(R.id.tv_sure).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> ((ActivityItemMode) cash.adapter.getItem(1)).getStCode() == 3));
        // both tasks done: the last notice tells so
        assertTrue(AppRunner.waitFor(15, 100, () -> "\u4f60\u6210\u529f\u5b8c\u6210\u6240\u6709\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b".equals(eventNotice())));

        // bob, away meanwhile, is told at his next login that his code was used
        app.switchToBob();
        assertTrue(AppRunner.waitFor(15, 100, () -> "\u6709\u4eba\u4f7f\u7528\u4e86\u4f60\u7684\u9080\u8bf7\u7801\uff0c\u70b9\u51fb\u67e5\u770b".equals(eventNotice())));
    }

    @Test
    public void shareTaskIsDoneOnWeChatsReply() throws Exception {
        final MainEventActivity event = openEvent();
        final CashFragment cash = (CashFragment) event.tabAdapter.getItem(0);
        assertTrue(AppRunner.waitFor(15, 100, () -> cash.adapter.getCount() == 2));
        final ActivityItemMode share = (ActivityItemMode) cash.adapter.getItem(0);
        row(cash, 0).findViewById(R.id.activity_item_btn).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals(event.getString(R.string.wechat_not_installed), toast());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        AppRunner.installApp(weChat);
        row(cash, 0).findViewById(R.id.activity_item_btn).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Intent sent = shadowOf(event).getNextStartedActivity();
        assertEquals(weChat, sent.getComponent());
        assertEquals(share.getDetlUrls().get(1), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(2, share.getStCode()); // not done before WeChat's reply

        Robolectric.buildActivity(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)).setup();
        assertTrue(AppRunner.waitFor(15, 100, () -> share.getStCode() == 3));
    }

    @Test
    public void turnedEventScreenKeepsItsTasksAndClosesAnOpenItemRanking() throws Exception {
        ActivityController<MainEventActivity> screen = openEventScreen();
        assertTrue(AppRunner.waitFor(15, 100, () -> ((CashFragment) tab(screen, 0)).adapter.getCount() == 2));
        // turned on the cash tab, the screen lists the tasks again
        screen.recreate();
        assertTrue(AppRunner.waitFor(15, 100, () -> ((CashFragment) tab(screen, 0)).adapter.getCount() == 2));

        // turned with the ranking of a score row open, it comes back without that ranking
        ((ViewPager) screen.get().findViewById(R.id.event_viewpager)).setCurrentItem(1);
        final ScoreFragment score = (ScoreFragment) tab(screen, 1);
        assertTrue(AppRunner.waitFor(15, 100, () -> score.adapter != null && score.adapter.getCount() == 3));
        ListView rows = (ListView) score.getView().findViewById(R.id.list_view);
        score.adapter.getView(0, null, rows).findViewById(R.id.actionButton).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> score.getChildFragmentManager().findFragmentByTag("ScoreFragment") != null));
        screen.recreate();
        assertTrue(AppRunner.waitFor(15, 100,
                () -> tab(screen, 1).getChildFragmentManager().findFragmentByTag("ScoreFragment") == null));
    }

    @Test
    public void turnedEventScreenKeepsAnOpenScoreRowsDescriptions() throws Exception {
        ActivityController<MainEventActivity> screen = openEventScreen();
        ((ViewPager) screen.get().findViewById(R.id.event_viewpager)).setCurrentItem(1);
        final ScoreFragment score = (ScoreFragment) tab(screen, 1);
        assertTrue(AppRunner.waitFor(15, 100, () -> score.adapter != null && score.adapter.getCount() == 3));
        ListView rows = (ListView) score.getView().findViewById(R.id.list_view);
        score.adapter.getView(0, null, rows).findViewById(R.id.itemImageView).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        GradesItemDesDialog descs = (GradesItemDesDialog) screen.get().getSupportFragmentManager().findFragmentByTag("ScoreAdapter");
        assertTrue(AppRunner.visibleTexts(descs.getDialog().getWindow().getDecorView()).contains("Shared once, 10 points"));
    }

    /** The more tab's event row, shown once the event is found, opens the event's screen. */
    private MainEventActivity openEvent() throws Exception {
        return openEventScreen().get();
    }

    private ActivityController<MainEventActivity> openEventScreen() throws Exception {
        FragmentActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        tabs.findViewById(R.id.home_tab_more).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        MoreFragment more = (MoreFragment) tabs.getSupportFragmentManager().findFragmentByTag(MoreFragment.class.getName());
        final View row = more.getView().findViewById(R.id.event_layout);
        assertEquals(View.INVISIBLE, row.getVisibility()); // until the event is found
        assertTrue(AppRunner.waitFor(15, 100, () -> row.getVisibility() == View.VISIBLE));
        row.performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(MainEventActivity.class, open).setup();
    }

    /** The event screen's tab at the position, as its pager holds it. */
    private static android.support.v4.app.Fragment tab(ActivityController<MainEventActivity> screen, int position) {
        return screen.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.event_viewpager + ":" + position);
    }

    private static View row(CashFragment cash, int position) {
        ListView list = (ListView) cash.getView().findViewById(R.id.list);
        return cash.adapter.getView(position, null, list);
    }

    /** The text of the event's notice (MainEventRecv's, id 4), or null. */
    private static String eventNotice() {
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(notices).getNotification(4);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
