/*
 * Turns a diary push broadcast into a user-facing notice. For message types 16777499 and 16777500
 * it reads a RecommDiaryMode from the extras, maps it to a DiaryCommentMode and passes it to
 * BorderGuard.saveCommentIfNew, stopping when that returns false. Otherwise it posts a
 * notification whose tap leads to DiaryCommentNoticeActivity, stores a text line through
 * MessageDao, and signals the message, home and notice screens through their static handlers. The
 * fields are rewritten at the start of every onReceive, and toCommentMode reads appContext, so it
 * may only run after onReceive has set it.
 */
package com.ralnevio.ui.receive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.RecommDiaryMode;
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

//日记推送的通知
public class DiaryPushRecv extends BroadcastReceiver {

    /**
     * Rebuilt for each broadcast; holds the intent the notification finally opens.
     */
    private Intent pushIntent;
    private Context appContext;
    private int userId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String messageTxt = "";
        appContext = context;
        // Read again for each broadcast, so a login change between broadcasts is picked up; the
        // same id tags the saved comment and is the stored message's recipient.
        userId = ChanceApplication.getLoginId();

        Bundle bundle = intent.getExtras();
        PendingIntent resultPendingIntent = null;
        int msgType = bundle.getInt("msgTypeKey");
        // The two types differ only in the tap target and the text: this one routes through
        // NotificationActivity and shows the sender's nickname with the diary description.
        if (msgType == 16777499) {
            pushIntent = new Intent(appContext, DiaryCommentNoticeActivity.class);
            // SINGLE_TOP lets a DiaryCommentNoticeActivity already on top receive the new intent
            // instead of stacking a second copy.
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent tempIntent = new Intent(context, NotificationActivity.class);
            // NotificationActivity receives the real target under the "intent" extra.
            tempIntent.putExtra("intent", pushIntent);
            // With request code 0 and FLAG_CANCEL_CURRENT, any existing PendingIntent with an
            // equal intent is cancelled and replaced by this one.
            resultPendingIntent = PendingIntent.getActivity(appContext, 0, tempIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            RecommDiaryMode bean = bundle.getParcelable("msgContentKey");
            if (bean == null) {
                return;
            }
            DiaryCommentMode mode = toCommentMode(bean);
            // When this returns false, nothing is shown, stored or refreshed for this broadcast.
            boolean flag = BorderGuard.saveCommentIfNew(appContext, userId, mode);
            if (!flag) {
                return;
            }

            int cid, byCid;
            cid = bean.getC_RecommDiary_CID();
            byCid = bean.getC_RecommDiary_ByCID();
            // Example: nickname "Ann" and description "Nice day" give "Ann:Nice day".
            messageTxt = bean.getC_RecommDiary_NickName() + ":" + bean.getC_RecommDiary_Desc();
            ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
            olym.builder.setContentIntent(resultPendingIntent);
            olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);

        } else if (msgType == 16777500) {
            pushIntent = new Intent(appContext, DiaryCommentNoticeActivity.class);
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Here the pending intent targets DiaryCommentNoticeActivity directly, with no
            // NotificationActivity in between.
            resultPendingIntent = PendingIntent.getActivity(appContext, 0, pushIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            RecommDiaryMode bean = bundle.getParcelable("msgContentKey");
            if (bean == null) {
                return;
            }
            DiaryCommentMode mode = toCommentMode(bean);
            boolean flag = BorderGuard.saveCommentIfNew(appContext, userId, mode);
            if (!flag) {
                return;
            }

            int cid, byCid;
            cid = bean.getC_RecommDiary_CID();
            byCid = bean.getC_RecommDiary_ByCID();
            // Uses the fixed recommended string in place of the description.
            messageTxt = bean.getC_RecommDiary_NickName() + ":" + context.getResources().getString(R.string.diary_notice_recommended);
            ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
            olym.builder.setContentIntent(resultPendingIntent);
            olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);
        }

        // Reached after either branch finishes and also when the type matches neither branch; chat
        // and sender id are both fixed at 1004 and the date is the current time in milliseconds as
        // a string.
        MessageEntity entity = new MessageEntity();
        entity.setChatID(1004);
        entity.setFromID(1004);
        entity.setToID(userId + "");
        entity.setDate(String.valueOf(System.currentTimeMillis()));
        entity.setText(messageTxt);
        MessageDao.saveMessage(entity, userId, appContext, 0);

        Message msg = new Message();
        msg.what = 0xa3;
        // The message-list handler is signalled only while that fragment is not in the foreground;
        // each target is null-checked, so screens that are not alive are skipped.
        if (!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null) {
            MsgFragment.sharedHandler.sendMessage(msg);
        }
        if (HomeTabActivity.currentHandler != null)
            HomeTabActivity.currentHandler.obtainMessage(0xa12).sendToTarget();
        if (DiaryCommentNoticeActivity.instance != null)
            DiaryCommentNoticeActivity.instance.sendEmptyMessage(0xa1);
    }

    /**
     * Ids, nickname and times are copied across one to one; only the content and the picture URL
     * are reshaped.
     */
    private DiaryCommentMode toCommentMode(RecommDiaryMode bean) {
        DiaryCommentMode mode = new DiaryCommentMode();
        mode.setC_DiaryComment_CID(bean.getC_RecommDiary_CID());
        mode.setC_DiaryComment_NickName(bean.getC_RecommDiary_NickName());
        mode.setC_DiaryComment_Time(bean.getC_RecommDiary_Time());
        mode.setC_DiaryComment_Download_Time(bean.getC_RecommDiary_DownloadTime());
        mode.setC_DiaryComment_ByCID(bean.getC_RecommDiary_ByCID());
        mode.setC_DiaryComment_ByDiaryID(bean.getC_RecommDiary_ByDiaryID());
        String content = bean.getC_RecommDiary_Desc();
        // A null or empty description falls back to the recommended string; one longer than 20
        // characters keeps its first 20 plus "...", so 25 characters become 23, while exactly 20
        // are kept whole.
        if (TextUtils.isEmpty(content)) {
            mode.setC_DiaryComment_Content(appContext.getResources().getString(R.string.diary_notice_recommended));
        } else {
            mode.setC_DiaryComment_Content(content.length() > 20 ? content.substring(0, 20) + "..." : content);
        }
        String picUrl = bean.getC_DiaryPicUrl();
        // Any exception from parsing or from taking the first segment leaves the picture URL null
        // instead of failing the broadcast; a null source URL stays null.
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
        return mode;
    }
}
