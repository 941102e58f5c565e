package com.ralnevio.ui.more;

import static com.ralnevio.ui.home.AppRunner.md5;
import static com.ralnevio.ui.home.AppRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import d.PushDiaryAuthoritySetReq;
import unnamed.ConfirmDialog;
import unnamed.ListChoiceDialog;

/**
 * Settings from the app's start: alice logs in from the guide against the backend
 * stand-in, then uses a settings screen as the more tab opens it; each job first with a mistake
 * that the app checks for.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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
    public void feedbackReachesTheBackend() throws Exception {
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(R.id.add_contacts_confirmation).performClick();
        assertEquals(screen.getString(R.string.chance_toast_input_nothing), toast());
        assertNull(app.alice.data.get("feedback"));

        ((EditText) screen.findViewById(R.id.feedback_input)).setText("The map is slow");
        screen.findViewById(R.id.add_contacts_confirmation).performClick();
        assertTrue(AppRunner.waitFor(15, 100, screen::isFinishing));
        assertEquals("[The map is slow]", String.valueOf(app.alice.data.get("feedback")));
    }

    @Test
    public void nicknameChangeReachesTheBackend() throws Exception {
        Activity person = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        person.findViewById(R.id.person_set_nickname_layout).performClick();
        final Activity edit = Robolectric.buildActivity(UpdateNickNameActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_input)).setText("a name far too long");
        edit.findViewById(R.id.iv_login_pwdcfm).performClick();
        assertEquals(edit.getString(R.string.nickname_length_criteria_tooltip), toast());

        ((EditText) edit.findViewById(R.id.et_input)).setText("Ally");
        edit.findViewById(R.id.iv_login_pwdcfm).performClick();
        assertTrue(AppRunner.waitFor(15, 100, edit::isFinishing));
        assertEquals("Ally", ((NeighborInfo) app.alice.data.get("profile")).getC_Brief_NickName());
    }

    @Test
    public void nicknameThatFailedToSaveIsSavedWhenSavedAgain() throws Exception {
        Activity person = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        person.findViewById(R.id.person_set_nickname_layout).performClick();
        final Activity edit = Robolectric.buildActivity(UpdateNickNameActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_input)).setText("Ally");

        // the session has ended (the link is lost): the save fails and the screen stays
        ChanceApplication.getAccountInfo().clearSession();
        edit.findViewById(R.id.iv_login_pwdcfm).performClick();
        final Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.waitFor(15, 100, () -> !saving.isShowing()));
        assertFalse(edit.isFinishing());

        // logged in again, the user saves the same name once more
        assertEquals(0, AppRunner.switchUser(app.alice, "secret1"));
        edit.findViewById(R.id.iv_login_pwdcfm).performClick();
        assertTrue(AppRunner.waitFor(15, 100, edit::isFinishing));
        assertEquals("Ally", ((NeighborInfo) app.alice.data.get("profile")).getC_Brief_NickName());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        final Activity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(screen, "wrong1", "newpass1");
        assertTrue(AppRunner.waitFor(15, 100, () -> screen.getString(R.string.chance_toast_setting_psw_error).equals(toast())));
        assertEquals(md5("secret1"), app.alice.password);

        type(screen, "secret1", "newpass1");
        assertTrue(AppRunner.waitFor(15, 100, screen::isFinishing));
        assertEquals(md5("newpass1"), app.alice.password);
    }

    @Test
    public void signatureChangeReachesTheBackend() throws Exception {
        Activity person = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        person.findViewById(R.id.person_set_signature_layout).performClick();
        final Activity edit = Robolectric.buildActivity(UpdateSigActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        EditText input = (EditText) edit.findViewById(R.id.input);
        input.setText(new String(new char[70]).replace('\0', 'a'));
        input.setSelection(70);
        input.getText().insert(70, "b"); // one character past the limit is taken back
        assertEquals(edit.getString(R.string.chance_toast_signature_toolong), toast());
        assertEquals(70, input.length());

        input.setText("Out hiking");
        edit.findViewById(R.id.iv_login_pwdcfm).performClick();
        assertTrue(AppRunner.waitFor(15, 100, edit::isFinishing));
        assertEquals("Out hiking", ((NeighborInfo) app.alice.data.get("profile")).getC_Brief_Status());
    }

    @Test
    public void blacklistedPersonIsListedAndTakenOff() throws Exception {
        // the person's page: its menu's blacklist item, confirmed
        final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("CID", app.bob.uid)).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(page).contains("bob")));
        page.findViewById(R.id.head_right_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.user_menu_item3).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> page.isBlacklisted));
        Set<?> blacklist = (Set<?>) app.alice.data.get("blacklist");
        assertTrue(blacklist.contains(app.bob.uid));

        final Activity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(screen).contains("bob")));
        ListView list = (ListView) screen.findViewById(R.id.search_list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // the long click's second choice takes the person off (the first opens the person's page)
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
        assertTrue(AppRunner.waitFor(15, 100, () -> screen.getString(R.string.blacklist_remove_success).equals(toast())));
        assertTrue(blacklist.isEmpty());
        assertFalse(AppRunner.visibleTexts(screen).contains("bob"));
    }

    @Test
    public void notPushedListIsSentOnceWhenConfirmedAgainAfterAFailedSave() throws Exception {
        // bob's page puts his record on this device, as the picker's people need
        final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("CID", app.bob.uid)).setup().get();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(page).contains("bob")));
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.more_privacy_not_allow_2).performClick();
        final DiaryNotAllowActivity screen = Robolectric.buildActivity(DiaryNotAllowActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.addmember).performClick();
        // the picker (ChoosePersonActivity) comes back with bob
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(String.valueOf(app.bob.uid));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 10,
                new Intent().putStringArrayListExtra("uidList", picked));
        assertTrue(AppRunner.waitFor(15, 100, () -> screen.neighbors.size() == 1));

        // the session has ended (the link is lost): the save fails and the screen stays
        ChanceApplication.getAccountInfo().clearSession();
        screen.findViewById(R.id.add_contacts_confirmation).performClick();
        final Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.waitFor(15, 100, () -> !saving.isShowing()));
        assertFalse(screen.isFinishing());

        // logged in again, the user confirms once more
        assertEquals(0, AppRunner.switchUser(app.alice, "secret1"));
        screen.findViewById(R.id.add_contacts_confirmation).performClick();
        assertTrue(AppRunner.waitFor(15, 100, screen::isFinishing));
        assertEquals(Arrays.asList(app.bob.uid),
                ((PushDiaryAuthoritySetReq) app.alice.data.get("privacy.diary")).getNotAllowUIDList());
    }

    @Test
    public void searchFindsAFriendByName() throws Exception {
        final Activity screen = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_edit)).setText("bob smith");
        screen.findViewById(R.id.search_button).performClick();
        assertEquals(screen.getString(R.string.inpur_correct_key_word_in_search), toast());

        ((EditText) screen.findViewById(R.id.search_edit)).setText("Bob");
        screen.findViewById(R.id.search_button).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> AppRunner.visibleTexts(screen).contains("bob")));
    }

    @Test
    public void logoutGoesBackToTheStartAndLeavesTheBackend() throws Exception {
        final Activity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        screen.findViewById(R.id.btn_third_layout).performClick();
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertTrue(AppRunner.waitFor(15, 100, () -> app.backend.session(app.alice.uid) == null)); // its socket closes just after
        assertEquals(0, ChanceApplication.getLoginId());
        assertFalse(ChanceApplication.isLoggedIn());
        assertTrue(AppRunner.waitFor(15, 100, screen::isFinishing)); // the log-out thread finishes it just after
    }

    private static void type(Activity pwd, String old, String fresh) {
        ((EditText) pwd.findViewById(R.id.old_password)).setText(old);
        ((EditText) pwd.findViewById(R.id.new_password)).setText(fresh);
        ((EditText) pwd.findViewById(R.id.confirm_password)).setText(fresh);
        pwd.findViewById(R.id.iv_login_pwdcfm).performClick();
    }
}
