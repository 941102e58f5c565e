/*
 * Handles the diary "with you" push of type 16777484 and ignores every other type. The
 * DiaryWithMode from the extras is converted by toCommentMode into a DiaryCommentMode and passed
 * to BorderGuard.saveCommentIfNew; only when that returns true does it post a notification, store
 * a text line through MessageDao and signal the message, home and notice screens. toCommentMode
 * reads the appContext field, so it depends on onReceive having set it first.
 */
package com.ralnevio.ui.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryWithMode;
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

//约日记通知
public class DiaryWithNoticeRecv extends BroadcastReceiver {

    private Intent noticeIntent;
    private Context appContext;
    private int userId;

    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context;
        // Read for each broadcast; tags the saved comment and is the stored message's recipient.
        userId = ChanceApplication.getLoginId();

        Bundle datatmp = intent.getExtras();
        PendingIntent resultPendingIntent = null;
        int msgType = datatmp.getInt("msgTypeKey");
        if (msgType == 16777484) {
            noticeIntent = new Intent(appContext, DiaryCommentNoticeActivity.class);
            noticeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent tempIntent = new Intent(context, NotificationActivity.class);
            tempIntent.putExtra("intent", noticeIntent);
            // The tap opens NotificationActivity carrying the real target under "intent"; request
            // code 0 with FLAG_CANCEL_CURRENT replaces any existing PendingIntent with an equal
            // intent.
            resultPendingIntent = PendingIntent.getActivity(appContext, 0, tempIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            DiaryWithMode bean = datatmp.getParcelable("msgContentKey");
            if (bean == null) {
                return;
            }
            DiaryCommentMode mode = toCommentMode(bean);
            // A false result ends the broadcast with nothing shown, stored or refreshed.
            boolean flag = BorderGuard.saveCommentIfNew(appContext, userId, mode);
            if (!flag) {
                return;
            }

            // Nickname plus the fixed with_you string, the same string toCommentMode writes as the
            // saved content.
            String messageTxt = bean.getC_DiaryWith_NickName() + appContext.getResources().getString(R.string.diary_notice_with_you);
            ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
            olym.builder.setContentIntent(resultPendingIntent);
            olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);

            // Chat and sender id are fixed at 1004 and the date is the current milliseconds as a
            // string.
            MessageEntity entity = new MessageEntity();
            entity.setChatID(1004);
            entity.setFromID(1004);
            entity.setToID(userId + "");
            entity.setDate(String.valueOf(System.currentTimeMillis()));
            entity.setText(messageTxt);
            MessageDao.saveMessage(entity, userId, appContext, 0);
            Message msg = new Message();
            msg.what = 0xa3;
            // The message list is signalled only when not in the foreground; every handler is
            // null-checked.
            if (!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null) {
                MsgFragment.sharedHandler.sendMessage(msg);
            }
            if (HomeTabActivity.currentHandler != null)
                HomeTabActivity.currentHandler.obtainMessage(0xa12).sendToTarget();
            if (DiaryCommentNoticeActivity.instance != null)
                DiaryCommentNoticeActivity.instance.sendEmptyMessage(0xa1);
        }
    }

    /**
     * CID and ByCID both take the sender's CID, and the content is always the with_you string;
     * appContext must already be set by onReceive.
     */
    private DiaryCommentMode toCommentMode(DiaryWithMode bean) {
        DiaryCommentMode mode = new DiaryCommentMode();
        mode.setC_DiaryComment_CID(bean.getC_DiaryWith_CID());
        mode.setC_DiaryComment_NickName(bean.getC_DiaryWith_NickName());
        mode.setC_DiaryComment_Time(bean.getC_DiaryWith_Time());
        mode.setC_DiaryComment_Download_Time(bean.getC_DiaryWith_DownloadTime());
        mode.setC_DiaryComment_ByCID(bean.getC_DiaryWith_CID());
        mode.setC_DiaryComment_ByDiaryID(bean.getC_DiaryWith_DiaryID());
        // The first segment of the picture list becomes the URL; any exception during parsing or
        // lookup leaves it null, and a null source stays null.
        try {
            if (bean.getC_DiaryPicUrl() != null) {
                // first entry of the picture url list
                mode.setC_DiaryPicUrl(LengthPrefixCodec.parseSegments(bean.getC_DiaryPicUrl()).get(0));
            } else {
                mode.setC_DiaryPicUrl(bean.getC_DiaryPicUrl());
            }
        } catch (Exception e) {
            mode.setC_DiaryPicUrl(null);
        }
        mode.setC_DiaryComment_Content(appContext.getResources().getString(R.string.diary_notice_with_you));
        return mode;
    }
}
