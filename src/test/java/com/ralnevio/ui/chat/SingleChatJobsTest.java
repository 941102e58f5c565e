package com.ralnevio.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ralnevio.platform.mode.SigChatMsgMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.MessageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

import backend.Account;
import backend.Backend;
import unnamed.MessageDao;

/**
 * Single chat from the app's start: alice's SingleChatActivity sends to bob, who is
 * offline; when bob logs in on the client the message arrives and ChatMsgRev reads it. A picture
 * picked for the chat goes to the picture server and reaches bob as a picture message.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatJobsTest {

    private Backend backend;
    private Account alice;
    private Account bob;
    private SingleChatActivity chat;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        ChatJobs.resetClient(backend);
        AppRunner.saveUser(alice.uid, AppRunner.md5("secret"), false);
        // where the host's location service puts the device (the service locates it on login)
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        new AppRunner().start();
        // the login as the login screen makes it
        ChatJobs.login(alice, "secret");

        Application app = RuntimeEnvironment.getApplication();
        Bundle to = new Bundle();
        to.putInt("RecvID", bob.uid);
        to.putString("NickName", "bob");
        chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent(app, SingleChatActivity.class).putExtra("notification", to)).setup().get();
    }

    @After
    public void tearDown() {
        ChatJobs.stop(backend);
    }

    @Test
    public void textReachesTheOtherAccountOnLogin() throws Exception {
        ((EditText) chat.findViewById(R.id.chatInputEdit)).setText("hello bob");
        chat.findViewById(R.id.chatSendButton).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> bob.data.get("chat.pending") instanceof Collection));
        ChatJobs.login(bob, "hunter2");

        Intent got = null;
        for (int i = 0; i < 50 && got == null; i++) {
            Thread.sleep(100);
            AppRunner.idle();
            for (Intent sent : new java.util.ArrayList<Intent>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                if ("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_CHATMSG".equals(sent.getAction())) {
                    got = sent;
                }
            }
        }
        assertNotNull(got);
        MessageEntity msg = ChatMsgRev.parseMessage((SigChatMsgMode) got.getParcelableExtra("msgContentKey"));
        assertEquals("hello bob", msg.getText());
        assertEquals(alice.uid, msg.getFromID());
        assertEquals(alice.uid, msg.getChatID());
        // ChatMsgRev keeps it in bob's history with alice, unread
        AppRunner.waitFor(5, 0, () -> MessageDao.countUnread(chat, bob.uid, alice.uid, 0) != 0);
        assertEquals(1, MessageDao.countUnread(chat, bob.uid, alice.uid, 0));
    }

    @Test
    public void pictureGoesThroughThePictureServer() throws Exception {
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<unnamed.ImageItem> picked = new java.util.ArrayList<unnamed.ImageItem>();
        picked.add(new unnamed.ImageItem(photo.getPath()));
        // what the photo picker hands back to the chat
        chat.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("photos", picked));
        assertTrue(AppRunner.waitFor(10, 0, () -> bob.data.get("chat.pending") instanceof Collection));

        ChatJobs.login(bob, "hunter2");
        Intent[] got = new Intent[1];
        assertTrue(AppRunner.waitFor(10, 0, () -> {
            for (Intent sent : new java.util.ArrayList<Intent>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                if ("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_CHATMSG".equals(sent.getAction())) {
                    got[0] = sent;
                }
            }
            return got[0] != null;
        }));
        MessageEntity msg = ChatMsgRev.parseMessage((SigChatMsgMode) got[0].getParcelableExtra("msgContentKey"));
        assertEquals(1, msg.getType());
        java.net.HttpURLConnection down = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + backend.address() + "/PicServer/down/chatImgBucket/" + msg.getUrl()).openConnection();
        assertEquals(200, down.getResponseCode());
    }

    @Test
    public void locationReachesTheOtherAccountAndOpensItsMap() throws Exception {
        // as the login screen (LoginTask) does after a login: the service starts locating
        ChanceApplication.getAccountInfo().startBackgroundTasks();
        assertTrue(AppRunner.waitFor(10, 0, () -> ChanceApplication.getAccountInfo().getLocation().getLatitude() != 0));
        chat.findViewById(R.id.addlocation).performClick();
        ((unnamed.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> bob.data.get("chat.pending") instanceof Collection));

        ChatJobs.login(bob, "hunter2");
        assertTrue(AppRunner.waitFor(10, 0, () -> MessageDao.countUnread(chat, bob.uid, alice.uid, 0) == 1));
        Bundle from = new Bundle();
        from.putInt("RecvID", alice.uid);
        from.putString("NickName", "alice");
        SingleChatActivity bobs = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent(chat, SingleChatActivity.class).putExtra("notification", from)).setup().get();
        assertTrue(AppRunner.waitFor(10, 0, () -> bobs.adapter.getCount() == 1));
        MessageEntity msg = (MessageEntity) bobs.adapter.getItem(0);
        assertEquals(3, msg.getType());
        // flag 1: off the China map (the backend's address is not in China)
        assertEquals("1,2.35,48.85", msg.getLocation());
        // the map picture's menu (long press): its first item opens the map of that flag at the place
        bobs.adapter.getView(0, null, new android.widget.ListView(bobs)).findViewById(R.id.iv_sendPicture).performLongClick();
        AppRunner.idle();
        android.widget.ListView menu = (android.widget.ListView) bobs.popupDialog.findViewById(R.id.lv_dialog);
        assertEquals(bobs.getString(R.string.dd_location_view), menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        AppRunner.idle();
        Intent map = shadowOf(bobs).getNextStartedActivity();
        assertEquals(com.ralnevio.ui.mapquestmap.MapquestMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("48.85", map.getStringExtra("latitude"));
    }

    @Test
    public void touchingTheInputSelectsTheLastMessage() throws Exception {
        EditText input = (EditText) chat.findViewById(R.id.chatInputEdit);
        for (String text : new String[] {"one", "two"}) {
            input.setText(text);
            chat.findViewById(R.id.chatSendButton).performClick();
            assertTrue(AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(chat).contains(text)));
        }
        android.widget.ListView list = SingleChatActivity.getMessageList(chat);
        int last = list.getCount() - 1;
        // the user scrolls back to the first message, then touches the input to write again
        list.setSelection(0);
        AppRunner.idle();
        long now = android.os.SystemClock.uptimeMillis();
        input.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRunner.idle();
        assertEquals(last, list.getSelectedItemPosition());
    }

    @Test
    public void emoticonPickedFromItsPanelIsShownAndWritten() throws Exception {
        chat.findViewById(R.id.btn_chat_add_picture).performClick(); // opens the emoticon panel
        AppRunner.idle();
        android.view.ViewGroup pager = (android.view.ViewGroup) chat.findViewById(R.id.chat_emoji_pager);
        android.widget.GridView grid = null;
        for (int i = pager.getChildCount() - 1; i >= 0; i--) { // the first page of emoticons
            if (pager.getChildAt(i) instanceof android.widget.GridView) {
                grid = (android.widget.GridView) pager.getChildAt(i);
            }
        }
        android.view.View first = grid.getChildAt(0);
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.left_item)).getDrawable());
        grid.performItemClick(first, 0, 0);
        assertEquals(unnamed.EmoticonTables.emoticonLabels[0],
                ((EditText) chat.findViewById(R.id.chat_message_input)).getText().toString());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        chat.findViewById(R.id.chatSendButton).performClick();
        AppRunner.idle();

        assertEquals(chat.getString(R.string.chat_empty_msg), AppRunner.toast());
        Thread.sleep(500);
        assertTrue(bob.data.get("chat.pending") == null);
    }
}
