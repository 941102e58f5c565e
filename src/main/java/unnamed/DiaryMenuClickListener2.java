/*
 * Handles the three entries of a diary option dialog opened from DiaryListMenuAdapter. Position 0
 * runs the adapter's DiaryActionTask, 1 opens DiaryEditActivity to forward the diary, and 2
 * deletes it on a new thread; other positions do nothing. Each handled entry dismisses the dialog.
 * The delete path continues through DeleteDiaryRunnable, which reaches back through host to reach
 * the activity and handler.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.diary.DiaryEditActivity;

final class DiaryMenuClickListener2 implements AdapterView.OnItemClickListener {
    /**
     * Not private, because DeleteDiaryRunnable and its result runnables read the activity and
     * handler through it.
     */
    final DiaryListMenuAdapter host;
    private int cid;
    private int diaryId;
    private ListChoiceDialog dialog;
    private DiaryItem item;

    DiaryMenuClickListener2(DiaryListMenuAdapter adapter, int cid, int diaryId, ListChoiceDialog dialog, DiaryItem item) {
        this.host = adapter;
        this.cid = cid;
        this.diaryId = diaryId;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                // Uses the CID and diary id captured when the dialog was built, not values re-read
                // from the cached diary.
                CommonUtils.executeTask(host.new DiaryActionTask(cid, diaryId));
                dialog.dismiss();
                return;
            case 1:
                // Only public diaries written by their owner can be forwarded
                if (this.item.cachedDiary.getDiary().getC_Diary_Property() == 1 && this.item.cachedDiary.getDiary().getC_Diary_CID() == this.item.cachedDiary.getDiary().getC_Diary_UserID()) {
                    String content;
                    String path;
                    int diaryCid = this.item.cachedDiary.getDiary().getC_Diary_CID();
                    int diaryDiaryId = this.item.cachedDiary.getDiary().getC_Diary_DiaryID();
                    int diaryType = this.item.cachedDiary.getDiary().getC_Diary_DiaryType();
                    int cropType = this.item.cachedDiary.getDiary().getpShape();
                    String text = this.item.cachedDiary.getDiary().getC_Diary_Content();
                    // Null or empty text is forwarded unchanged, with no "//@" prefix. Otherwise
                    // nickname "amy" and text "hi" become "//@amy:hi".
                    if (text == null || text.equals("")) {
                        content = text;
                    } else {
                        content = "//@" + this.item.cachedDiary.getDiary().getC_Diary_Self_NickName() + ":" + text;
                    }
                    // Only the first picture is passed. With no pictures, the key extra is an
                    // empty string.
                    if (this.item.pictures == null || this.item.pictures.size() <= 0) {
                        path = "";
                    } else {
                        path = this.item.pictures.get(0);
                    }
                    Intent intent = new Intent();
                    intent.setClass(host.activity, DiaryEditActivity.class);
                    intent.putExtra("key", path);
                    intent.putExtra("type", diaryType);
                    intent.putExtra("cropType", cropType);
                    intent.putExtra("from", AppConstants.modeTwo);
                    intent.putExtra("diarycid", diaryCid);
                    intent.putExtra("diaryid", diaryDiaryId);
                    intent.putExtra("content", content);
                    this.host.activity.startActivity(intent);
                } else {
                    // A diary that is not public, or not written by its owner, only gets a toast;
                    // the dialog still closes below.
                    CustomToast.makeToast(this.host.activity, R.string.diary_forward_not_allowed, 0).show();
                }
                this.dialog.dismiss();
                return;
            case 2: {
                int diaryCid = this.item.cachedDiary.getDiary().getC_Diary_CID();
                int diaryDiaryId = this.item.cachedDiary.getDiary().getC_Diary_DiaryID();
                int dbId = this.item.cachedDiary.getDbID();
                // CID 12 and diary id 345 give "12-345". DeleteResultRunnable hands this key to
                // the handler after a successful delete.
                String key = diaryCid + "-" + diaryDiaryId;
                // The delete itself uses the cached database id, not the key. The call runs off
                // the UI thread, and the dialog closes without waiting for it.
                new Thread(new DeleteDiaryRunnable(this, dbId, key)).start();
                this.dialog.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
