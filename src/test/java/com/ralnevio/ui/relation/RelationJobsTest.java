package com.ralnevio.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpMode;
import com.ralnevio.ui.bangbang.BngNoticeActivity;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.NoticeAddRelationActivity;
import com.ralnevio.ui.more.SocialTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import unnamed.ListChoiceDialog;
import unnamed.MessageSendCallback;

/**
 * Relations from the app's start: the user logs in against the backend stand-in, marks
 * another account as a person's page does, and unmarks it again; another's attention is listed
 * among the relation notices.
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
    public void attentionNoticeIsListedAmongRelationNoticesAndDeleted() throws Exception {
        // bob's attention as the service hands the backend's notice on (ChanceClient.broadcastAttLoveMark)
        AtMode bob = new AtMode();
        bob.setAtCID(app.bob.uid);
        bob.setAtName("bob");
        AttLoveMarkOpMode op = new AttLoveMarkOpMode();
        op.setOpFlag(1);
        op.setOptor(bob);
        Bundle data = new Bundle();
        data.putInt("msgTypeKey", 16777232);
        data.putParcelable("msgContentKey", op);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_ATTLOVEMARK_OPER").putExtras(data));
        AppRunner.idle();

        BngNoticeActivity help = Robolectric.buildActivity(BngNoticeActivity.class).setup().get();
        final NoticeAddRelationActivity notices = Robolectric.buildActivity(NoticeAddRelationActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> NoticeAddRelationActivity.getAdapter(notices).getCount() == 1));
        assertTrue(MessageSendCallback.queryMessages(notices, app.alice.uid, 1001).get(0).label.startsWith("bob"));
        // not among the help-request notices, loaded meanwhile
        assertEquals(0, BngNoticeActivity.getCommentAdapter(help).getCount());
        // the long press's one choice deletes it
        ListView list = (ListView) notices.findViewById(R.id.general_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        assertTrue(MessageSendCallback.queryMessages(notices, app.alice.uid, 1001).isEmpty());
    }

    @Test
    public void markingOneselfIsRefused() throws Exception {
        assertFalse(ChanceApplication.getAccountInfo().addMark(app.alice.uid, new AtMode()).isOperSuc());
        assertTrue(((Map<?, ?>) app.alice.data.get("marks")).isEmpty());
    }
}
