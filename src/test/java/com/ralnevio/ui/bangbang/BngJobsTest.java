package com.ralnevio.ui.bangbang;

import static com.ralnevio.ui.home.AppRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SocialTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.BngCommentAdapter2;
import unnamed.ConfirmDialog;
import unnamed.ListChoiceDialog;
import unnamed.NoticeDbUtils;

/**
 * Help requests from the app's start: alice writes one from the help screen's button,
 * bob finds it among the received ones and comments on it, or helps, reports and deletes it there
 * through their confirm dialogs, and alice ends and deletes it from her own list.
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

    /** Alice writes a help request from the help screen's button; gives that screen. */
    private MainBngActivity writeRequest() throws Exception {
        final MainBngActivity mine = Robolectric.buildActivity(MainBngActivity.class).setup().get();
        mine.findViewById(R.id.chance_whitetitlebar_btn_right).performClick();
        WriteBngActivity write = Robolectric.buildActivity(WriteBngActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.activity_write_bng_edit)).setText(TEXT);
        write.findViewById(R.id.meta_right_button).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(mine).contains(TEXT)));
        return mine;
    }

    /** Bob's help screen on its received tab, once it shows alice's request. */
    private MainBngActivity bobsReceivedList() throws Exception {
        app.switchToBob();
        final MainBngActivity recv = Robolectric.buildActivity(MainBngActivity.class).setup().get();
        ((ViewPager) recv.findViewById(R.id.bng_viewpager)).setCurrentItem(1);
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(recv).contains(TEXT)));
        return recv;
    }

    private static ConfirmDialog latestConfirm() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses the list's first row and picks the given entry of its menu. */
    private static void menuEntry(ListView list, int position) {
        list.getChildAt(0).performLongClick();
        ListView menu = ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView;
        menu.performItemClick(null, position, position);
    }

    /** Someone met, as the service hands NeighborManager's meeting on (recordMeet). */
    private static void meet(int cid) {
        NeighborInfo met = new NeighborInfo();
        met.setC_Brief_CID(cid);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT")
                .putExtra("msgFlagKey", 0).putExtra("msgContentKey", met));
        idle();
    }

    /** The cids that alice's open request was handed to, as this device keeps them; null before it is kept. */
    private String handedTo() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChanceProvider.BNG_SEND_MSG_URI,
                new String[]{"field6"}, "field1=" + app.alice.uid, null, null)) {
            return c.moveToFirst() ? String.valueOf(c.getString(0)) : null;
        }
    }

    @Test
    public void everyoneMetWhileTheRequestIsOpenIsKeptOnIt() throws Exception {
        WriteBngActivity write = Robolectric.buildActivity(WriteBngActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.activity_write_bng_edit)).setText(TEXT);
        write.findViewById(R.id.meta_right_button).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> write.isFinishing() && handedTo() != null)); // sent and kept
        meet(app.bob.uid);
        assertTrue(AppRunner.waitFor(15, 100, () -> handedTo().endsWith("&" + app.bob.uid)));
        meet(4242);
        assertTrue(AppRunner.waitFor(15, 100, () -> handedTo().endsWith("&" + app.bob.uid + "&4242")));
    }

    @Test
    public void writtenHelpRequestReachesTheOtherAccountWhoComments() throws Exception {
        writeRequest();
        List<BngMode> bngs = app.handlerState("SocialHandler", "bngs");
        assertEquals(app.alice.uid, bngs.get(0).getBng_CID());

        final MainBngActivity recv = bobsReceivedList();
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
    public void helpReportDeleteAndStopThroughTheirConfirmDialogs() throws Exception {
        writeRequest();
        final List<BngMode> bngs = app.handlerState("SocialHandler", "bngs");
        final MainBngActivity recv = bobsReceivedList();
        final ListView received = (ListView) recv.findViewById(R.id.receive_list);

        // help: confirmed once; a second press finds it helped and asks nothing
        received.getChildAt(0).findViewById(R.id.bng_like).performClick();
        latestConfirm().okButton.performClick();
        final List<?> helps = app.handlerState("SocialHandler", "helps");
        assertTrue(AppRunner.waitFor(15, 100, () -> helps.size() == 1 && "1".equals(((TextView) received
                .getChildAt(0).findViewById(R.id.tv_bng_like_cnt)).getText().toString())));
        Dialog last = ShadowDialog.getLatestDialog();
        received.getChildAt(0).findViewById(R.id.bng_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == last);

        menuEntry(received, 1);
        latestConfirm().okButton.performClick();
        assertTrue(AppRunner.waitFor(15, 100,
                () -> recv.getString(R.string.txt_mep_report_succeed).equals(AppRunner.toast())));

        // delete from the received list: cancelled first, then confirmed
        menuEntry(received, 0);
        latestConfirm().cancelButton.performClick();
        assertTrue(AppRunner.visibleTexts(recv).contains(TEXT));
        menuEntry(received, 0);
        latestConfirm().okButton.performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> !AppRunner.visibleTexts(recv).contains(TEXT)));
        assertEquals(1, bngs.size());

        // the writer ends it, then deletes it, from her own list
        ChanceApplication.getAccountInfo().clearSession();
        app.logIn(SocialTestApp.ALICE_PHONE, "secret1");
        final MainBngActivity mine = Robolectric.buildActivity(MainBngActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(mine).contains(TEXT)));
        final ListView own = (ListView) mine.findViewById(R.id.list);
        own.getChildAt(0).findViewById(R.id.rebateShowSignAction).performClick();
        latestConfirm().confirmButton.performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> bngs.get(0).getBng_actv() == 2));
        own.getChildAt(0).performLongClick();
        latestConfirm().confirmButton.performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> bngs.isEmpty() && !AppRunner.visibleTexts(mine).contains(TEXT)));
    }

    @Test
    public void typedHelpRequestIsGivenUpOnlyThroughThePrompt() throws Exception {
        MainBngActivity mine = Robolectric.buildActivity(MainBngActivity.class).setup().get();
        mine.findViewById(R.id.chance_whitetitlebar_btn_right).performClick();
        WriteBngActivity write = Robolectric.buildActivity(WriteBngActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.activity_write_bng_edit)).setText(TEXT);
        write.findViewById(R.id.btn_capture_return).performClick();
        assertFalse(write.isFinishing());
        assertEquals(write.getString(R.string.check_bng_give_up), latestConfirm().messageText.getText().toString());
        latestConfirm().confirmButton.performClick();
        assertTrue(write.isFinishing());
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
