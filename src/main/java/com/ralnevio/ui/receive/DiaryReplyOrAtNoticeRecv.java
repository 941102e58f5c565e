/*
 * Handles diary comment, mention and reply pushes. Type 16777481 carries a DiaryCommentMode
 * directly, while 16777485 carries a DiaryMode that the static toCommentMode converts; either way
 * the comment goes to BorderGuard.saveCommentIfNew first, and the broadcast is dropped when that
 * returns false. The notification text depends on whether the comment is an at-type one naming the
 * current user and on isBeWith, and the same text is stored through MessageDao. After the
 * branches, the message, home and notice screens are signalled through their static handlers.
 */
package com.ralnevio.ui.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import unnamed.LengthPrefixCodec;
import unnamed.MessageDao;
import unnamed.BorderGuard;
import unnamed.CommonUtils;
import unnamed.ThrottledNotification;

//日记回复、At的通知
public class DiaryReplyOrAtNoticeRecv extends BroadcastReceiver {

    private Intent noticeIntent;
    private Context appContext;
    private int userId;

    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context;
        // Read for each broadcast; used both to tag the saved comment and to test whether the
        // current user is among the at-targets.
        userId = ChanceApplication.getLoginId();

        Bundle datatmp = intent.getExtras();
        PendingIntent resultPendingIntent = null;
        int msgType = datatmp.getInt("msgTypeKey");
        if (msgType == 16777481) {
            noticeIntent = new Intent(appContext, DiaryCommentNoticeActivity.class);
            noticeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent tempIntent = new Intent(context, NotificationActivity.class);
            tempIntent.putExtra("intent", noticeIntent);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing PendingIntent with an
            // equal intent before this one is created.
            resultPendingIntent = PendingIntent.getActivity(appContext, 0, tempIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            String messageTxt = "";
            DiaryCommentMode mode = datatmp.getParcelable("msgContentKey");
            if (mode == null) {
                return;
            }
            // The save comes before the at-list check below, so a comment can be saved and still
            // end without a notification.
            boolean flag = BorderGuard.saveCommentIfNew(appContext, userId, mode);
            if (!flag) {
                return;
            }

            if (mode.isAtTypeDiaryComment()) {
                int cid, byCid, toAtUid;
                cid = mode.getC_DiaryComment_CID();
                byCid = mode.getC_DiaryComment_ByCID();
                toAtUid = mode.getAtTargetUID();

                boolean isAt = false;
                // A null at-list returns after the comment was saved but before any notification,
                // stored message or screen refresh.
                if (mode.getAtList() == null) {
                    return;
                }
                // Linear scan stops at the first entry whose AtCID equals the logged-in id; with
                // AtCIDs [5, 9] and userId 9, isAt turns true on the second entry.
                for (int i = 0; i < mode.getAtList().size(); i++) {
                    AtMode atMode = mode.getAtList().get(i);
                    if (atMode.getAtCID() == userId) {
                        isAt = true;
                        break;
                    }
                }
                // Users named in the list get the commented string; everyone else falls through to
                // the same isBeWith choice the non-at path makes.
                if (isAt) {
                    messageTxt = mode.getC_DiaryComment_NickName() + appContext.getResources().getString(R.string.diary_notice_commented);
                    ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
                    olym.builder.setContentIntent(resultPendingIntent);
                    olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);
                } else {
                    // With isBeWith the text is nickname, commented_on string, author name and
                    // diary suffix joined in that order; otherwise nickname plus the mentioned
                    // string.
                    if (mode.isBeWith()) {
                        messageTxt = mode.getC_DiaryComment_NickName() + context.getResources().getString(R.string.diary_notice_commented_on) + mode.getdAutrName() + context.getResources().getString(R.string.diary_notice_diary_suffix);
                    } else {
                        messageTxt = mode.getC_DiaryComment_NickName() + appContext.getResources().getString(R.string.diary_notice_mentioned);
                    }
                    ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
                    olym.builder.setContentIntent(resultPendingIntent);
                    olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);
                }
            } else {
                if (mode.isBeWith()) {
                    messageTxt = mode.getC_DiaryComment_NickName() + context.getResources().getString(R.string.diary_notice_commented_on) + mode.getdAutrName() + context.getResources().getString(R.string.diary_notice_diary_suffix);
                } else {
                    messageTxt = mode.getC_DiaryComment_NickName() + appContext.getResources().getString(R.string.diary_notice_mentioned);
                }
                ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
                olym.builder.setContentIntent(resultPendingIntent);
                olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);
            }

            // Stored inside this branch; the 16777485 branch stores its own copy with its own
            // text.
            MessageEntity entity = new MessageEntity();
            entity.setChatID(1004);
            entity.setFromID(1004);
            entity.setToID(userId + "");
            entity.setDate(String.valueOf(System.currentTimeMillis()));
            entity.setText(messageTxt);
            MessageDao.saveMessage(entity, userId, appContext, 0);

        } else if (msgType == 16777485) {
            noticeIntent = new Intent(appContext, DiaryCommentNoticeActivity.class);
            Intent tempIntent = new Intent(context, NotificationActivity.class);
            tempIntent.putExtra("intent", noticeIntent);
            // The tap again goes through NotificationActivity with the real target under the
            // "intent" extra.
            resultPendingIntent = PendingIntent.getActivity(appContext, 0, tempIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            DiaryMode bean = datatmp.getParcelable("msgContentKey");
            if (bean == null) {
                return;
            }
            // Passes appContext explicitly because the converter is static and reads no fields.
            DiaryCommentMode mode = toCommentMode(appContext, bean);
            boolean flag = BorderGuard.saveCommentIfNew(appContext, userId, mode);
            if (!flag) {
                return;
            }

            String messageTxt = "";
            // The text uses the diary's own nickname plus the fixed replied string, the same
            // string toCommentMode puts in the saved content.
            messageTxt = bean.getC_Diary_Self_NickName() + appContext.getResources().getString(R.string.diary_notice_replied);
            ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
            olym.builder.setContentIntent(resultPendingIntent);
            olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);

            MessageEntity entity = new MessageEntity();
            entity.setChatID(1004);
            entity.setFromID(1004);
            entity.setToID(userId + "");
            entity.setDate(String.valueOf(System.currentTimeMillis()));
            entity.setText(messageTxt);
            MessageDao.saveMessage(entity, userId, appContext, 0);
        }

        // Runs for every broadcast that did not return early, including types matching neither
        // branch; each handler is null-checked, and the message list is signalled only when not in
        // the foreground.
        Message msg = new Message();
        msg.what = 0xa3;
        if (!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null) {
            MsgFragment.sharedHandler.sendMessage(msg);
        }
        if (HomeTabActivity.currentHandler != null)
            HomeTabActivity.currentHandler.obtainMessage(0xa12).sendToTarget();
        if (DiaryCommentNoticeActivity.instance != null)
            DiaryCommentNoticeActivity.instance.sendEmptyMessage(0xa1);
    }

    /**
     * Both CID and ByCID take the diary's own CID, and the content is always the fixed replied
     * string regardless of the diary text.
     */
    private static DiaryCommentMode toCommentMode(Context context, DiaryMode bean) {
        DiaryCommentMode mode = new DiaryCommentMode();
        mode.setC_DiaryComment_CID(bean.getC_Diary_CID());
        mode.setC_DiaryComment_NickName(bean.getC_Diary_Self_NickName());
        mode.setC_DiaryComment_Time(bean.getC_Diary_Time());
        mode.setC_DiaryComment_Download_Time(bean.getC_Diary_Download_Time());
        mode.setC_DiaryComment_ByCID(bean.getC_Diary_CID());
        mode.setC_DiaryComment_ByDiaryID(bean.getC_Diary_DiaryID());
        // The first segment of the picture list becomes the URL; any exception during parsing or
        // lookup leaves it null, and a null source stays null.
        try {
            if (bean.getC_Diary_DiaryPicURL() != null) {
                // first entry of the picture url list
                mode.setC_DiaryPicUrl(LengthPrefixCodec.parseSegments(bean.getC_Diary_DiaryPicURL()).get(0));
            } else {
                mode.setC_DiaryPicUrl(bean.getC_Diary_DiaryPicURL());
            }
        } catch (Exception e) {
            mode.setC_DiaryPicUrl(null);
        }
        mode.setC_DiaryComment_Content(context.getResources().getString(R.string.diary_notice_replied));
        return mode;
    }
}
