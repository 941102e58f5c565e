/*
 * Handles the three options of a diary menu. Position 0 dismisses the menu and opens a confirm
 * dialog whose buttons are wired to other listeners that receive this object. Position 1 opens
 * SharePlatformActivity with the diary's data, but only if its CID equals its user id; otherwise
 * it shows a toast. Position 2 deletes the diary locally through the account service and posts the
 * outcome to the adapter's handler. Any other position does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralnevio.ui.diary.SharePlatformActivity;
import com.ralnevio.ui.home.ChanceApplication;

final class DiaryMenuClickListener implements android.widget.AdapterView.OnItemClickListener {

	DiaryMenuClickListener(DiaryListAdapter2 adapter, ListChoiceDialog dialog, Context context, int diaryId,
			int diaryProperty, DiaryItem diaryItem) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.context = context;
		this.diaryId = diaryId;
		this.diaryProperty = diaryProperty;
		this.diaryItem = diaryItem;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		switch (position)
		{
		case 0:
		{
			dialog.dismiss();
			final ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity);
			confirmDialog.messageView.setText(R.string.sel_shield_diary);
			confirmDialog.confirmButton.setOnClickListener(new ShareDialogConfirmListener(this, confirmDialog));
			confirmDialog.cancelButton.setOnClickListener(new DismissClickListener15(this, confirmDialog));
			break;
		}

		case 1:
			// Example: CID 12 with user id 12 opens the share screen; user id 40 shows the
			// transfer_auth toast instead.
			if (diaryItem.cachedDiary.getDiary().getC_Diary_CID() == diaryItem.cachedDiary.getDiary().getC_Diary_UserID())
			{
				int cid = diaryItem.cachedDiary.getDiary().getC_Diary_CID();
				int did = diaryItem.cachedDiary.getDiary().getC_Diary_DiaryID();
				int diaryType = diaryItem.cachedDiary.getDiary().getC_Diary_DiaryType();
				String s = diaryItem.cachedDiary.getDiary().getC_Diary_Content();
				String diaryUrl = "";
				// Empty string when there are no pictures, otherwise the first picture.
				if (diaryItem.pictures != null && diaryItem.pictures.size() > 0)
					diaryUrl = diaryItem.pictures.get(0);
				Intent intent = new Intent();
				intent.setClass(context, SharePlatformActivity.class);
				intent.putExtra("type", diaryType);
				intent.putExtra("key", diaryUrl);
				intent.putExtra("from", AppConstants.modeTwo);
				intent.putExtra("diarycid", cid);
				intent.putExtra("diaryid", did);
				intent.putExtra("content", s);
				context.startActivity(intent);
			} else
			{
				CustomToast.makeToast(context, R.string.transfer_auth, Toast.LENGTH_SHORT).show();
			}
			dialog.dismiss();
			break;

		case 2:
			int cid = diaryItem.cachedDiary.getDiary().getC_Diary_CID();
			int diaryId = diaryItem.cachedDiary.getDiary().getC_Diary_DiaryID();
			int dbID = diaryItem.cachedDiary.getDbID();
			// Key is CID and diary id joined by a dash, e.g. 12 and 345 give "12-345".
			String diaryKey = cid + "-" + diaryId;
			try
			{
				boolean flag = ChanceApplication.getAccountInfo().removeDiaryLocal(dbID);
				// The outcome goes through the handler, so the follow-up runs on the handler's
				// thread; a RemoteException posts a different runnable instead.
				adapter.handler.post(new ResultNotifier(this, flag, diaryKey));
			} catch (RemoteException remoteexception)
			{
				adapter.handler.post(new ToastRunnable5(this));
			}
			dialog.dismiss();
			break;
		}
	}

	private ListChoiceDialog dialog;
	final Context context;
	final int diaryId;
	final int diaryProperty;
	final DiaryItem diaryItem;
	final DiaryListAdapter2 adapter;
}
