/*
 * When a neighbor is met, finds which of the user's teams filterTmModes keeps for that neighbor
 * and records a meet notice for them. It joins the team names and IDs with LengthPrefixCodec and
 * checks uri31 for this user and neighbor to choose insert, update or skip. An insert or update
 * also shows a notification, saves a chat message, and signals the message list, home tab and
 * team-meet screen through their handlers. The whole task is off when the per-login "eyeteam"
 * preference is false.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;

import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.msg.TeamMeetNoticeActivity;
import com.ralnevio.ui.notification.NotificationActivity;
import com.ralnevio.ui.receive.NbsRecv;

import java.util.ArrayList;
import java.util.List;

public final class TeamMeetNoticeRunnable implements Runnable {
    private Context context;
    private NeighborInfo info;
    private NbsRecv recv;

    public TeamMeetNoticeRunnable(NbsRecv nbsRecv, Context context2, NeighborInfo neighborInfo) {
        this.recv = nbsRecv;
        this.context = context2;
        this.info = neighborInfo;
    }

    @Override
    public final void run() {
        // The preferences file is named after the login ID, and "eyeteam" defaults to true, so a
        // missing key leaves the notice on.
        if (this.context.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("eyeteam", true)) {
            List filterTmModes = NbsRecv.filterTmModes(ChatUploadSender.listTmModes(this.context, ChanceApplication.getLoginId()), this.info);
            // With no matching teams, nothing is written or shown.
            if (filterTmModes.size() > 0) {
                ArrayList arrayList = new ArrayList();
                String str = "";
                ArrayList arrayList2 = new ArrayList();
                for (int i = 0; i < filterTmModes.size(); i++) {
                    arrayList.add(((TmMode) filterTmModes.get(i)).getTmName());
                    arrayList2.add(String.valueOf(((TmMode) filterTmModes.get(i)).getTmID()));
                    // str collects each team name wrapped in the two quote strings, in list order,
                    // for the notice text.
                    str = str + this.context.getResources().getString(R.string.group_quote_open) + ((TmMode) filterTmModes.get(i)).getTmName() + this.context.getResources().getString(R.string.group_quote_close);
                }
                // Names and IDs are encoded separately but in the same order, so entry n of one
                // matches entry n of the other.
                String joinSegments = LengthPrefixCodec.joinSegments(arrayList);
                String joinSegments2 = LengthPrefixCodec.joinSegments(arrayList2);
                StringBuffer stringBuffer = new StringBuffer();
                // address becomes "1," when the location is not hidden and "0," when it is,
                // followed by longitude and latitude, for example "1,120.1,30.2". If a call
                // throws, the exception is dropped and the buffer keeps whatever was already
                // appended.
                try {
                    CLocation location = ChanceApplication.getAccountInfo().getLocation();
                    if (!ChanceApplication.getAccountInfo().isLocationHidden()) {
                        stringBuffer.append("1,");
                    } else {
                        stringBuffer.append("0,");
                    }
                    stringBuffer.append(location.getLongtitude() + "," + location.getLatitude());
                } catch (Exception e) {
                }
                // The item fields carry other data here: state is the neighbor CID, timeText the
                // nickname, title the joined IDs, content the joined names and recordId the
                // current time.
                MeetNoticeItem meetNoticeItem = new MeetNoticeItem();
                meetNoticeItem.state = this.info.getC_Brief_CID();
                meetNoticeItem.timeText = this.info.getC_Brief_NickName();
                meetNoticeItem.title = joinSegments2;
                meetNoticeItem.content = joinSegments;
                meetNoticeItem.recordId = System.currentTimeMillis();
                meetNoticeItem.address = stringBuffer.toString();
                Intent intent = new Intent(this.context, TeamMeetNoticeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Intent intent2 = new Intent(this.context, NotificationActivity.class);
                intent2.putExtra("intent", intent);
                // Fixed request code 1 with FLAG_CANCEL_CURRENT means all team-meet notices share
                // one pending intent, and the latest extras replace earlier ones.
                PendingIntent activity = PendingIntent.getActivity(this.context, 1, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
                long currentTimeMillis = System.currentTimeMillis();
                String c_Brief_NickName = this.info.getC_Brief_NickName();
                this.context.getResources();
                this.context.getResources();
                // The notice text is the nickname, fixed text, the quoted names from str, and
                // closing fixed text.
                String noticeText = c_Brief_NickName + "\u4e0e\u60a8\u76f8\u9047\uff0c\u4f60\u4eec\u90fd\u5728" + str + "\u7ec4\u4e2d";
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setChatID(1011);
                messageEntity.setFromID(1011);
                messageEntity.setToID(ChanceApplication.getLoginId() + "");
                messageEntity.setDate(String.valueOf(System.currentTimeMillis()));
                messageEntity.setText(noticeText);
                Context context2 = this.context;
                int loginId = ChanceApplication.getLoginId();
                int i2 = meetNoticeItem.state;
                long j = meetNoticeItem.recordId;
                // The selection matches the earlier row for this login user and neighbor CID. Both
                // values are ints, so only digits go into the string.
                String str2 = "field1=" + loginId + " and field4=" + i2;
                int i3 = 2;
                Cursor query = context2.getContentResolver().query(DiaryCommentUris.uri31, null, str2, null, null);
                // 1: notified within the last six hours, 2: no record yet, 3: record is older
                if (query == null || !query.moveToFirst() || query.getCount() <= 0) {
                    i3 = 2;
                } else if (j - query.getLong(query.getColumnIndex("field6")) < 21600000) {
                    i3 = 1;
                } else {
                    i3 = 3;
                }
                // The cursor is closed before any write, whichever state was chosen.
                if (query != null) {
                    query.close();
                }
                // Only states 2 and 3 go on. State 2 inserts a new row, and state 3 overwrites the
                // existing row for the same user and CID, so the next check compares against the
                // latest notice time.
                if (i3 != 1) {
                    Context context3 = this.context;
                    int loginId2 = ChanceApplication.getLoginId();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("field1", Integer.valueOf(loginId2));
                    contentValues.put("field2", meetNoticeItem.title);
                    contentValues.put("field3", meetNoticeItem.content);
                    contentValues.put("field4", Integer.valueOf(meetNoticeItem.state));
                    contentValues.put("field5", meetNoticeItem.timeText);
                    contentValues.put("field6", Long.valueOf(meetNoticeItem.recordId));
                    contentValues.put("field7", meetNoticeItem.address);
                    switch (i3) {
                        case 2:
                            context3.getContentResolver().insert(DiaryCommentUris.uri31, contentValues);
                            break;
                        case 3:
                            context3.getContentResolver().update(DiaryCommentUris.uri31, contentValues, "field1=" + loginId2 + " and field4=" + meetNoticeItem.state, null);
                            break;
                        default:
                            break;
                    }
                    // The notification is stored on the NbsRecv first, then given its content
                    // intent, then shown with the app name as the title.
                    NbsRecv.setNotification(this.recv, new ThrottledNotification(this.context, CommonUtils.getAppIconRes(), noticeText, currentTimeMillis));
                    NbsRecv.getNotification(this.recv).builder.setContentIntent(activity);
                    NbsRecv.getNotification(this.recv).showNotice(this.context.getResources().getString(R.string.app_name), 5);
                    MessageDao.saveMessage(messageEntity, ChanceApplication.getLoginId(), this.context, 0);
                    Message message = new Message();
                    message.what = 163;
                    // The message list is signalled only when its shared handler exists and it is
                    // not in the foreground.
                    if (!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null) {
                        MsgFragment.sharedHandler.sendMessage(message);
                    }
                    // Each static handler is checked for null, so a screen without a handler gets
                    // no message.
                    if (HomeTabActivity.currentHandler != null) {
                        HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
                    }
                    if (TeamMeetNoticeActivity.activeInstance != null) {
                        TeamMeetNoticeActivity.activeInstance.sendEmptyMessage(161);
                    }
                }
            }
        }
    }
}
