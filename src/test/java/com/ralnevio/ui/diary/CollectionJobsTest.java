package com.ralnevio.ui.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ListChoiceDialog;

/**
 * The collected diaries (CollectionDiaryActivity): alice's collection holds bob's diary and her
 * own; the delete of each row's menu (another's: removeDiary, her own: removeDiaryLocal) takes it
 * out of the list and of her collection on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    private DiaryRun run;

    @Before
    public void setUp() throws Exception {
        run = new DiaryRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static int write(String text) throws Exception {
        DiaryMode diary = new DiaryMode();
        diary.setC_Diary_DiaryType(1);
        diary.setC_Diary_Content(text);
        return ChanceApplication.getAccountInfo().saveDiary(diary, 1, new ArrayList<String>(), 0);
    }

    /** Taps the row's action icon, then the menu's third item (delete). */
    private static void delete(CollectionDiaryActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.diary_list);
        CollectionDiaryActivity.getDiaryAdapter(screen).getView(position, null, list)
                .findViewById(R.id.diary_action_icon).performClick();
        ListChoiceDialog menu = (ListChoiceDialog) ShadowDialog.getLatestDialog();
        menu.listView.performItemClick(null, 2, 2);
    }

    @Test
    public void deletedRowsLeaveTheCollection() throws Exception {
        int hers = write("My garden");
        run.logIn(run.bob, "hunter2");
        int bobs = write("Bob's hike");
        run.logIn(run.alice, "secret");
        run.alice.data.put("collected", new CopyOnWriteArrayList<Integer>(Arrays.asList(bobs, hers)));

        final CollectionDiaryActivity screen = Robolectric.buildActivity(CollectionDiaryActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> CollectionDiaryActivity.getSelectedKeys(screen).size() == 2));

        delete(screen, 0); // bob's
        assertTrue(AppRunner.waitFor(15, 100, () -> CollectionDiaryActivity.getSelectedKeys(screen).size() == 1));
        delete(screen, 0); // her own
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRunner.waitFor(15, 100, () -> CollectionDiaryActivity.getSelectedKeys(screen).isEmpty()));
        assertEquals(Arrays.asList(-1, -1), run.alice.data.get("collected"));
    }
}
