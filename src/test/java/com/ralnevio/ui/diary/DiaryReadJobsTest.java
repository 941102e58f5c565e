package com.ralnevio.ui.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.ui.home.ChanceApplication;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.freshnews.FreshNewsActivity;
import com.ralnevio.ui.freshnews.PersonDiaryActivity;
import com.ralnevio.ui.freshnews.RealFreshFragment;
import com.ralnevio.ui.freshnews.VirtualFreshFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.TeamMeetData;

/**
 * Diaries through the screens, from the app's start against the backend: alice writes one in
 * DiaryEditActivity, the diary tab sends it, and bob finds it in alice's page (UserInfoActivity)
 * and opens it (PersonDiaryActivity), praises it; a comment that bob writes in MoreCommentActivity
 * is read there by alice, who, away when it was written, finds it among her comment notices at
 * her next login; a diary that alice writes stands in her fresh news (FreshNewsActivity,
 * real feed) for bob.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryReadJobsTest {

    private DiaryRun run;

    @Before
    public void setUp() throws Exception {
        run = new DiaryRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void writtenDiaryStandsInTheWritersPageForAnotherAccount() throws Exception {
        DiaryEditActivity edit = Robolectric.buildActivity(DiaryEditActivity.class,
                new Intent(run.app, DiaryEditActivity.class).putExtra("type", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.et_input)).setText("Picnic by the lake");
        edit.findViewById(R.id.option_send).performClick();
        Intent home = shadowOf(run.app).getNextStartedActivity();
        FragmentActivity tabs = (FragmentActivity) Robolectric.buildActivity(HomeTabActivity.class, home).setup().get();
        tabs.findViewById(R.id.home_tab_diary).performClick();
        final DiaryFragment diaries = (DiaryFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(DiaryFragment.class.getName());
        // the tab sends the diary kept by the editor; the backend's id comes back into the list
        assertTrue(AppRunner.waitFor(15, 100, () -> DiaryFragment.getIdentifiers(diaries).size() == 1));
        String key = (String) DiaryFragment.getIdentifiers(diaries).get(0);
        assertTrue(key, key.startsWith(run.alice.uid + "-"));
        int diaryId = Integer.parseInt(key.substring(key.indexOf('-') + 1));
        assertTrue(diaryId > 0);

        run.logIn(run.bob, "hunter2");
        final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(run.app, UserInfoActivity.class).putExtra("CID", run.alice.uid)).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(page).contains("Picnic by the lake")));
        assertEquals(key, UserInfoActivity.getDiaryKeys(page).get(0));
        // bob praises it from her page; the count that the backend keeps shows in the diary's screen
        final TextView likes = (TextView) page.findViewById(R.id.like_count);
        assertEquals("0", likes.getText().toString());
        page.findViewById(R.id.diary_type2_praise_like).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> "1".equals(likes.getText().toString())));

        PersonDiaryActivity one = openDiary(diaryId);
        assertEquals("1", ((TextView) one.findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void praiseAfterAnotherLoginCountsForTheNewAccount() throws Exception {
        final UserInfoActivity page = alicesPageSeenByBob("Tea time");
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(page).contains("Tea time")));
        // the diary's praise row sits below the page's head: scrolled to
        ListView list = (ListView) page.findViewById(R.id.user_info_diary_list);
        list.setSelection(list.getCount() - 1);
        assertTrue(AppRunner.waitFor(15, 100, () -> page.findViewById(R.id.diary_type2_praise_like) != null));
        final TextView likes = (TextView) page.findViewById(R.id.like_count);
        page.findViewById(R.id.diary_type2_praise_like).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> "1".equals(likes.getText().toString())));

        // carol logs in while alice's page stays open; her praise is her own, not bob's again
        run.logIn(run.backend.addAccount("carol", "carol@example.com", null, AppRunner.md5("pass123")), "pass123");
        page.findViewById(R.id.diary_type2_praise_like).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> "2".equals(
                ((TextView) page.findViewById(R.id.like_count)).getText().toString())));
    }

    @Test
    public void dragBeforeTheFirstLoadStillLoadsTheDiaries() throws Exception {
        final UserInfoActivity page = alicesPageSeenByBob("Garden party");
        // bob drags the list at once, while it is still empty: it settles idle with the footer shown
        ListView list = (ListView) page.findViewById(R.id.user_info_diary_list);
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y - 200, 0));
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(page).contains("Garden party")));
    }

    @Test
    public void commentFromAnotherAccountIsSeenByTheWriter() throws Exception {
        DiaryMode diary = new DiaryMode();
        diary.setC_Diary_CID(run.alice.uid);
        diary.setC_Diary_DiaryType(1);
        diary.setC_Diary_Content("New bike");
        final int diaryId = ChanceApplication.getAccountInfo().saveDiary(diary, 1, new ArrayList<String>(), 0);
        assertTrue(diaryId > 0);

        run.logIn(run.bob, "hunter2");
        MoreCommentActivity comments = openComments(openDiary(diaryId));
        // an empty comment is refused with a prompt
        comments.findViewById(R.id.f_diary_answer_send).performClick();
        assertEquals(comments.getString(R.string.dialog_enter_wonderful_comment), AppRunner.toast());
        ((EditText) comments.findViewById(R.id.f_diary_answer_compose_mood_text)).setText("Looks fast");
        comments.findViewById(R.id.f_diary_answer_send).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> ChanceApplication.getAccountInfo()
                .loadDiary(run.alice.uid, diaryId, false).getDiaryAndCommentMode().getDiary().getC_Diary_CommentNum() == 1));

        run.logIn(run.alice, "secret");
        final MoreCommentActivity hers = openComments(openDiary(diaryId));
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(hers).contains("Looks fast")));
        // away when bob commented, she is told at this login: her comment notices list it
        final DiaryCommentNoticeActivity notices = Robolectric.buildActivity(DiaryCommentNoticeActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> DiaryCommentNoticeActivity.getComments(notices).size() == 1));
        assertEquals("Looks fast", ((DiaryCommentMode) DiaryCommentNoticeActivity.getComments(notices).get(0)).getC_DiaryComment_Content());
    }

    @Test
    public void backClosesTheEmojiPanelBeforeTheCommentScreen() throws Exception {
        DiaryMode diary = new DiaryMode();
        diary.setC_Diary_CID(run.alice.uid);
        diary.setC_Diary_DiaryType(1);
        diary.setC_Diary_Content("Rainy day");
        int diaryId = ChanceApplication.getAccountInfo().saveDiary(diary, 1, new ArrayList<String>(), 0);
        assertTrue(diaryId > 0);

        run.logIn(run.bob, "hunter2");
        MoreCommentActivity comments = openComments(openDiary(diaryId));
        View panel = comments.findViewById(R.id.bq_tab_content);
        comments.findViewById(R.id.btnFace).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // the first Back closes the emoji panel and keeps the screen; the next one leaves it
        comments.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(comments.isFinishing());
        comments.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(comments.isFinishing());
    }

    @Test
    public void writtenDiaryStandsInTheWritersFreshNews() throws Exception {
        DiaryMode diary = new DiaryMode();
        diary.setC_Diary_CID(run.alice.uid);
        diary.setC_Diary_DiaryType(1);
        diary.setC_Diary_Content("Sunset");
        assertTrue(ChanceApplication.getAccountInfo().saveDiary(diary, 1, new ArrayList<String>(), 0) > 0);

        run.logIn(run.bob, "hunter2");
        final FreshNewsActivity news = Robolectric.buildActivity(FreshNewsActivity.class,
                new Intent(run.app, FreshNewsActivity.class).putExtra("cid_key", run.alice.uid)
                        .putExtra("nickname_key", "alice")).setup().get();
        // the page opens on the virtual feed, which loads first; then the real one, swiped to
        assertTrue(AppRunner.waitFor(15, 100, () -> feed(news, VirtualFreshFragment.class).getCount() == 1));
        ((ViewPager) news.findViewById(R.id.pager_viewagenda)).setCurrentItem(1);
        assertTrue(AppRunner.waitFor(15, 100, () -> feed(news, RealFreshFragment.class).getCount() == 1));
        TeamMeetData item = (TeamMeetData) feed(news, RealFreshFragment.class).getItem(0);
        assertEquals(news.getString(R.string.viewdiary_published_anewdiary), item.description);
        assertEquals("alice", item.subtitle);
    }

    /** The list of one of FreshNewsActivity's feeds. */
    private static ListAdapter feed(FreshNewsActivity news, Class<?> kind) {
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return ((ListView) f.getView().findViewById(R.id.lv_readDiary)).getAdapter();
            }
        }
        return null;
    }

    /** The diary's own screen, as a notice or a fresh news item opens it. */
    private PersonDiaryActivity openDiary(int diaryId) throws Exception {
        final PersonDiaryActivity one = Robolectric.buildActivity(PersonDiaryActivity.class,
                new Intent(run.app, PersonDiaryActivity.class).putExtra("personCID", run.alice.uid)
                        .putExtra("diaryCID", diaryId)).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> one.findViewById(R.id.diary_type2_add_comment) != null));
        return one;
    }

    /** MoreCommentActivity, opened by the diary's comment button. */
    private MoreCommentActivity openComments(PersonDiaryActivity diary) {
        diary.findViewById(R.id.diary_type2_add_comment).performClick();
        Intent next = shadowOf(run.app).getNextStartedActivity();
        return Robolectric.buildActivity(MoreCommentActivity.class, next).setup().get();
    }

    /** Alice's diary with the given text is saved; bob logs in and opens alice's page. */
    private UserInfoActivity alicesPageSeenByBob(String content) throws Exception {
        DiaryMode diary = new DiaryMode();
        diary.setC_Diary_CID(run.alice.uid);
        diary.setC_Diary_DiaryType(1);
        diary.setC_Diary_Content(content);
        assertTrue(ChanceApplication.getAccountInfo().saveDiary(diary, 1, new ArrayList<String>(), 0) > 0);

        run.logIn(run.bob, "hunter2");
        return Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(run.app, UserInfoActivity.class).putExtra("CID", run.alice.uid)).setup().get();
    }
}
