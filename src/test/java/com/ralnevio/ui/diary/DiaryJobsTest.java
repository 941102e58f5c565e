package com.ralnevio.ui.diary;

import static com.ralnevio.ui.home.AppRunner.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import com.ralnevio.ui.home.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backend.Account;
import backend.Backend;
import unnamed.CciService;
import unnamed.ChanceClient;
import unnamed.DiaryNetApi;

/**
 * The diary rules against the backend stand-in, through the background service that the
 * screens reach (CciService, and the diary requests of DiaryNetApi that it sends): a second
 * praise, a comment on a missing diary and another account's delete are refused. (The jobs
 * themselves run through the screens in DiaryReadJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiaryJobsTest {

    private Backend backend;
    private Account alice;

    private CciService service;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        backend.addAccount("bob", "bob@example.com", null, md5("hunter2"));
        System.setProperty("chance.backend", backend.address());
    }

    @After
    public void tearDown() {
        if (service != null) {
            ChanceClient.stopWorker();
            ChanceClient.disconnect();
        }
        backend.stop();
        System.clearProperty("chance.backend");
    }

    /** A fresh background service, logged in as the given account. */
    private void logIn(String name, String password) throws Exception {
        if (service != null) {
            ChanceClient.stopWorker();
            AppRunner.disconnect();
        }
        AppRunner.newServiceProcess();
        CCRemoteServiceImpl impl = Robolectric.buildService(CCRemoteServiceImpl.class).create().get();
        service = (CciService) impl.onBind(new Intent());
        assertEquals(0, service.loginByName(name, null, md5(password), null, 0));
    }

    private static int writeDiary(String text) {
        DiaryMode diary = new DiaryMode();
        diary.setC_Diary_Content(text);
        diary.setC_Diary_Time(System.currentTimeMillis());
        ArrayList<DiaryMode> diaries = new ArrayList<DiaryMode>();
        diaries.add(diary);
        return DiaryNetApi.uploadDiaries(diaries, true, true, false, new ArrayList<Integer>());
    }

    private static DiaryCommentMode comment(Account writer, int diaryId, String text) {
        DiaryCommentMode c = new DiaryCommentMode();
        c.setC_DiaryComment_ByCID(writer.uid);
        c.setC_DiaryComment_ByDiaryID(diaryId);
        c.setC_DiaryComment_Content(text);
        return c;
    }

    @Test
    public void secondPraiseAndCommentOnAMissingDiaryAreRefused() throws Exception {
        logIn("alice", "secret");
        int id = writeDiary("Only once");
        logIn("bob", "hunter2");

        assertTrue(DiaryNetApi.praiseDiary(alice.uid, id, null, 0, 0, 0));
        assertFalse(DiaryNetApi.praiseDiary(alice.uid, id, null, 0, 0, 0));
        ArrayList<DiaryCommentMode> comments = new ArrayList<DiaryCommentMode>();
        comments.add(comment(alice, id + 100, "Where is it?"));
        assertEquals(-1, service.addDiaryComments(comments));
        assertEquals(2, DiaryNetApi.downloadFreshDiary(alice.uid, id + 100, 0).getErrorCode());
    }

    @Test
    public void onlyTheWriterDeletesADiary() throws Exception {
        logIn("alice", "secret");
        int id = writeDiary("Mine to keep");
        logIn("bob", "hunter2");
        assertFalse(service.deleteDiary(id, 0));

        logIn("alice", "secret");
        assertTrue(service.deleteDiary(id, 0));
        assertEquals(0, DiaryNetApi.downloadSelfDiaries(0, 10, 0, 0, 0).size());
    }
}
