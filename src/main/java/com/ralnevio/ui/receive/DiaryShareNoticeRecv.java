/*
 * Converts a diary-share push of type 16777483 into a saved comment record, a notification, a
 * stored message line and screen refreshes; every other type is ignored entirely. The
 * DiaryTransferMode from the extras is copied field by field into a DiaryCommentMode built inline,
 * and BorderGuard.saveCommentIfNew decides whether the rest runs. The comment content and the
 * notification text follow the same isBeWith rule, so the saved record and the visible text match.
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
import com.ralnevio.platform.mode.DiaryTransferMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import unnamed.MessageDao;
import unnamed.BorderGuard;
import unnamed.CommonUtils;
import unnamed.ThrottledNotification;

//转发日记的通知
public class DiaryShareNoticeRecv extends BroadcastReceiver {

    private Intent noticeIntent;
    private Context appContext;
    private int userId;

    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context;
        userId = ChanceApplication.getLoginId();

        Bundle datatmp = intent.getExtras();
        PendingIntent resultPendingIntent = null;
        int msgType = datatmp.getInt("msgTypeKey");
        if (msgType == 16777483) {
            noticeIntent = new Intent(appContext, DiaryCommentNoticeActivity.class);
            // SINGLE_TOP lets an open DiaryCommentNoticeActivity on top take the new intent
            // instead of a second copy being created.
            noticeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent tempIntent = new Intent(context, NotificationActivity.class);
            tempIntent.putExtra("intent", noticeIntent);
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any existing PendingIntent built
            // from an equal intent.
            resultPendingIntent = PendingIntent.getActivity(appContext, 0, tempIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            DiaryTransferMode bean = datatmp.getParcelable("msgContentKey");
            if (bean == null) {
                return;
            }
            DiaryCommentMode commentMode = new DiaryCommentMode();
            commentMode.setC_DiaryComment_CID(bean.getC_DiaryTransfer_CID());
            commentMode.setC_DiaryComment_NickName(bean.getC_DiaryTransfer_NickName());
            commentMode.setC_DiaryComment_Time(bean.getC_DiaryTransfer_Time());
            commentMode.setC_DiaryComment_Download_Time(bean.getC_DiaryTransfer_DownloadTime());
            commentMode.setC_DiaryComment_ByCID(bean.getC_DiaryTransfer_ByCID());
            commentMode.setC_DiaryComment_ByDiaryID(bean.getC_DiaryTransfer_ByDiaryID());
            // The picture URL is copied as-is, without the segment parsing the other diary
            // receivers apply.
            commentMode.setC_DiaryPicUrl(bean.getC_DiaryPicUrl());
            // With isBeWith, e.g. nickname "Ann" and author "Bo" give "Ann" + shared string + "Bo"
            // + diary suffix; otherwise "Ann" + the shared_yours string.
            if (bean.isBeWith()) {
                commentMode.setC_DiaryComment_Content(bean.getC_DiaryTransfer_NickName() + context.getResources().getString(R.string.diary_notice_shared) + bean.getdAutrName() + context.getResources().getString(R.string.diary_notice_diary_suffix));
            } else {
                commentMode.setC_DiaryComment_Content(bean.getC_DiaryTransfer_NickName() + appContext.getResources().getString(R.string.diary_notice_shared_yours));
            }
            // When this returns false, no notification, stored message or refresh follows.
            boolean flag = BorderGuard.saveCommentIfNew(appContext, userId, commentMode);
            if (!flag) {
                return;
            }

            String messageTxt = "";
            int cid, byCid;
            cid = bean.getC_DiaryTransfer_CID();
            byCid = bean.getC_DiaryTransfer_ByCID();
            // Repeats the content rule above; changing one side alone makes the saved comment and
            // the notification text disagree.
            if (bean.isBeWith()) {
                messageTxt = bean.getC_DiaryTransfer_NickName() + context.getResources().getString(R.string.diary_notice_shared) + bean.getdAutrName() + context.getResources().getString(R.string.diary_notice_diary_suffix);
            } else {
                messageTxt = bean.getC_DiaryTransfer_NickName() + appContext.getResources().getString(R.string.diary_notice_shared_yours);
            }
            ThrottledNotification olym = new ThrottledNotification(appContext, CommonUtils.getAppIconRes(), messageTxt, System.currentTimeMillis());
            olym.builder.setContentIntent(resultPendingIntent);
            olym.showNotice(appContext.getResources().getString(R.string.diary_notice_title), 1);

            // Chat and sender id are fixed at 1004, the recipient is the logged-in id as text, and
            // the date is the current milliseconds as a string.
            MessageEntity entity = new MessageEntity();
            entity.setChatID(1004);
            entity.setFromID(1004);
            entity.setToID(userId + "");
            entity.setDate(String.valueOf(System.currentTimeMillis()));
            entity.setText(messageTxt);
            MessageDao.saveMessage(entity, userId, appContext, 0);
            Message msg = new Message();
            msg.what = 0xa3;
            // The refreshes sit inside the branch, so only a share notice that passed the save
            // check triggers them; each handler is null-checked.
            if (!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null) {
                MsgFragment.sharedHandler.sendMessage(msg);
            }
            if (HomeTabActivity.currentHandler != null)
                HomeTabActivity.currentHandler.obtainMessage(0xa12).sendToTarget();
            if (DiaryCommentNoticeActivity.instance != null)
                DiaryCommentNoticeActivity.instance.sendEmptyMessage(0xa1);
        }
    }
}
