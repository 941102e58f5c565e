package com.ralnevio.ui.bangbang;

import static com.ralnevio.ui.home.AppRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SocialTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BngCommentAdapter2;
import unnamed.NoticeDbUtils;

/**
 * Help requests (issue 8) from the app's start: alice writes one from the help screen's button,
 * bob finds it among the received ones and comments on it.
 */
@RunWith(RobolectricTestRunner.class)
public class BngJobsTest {

    private static final String TEXT = "Who can lend me a bike?";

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
    public void writtenHelpRequestReachesTheOtherAccountWhoComments() throws Exception {
        final MainBngActivity mine = Robolectric.buildActivity(MainBngActivity.class).setup().get();
        mine.findViewById(R.id.chance_whitetitlebar_btn_right).performClick();
        WriteBngActivity write = Robolectric.buildActivity(WriteBngActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.activity_write_bng_edit)).setText(TEXT);
        write.findViewById(R.id.meta_right_button).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(mine).contains(TEXT)));
        List<BngMode> bngs = app.handlerState("SocialHandler", "bngs");
        assertEquals(app.alice.uid, bngs.get(0).getBng_CID());

        app.switchToBob();
        final MainBngActivity recv = Robolectric.buildActivity(MainBngActivity.class).setup().get();
        ((ViewPager) recv.findViewById(R.id.bng_viewpager)).setCurrentItem(1);
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(recv).contains(TEXT)));
        ((ListView) recv.findViewById(R.id.receive_list)).getChildAt(0).findViewById(R.id.bng_comment).performClick();
        BngCmtActivity comments = Robolectric.buildActivity(BngCmtActivity.class,
                shadowOf(recv).getNextStartedActivity()).setup().get();
        ((EditText) comments.findViewById(R.id.community_edittxt_comment)).setText("I can, at six");
        comments.findViewById(R.id.community_btn_comment_send).performClick();
        final List<BngCmtMode> sent = app.handlerState("SocialHandler", "comments");
        assertTrue(AppRunner.waitFor(15, 100, () -> !sent.isEmpty()));
        assertEquals("I can, at six", sent.get(0).getBngCmt_cnt());
        assertEquals(app.bob.uid, sent.get(0).getBngCmt_CID());
        assertEquals(bngs.get(0).getBng_ID(), sent.get(0).getBngCmt_byID());

        // alice, away meanwhile, is told at her next login; the help notices list the comment once
        ChanceApplication.getAccountInfo().clearSession();
        app.logIn(SocialTestApp.ALICE_PHONE, "secret1");
        final BngNoticeActivity notices = Robolectric.buildActivity(BngNoticeActivity.class).setup().get();
        final BngCommentAdapter2 listed = BngNoticeActivity.getCommentAdapter(notices);
        assertTrue(AppRunner.waitFor(15, 100, () -> listed.getCount() == 1));
        BngCmtMode notice = (BngCmtMode) listed.getItem(0);
        assertEquals("I can, at six", notice.getBngCmt_cnt());
        assertEquals(app.bob.uid, notice.getBngCmt_CID());
        assertFalse(NoticeDbUtils.isReceiveMsgType(notices, app.alice.uid, notice)); // kept once
    }

    @Test
    public void emptyHelpRequestIsNotSent() throws Exception {
        WriteBngActivity screen = Robolectric.buildActivity(WriteBngActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_write_bng_edit)).setText("   ");
        screen.findViewById(R.id.meta_right_button).performClick();
        idle();
        assertTrue(app.<List<?>>handlerState("SocialHandler", "bngs").isEmpty());
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.bng_cnt_is_null), AppRunner.toast());
    }
}
