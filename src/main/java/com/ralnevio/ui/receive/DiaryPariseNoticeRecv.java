/*
 * Turns a diary praise broadcast, type 16777482 with a DiaryPraiseMode payload, into a diary
 * comment record and stores it through BorderGuard.saveCommentIfNew. Only when that returns true
 * does it post a notification and store a system chat entry with chat and from id 1004. It then
 * signals MsgFragment (163, only when not in the foreground), HomeTabActivity (2578) and
 * DiaryCommentNoticeActivity's instance (161). Any other message type is ignored.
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
import com.ralnevio.platform.mode.DiaryPraiseMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;

import unnamed.BorderGuard;
import unnamed.CommonUtils;
import unnamed.MessageDao;
import unnamed.ThrottledNotification;

public class DiaryPariseNoticeRecv extends BroadcastReceiver {

	private Context context;
	private Intent intent;
	private int userCid;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		userCid = ChanceApplication.getLoginId();
		final Bundle bundle = intent.getExtras();
		final int msgType = bundle.getInt("msgTypeKey");

		switch (msgType) {
		case 16777482:
			final ThrottledNotification notification;
			final PendingIntent pendingIntent;
			// The notification target is built before the payload is checked, so it is discarded
			// when the payload turns out null.
			this.intent = new Intent(this.context, DiaryCommentNoticeActivity.class);
			this.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			Intent callIntent = new Intent(context, NotificationActivity.class);
			callIntent.putExtra("intent", this.intent);

			// FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent with request code 0
			// before making a new one, so an older diary notification loses its tap action.
			pendingIntent = PendingIntent.getActivity(this.context, 0,
					callIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			DiaryPraiseMode diaryPraiseMode = ((DiaryPraiseMode) bundle
					.getParcelable("msgContentKey"));
			if (diaryPraiseMode == null) {
				return;
			}
			DiaryCommentMode commentMode = new DiaryCommentMode();
			commentMode.setC_DiaryComment_CID(diaryPraiseMode.getC_DiaryPraise_CID());
			commentMode.setC_DiaryComment_NickName(diaryPraiseMode.getC_DiaryPraise_NickName());
			commentMode.setC_DiaryComment_Time(diaryPraiseMode.getC_DiaryPraise_Time());
			commentMode.setC_DiaryComment_Download_Time(diaryPraiseMode.getC_DiaryPraise_DownloadTime());
			commentMode.setC_DiaryComment_ByCID(diaryPraiseMode.getC_DiaryPraise_ByCID());
			commentMode.setC_DiaryComment_ByDiaryID(diaryPraiseMode.getC_DiaryPraise_ByDiaryID());
			commentMode.setC_DiaryPicUrl(diaryPraiseMode.getC_DiaryPicUrl());
			// With isBeWith, the content is nickname + praised + author name + diary suffix.
			// Otherwise it is nickname + praised suffix.
			commentMode.setC_DiaryComment_Content(diaryPraiseMode.isBeWith()
					? diaryPraiseMode.getC_DiaryPraise_NickName()
							+ this.context.getResources().getString(R.string.diary_notice_praised)
							+ diaryPraiseMode.getdAutrName()
							+ this.context.getResources().getString(R.string.diary_notice_diary_suffix)
					: diaryPraiseMode.getC_DiaryPraise_NickName()
							+ this.context.getResources().getString(R.string.diary_notice_praised_suffix));
			// A false result ends handling before any notification or chat entry is created.
			if (!BorderGuard.saveCommentIfNew(this.context, userCid,
					  commentMode)) {
				return;
			}
			String alertText;
			String text = "";
			// The notification and chat text are built by the same rule as the comment content
			// above.
			if (diaryPraiseMode.isBeWith()) {
				text = diaryPraiseMode.getC_DiaryPraise_NickName()
						+ context.getResources().getString(R.string.diary_notice_praised)
						+ diaryPraiseMode.getdAutrName()
						+ context.getResources().getString(R.string.diary_notice_diary_suffix);
				alertText = text;
			} else {

				text = (diaryPraiseMode.getC_DiaryPraise_NickName() + this.context.getResources().getString(
						R.string.diary_notice_praised_suffix));
				alertText = text;
			}
			notification = new ThrottledNotification(this.context,
					CommonUtils.getAppIconRes(), text,
					System.currentTimeMillis());
			notification.builder.setContentIntent(pendingIntent);
			notification.showNotice(this.context.getResources().getString(R.string.diary_notice_title), 1);
			MessageEntity messageEntity = new MessageEntity();
			messageEntity
					.setChatID(1004);
			messageEntity
					.setFromID(1004);
			messageEntity.setToID(String.valueOf(userCid));
			messageEntity.setDate(String.valueOf(System
					.currentTimeMillis()));

			messageEntity.setText(alertText);

			MessageDao.saveMessage(messageEntity, userCid,
					this.context, 0);

			Message message3 = new Message();
			message3.what = 163;
			// HomeTabActivity is signalled regardless, but MsgFragment only while it is not in the
			// foreground.
			if (!MsgFragment.isInForeground()
					&& MsgFragment.sharedHandler != null)
				MsgFragment.sharedHandler.sendMessage(message3);
			if (HomeTabActivity.currentHandler != null) {
				HomeTabActivity.currentHandler.obtainMessage(
						2578)
						.sendToTarget();
			}
			// The open comment-notice screen, if any, gets message 161 so it can react to the new
			// comment.
			if (DiaryCommentNoticeActivity.instance != null) {
				DiaryCommentNoticeActivity.instance
						.sendEmptyMessage(161);
			}
			break;

		}

	}
}
